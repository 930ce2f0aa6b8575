/*
 * Callback pair for a request: response gets the body as text, error gets the Volley failure
 * object.
 */
package com.syvemex.pavlasa.custom;

import com.android.volley.VolleyError;

public interface IService {
	void response(String response);
	void  error(VolleyError error);
}
