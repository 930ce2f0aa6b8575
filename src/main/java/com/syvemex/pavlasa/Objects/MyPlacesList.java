/*
 * Serializable wrapper around a list of MyPlacesListData that starts empty.
 */
package com.syvemex.pavlasa.Objects;

import java.io.Serializable;
import java.util.ArrayList;

public class MyPlacesList implements Serializable {

	public ArrayList<MyPlacesListData> myPlacesListDataArrayList = new ArrayList<>();

}
