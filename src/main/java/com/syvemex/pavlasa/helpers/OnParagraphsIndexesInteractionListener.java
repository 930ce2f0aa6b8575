/*
 * Callback passing a Paragraph together with an int click_type.
 */
package com.syvemex.pavlasa.helpers;

import com.syvemex.pavlasa.Objects.Paragraph;

public interface OnParagraphsIndexesInteractionListener {
    void onParagraphsIndexesInteraction(Paragraph paragraph, int click_type);
}
