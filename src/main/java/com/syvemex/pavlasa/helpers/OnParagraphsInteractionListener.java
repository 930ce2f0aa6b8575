/*
 * Callback with a single method that passes one Paragraph to the listener.
 */
package com.syvemex.pavlasa.helpers;

import com.syvemex.pavlasa.Objects.Paragraph;

public interface OnParagraphsInteractionListener {
    void onParagraphsInteraction(Paragraph item);
}
