/*
 * Callback that hands one Place to the implementing listener.
 */
package com.syvemex.pavlasa.helpers;

import com.syvemex.pavlasa.Objects.Place;

public interface OnPlaceListFragmentInteractionListener {
    void onPlaceListFragmentInteraction(Place item);
}
