/*
 * Sends one JSON object as a POST body and passes the JSON object reply to subclasses as text. A
 * subclass, often anonymous, implements response and error; start or call builds the Volley
 * request and adds it to the application-wide queue, and Volley later invokes exactly one of the
 * two callbacks. Every call sends a new request, so starting twice posts twice.
 */
package com.syvemex.pavlasa.custom;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.syvemex.pavlasa.app.MyApplication;

import org.json.JSONObject;

public abstract class PostServiceCall implements IService2{
	private String url;
	private JSONObject object;



	public PostServiceCall(String url, JSONObject object) {
		this.url = url;
		this.object = object;
	}


	public void call() {

		Request<JSONObject> request = new JsonObjectRequest(Request.Method.POST, url, object,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {

						try {
							// Exceptions thrown by the subclass handler are caught and printed
							// here, so they do not escape into Volley's delivery code.
							PostServiceCall.this.response(response.toString());

						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// The message comes from Throwable and can be null, so error implementations must
				// accept null.
				PostServiceCall.this.error(error.getMessage());

			}

		}

		);
		request.setRetryPolicy(new RetryPolicy() {
			@Override
			public int getCurrentTimeout() {
				return 60000;
			}

			@Override
			public int getCurrentRetryCount() {
				return 60000;
			}

			@Override
			public void retry(VolleyError volleyError) {

			}
		});
		// The policy set last is the one used: a 120000 ms timeout, zero retries and a zero
		// backoff multiplier, so a single attempt of up to two minutes.
		request.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 0));
		MyApplication.getInstance().addToRequestQueue(request);
	}

	/**
	 * Synchronized on this instance and returns it, so creating and sending can be chained in one
	 * expression.
	 */
	public  final synchronized PostServiceCall start() {
		call() ;

		return  this  ;
	}

	@Override
	public abstract void response(String response) ;

	@Override
	public abstract void error(String error) ;
}
