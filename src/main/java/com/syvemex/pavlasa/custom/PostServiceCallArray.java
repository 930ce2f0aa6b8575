/*
 * Runs the same POST flow as PostServiceCall, but Volley parses the reply as a JSON array, and
 * that array reaches response as text; the request body is still a JSON object. A reply that is
 * not a JSON array goes to error instead of response.
 */
package com.syvemex.pavlasa.custom;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.syvemex.pavlasa.app.MyApplication;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class PostServiceCallArray implements IService2{
	private String url;
	private JSONObject object;



	public PostServiceCallArray(String url, JSONObject object) {
		this.url = url;
		this.object = object;
	}


	public void call() {

		Request<JSONArray> request = new JsonArrayRequest(Request.Method.POST, url, object,
				new Response.Listener<JSONArray>() {
					@Override
					public void onResponse(JSONArray response) {

						try {
							// Exceptions from the subclass handler are caught and printed, so they
							// never reach Volley's delivery code.
							PostServiceCallArray.this.response(response.toString());

						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// The message can be null, since Throwable messages are optional, so error
				// implementations must accept null.
				PostServiceCallArray.this.error(error.getMessage());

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
		// This last policy wins: one attempt with a 120000 ms timeout, zero retries and no
		// backoff.
		request.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 0));
		MyApplication.getInstance().addToRequestQueue(request);
	}

	/**
	 * Synchronized on this instance and returns it, so construction and sending chain together;
	 * each call enqueues a fresh request.
	 */
	public  final synchronized PostServiceCallArray start() {
		call() ;

		return  this  ;
	}

	@Override
	public abstract void response(String response) ;

	@Override
	public abstract void error(String error) ;
}
