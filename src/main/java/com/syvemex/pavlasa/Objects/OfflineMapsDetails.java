/*
 * Holds a list of OfflineMapsResponse objects. The constructor swaps the initial empty list for
 * the caller's list itself, so changes made through either reference are seen by both.
 */
package com.syvemex.pavlasa.Objects;

import java.util.ArrayList;

public class OfflineMapsDetails {

    public ArrayList<OfflineMapsResponse> offlineMapsResponseArrayList = new ArrayList<>();

    public OfflineMapsDetails(ArrayList<OfflineMapsResponse> offlineMapsResponseArrayList) {
        this.offlineMapsResponseArrayList = offlineMapsResponseArrayList;
    }
}
