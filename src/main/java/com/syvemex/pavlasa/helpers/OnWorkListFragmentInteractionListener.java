/*
 * Callback that passes one Work item to the implementing listener.
 */
package com.syvemex.pavlasa.helpers;

import com.syvemex.pavlasa.Objects.Work;

public interface OnWorkListFragmentInteractionListener {
    void onWorkListFragmentInteraction(Work item);
}
