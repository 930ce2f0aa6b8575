/*
 * Callback pair like IService, except that a failure arrives as a message string, which may be
 * null.
 */
package com.syvemex.pavlasa.custom;

public interface IService2 {
	void response(String response);
	void  error(String error);
}
