/*
 * One named list of place strings, with a flag. Equality depends on the list name alone.
 */
package com.syvemex.pavlasa.Objects;

import java.io.Serializable;
import java.util.ArrayList;

public class MyPlacesListData implements Serializable {
	public String placeListName;
	public ArrayList<String> placeArrayList;
	public boolean is_new_add;

	public MyPlacesListData(String placeListName, ArrayList<String> placeArrayList,boolean is_new_add) {
		this.placeListName = placeListName;
		this.placeArrayList = placeArrayList;
		this.is_new_add = is_new_add;
	}

	@Override
	public boolean equals(Object o) {
		boolean result = false;
		if (o == null) {
			result = false;
		} else if (o == this) {
			result = true;
		} else if (!(o instanceof MyPlacesListData)) {
			result = false;
		} else {
			MyPlacesListData mData = (MyPlacesListData) o;
			// Two entries are equal when their names are equal or both null. The place list and
			// is_new_add are not compared, so contains or remove on a list of these finds an entry
			// by name alone.
			result = (this.placeListName == null ? mData.placeListName == null
					: this.placeListName.equals(mData.placeListName));
		}
		return result;
	}
}
