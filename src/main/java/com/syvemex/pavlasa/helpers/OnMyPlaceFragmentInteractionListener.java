/*
 * Callback with a single method that passes one Place to the listener.
 */
package com.syvemex.pavlasa.helpers;

import com.syvemex.pavlasa.Objects.Place;

public interface OnMyPlaceFragmentInteractionListener {
    void onPlaceListFragmentInteraction(Place item);
}
