package com.syvemex.pavlasa.custom;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.syvemex.pavlasa.app.MyApplication;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class GetServiceCall implements IService{
	public static final int TYPE_JSONOBJECT = 0;
	public static final int TYPE_JSONARRAY = 1;
	private String url;
	private int type;



	public GetServiceCall(String url, int type) {
		this.url = url;
		this.type = type;
	}


	public void call() {

		Response.ErrorListener errorListener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				GetServiceCall.this.error(error);

			}

		};
		Request<?> request;
		if (type == TYPE_JSONARRAY) {
			request = new JsonArrayRequest(url,
					new Response.Listener<JSONArray>() {
						@Override
						public void onResponse(JSONArray response) {
							onBody(response.toString());
						}
					}, errorListener);
		} else {
			request = new JsonObjectRequest(Request.Method.GET, url, (JSONObject) null,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							onBody(response.toString());
						}
					}, errorListener);
		}
		request.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 0));
		MyApplication.getInstance().addToRequestQueue(request);
	}

	private void onBody(String body) {
		try {
			response(body);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public abstract void response(String response) ;

	@Override
	public abstract void error(VolleyError error) ;
}
