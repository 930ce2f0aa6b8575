/*
 * Declares a single accessor that returns a HashMap from String keys to Integer values.
 */
package com.syvemex.pavlasa.helpers;

import java.util.HashMap;

public interface FastScrollRecyclerViewInterface {
	
	public HashMap<String, Integer> getMapIndex();

}
