/*
 * Callback that passes one Place to the implementing listener.
 */
package com.syvemex.pavlasa.helpers;

import com.syvemex.pavlasa.Objects.Place;

public interface OnPlaceMapInteractionListener {
    void onPlaceMapInteraction(Place item);
}
