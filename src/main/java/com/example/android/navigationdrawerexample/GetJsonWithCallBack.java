/*
 * Sends a JSON request, with the global customer id added, to a fixed web service on a background
 * thread, then hands the raw response string to an OnLoadComplete callback on the UI thread. The
 * response travels through the strJson field rather than the AsyncTask result, which is always
 * null.
 */
package com.example.android.navigationdrawerexample;

import android.content.Context;
import android.os.AsyncTask;

import global.GetJson;
import global.Global;

import org.json.JSONException;
import org.json.JSONObject;

public class GetJsonWithCallBack extends AsyncTask<String, String, String> {
	public JSONObject Json;
	public String strJson = "sdf";
	String URL = "";
	OnLoadComplete onLoadComplete;
	Context context;
	public GetJsonWithCallBack(JSONObject json, OnLoadComplete loadComplete) {
		this.onLoadComplete = loadComplete;
		try {
			// Adds CustomerId to the caller's own JSONObject in place; a failure here is printed
			// or swallowed, and the request is still sent.
			json.put("CustomerId", Global.CustFinalId);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
		}
		Json = json;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}

	@Override
	protected String doInBackground(String... params) {
		GetJson getJson = new GetJson();
		// The response is kept in strJson; returning null means onPostExecute's result argument
		// carries nothing.
		strJson = getJson.getJasonData("http://store.example/webservice/wsnewsreport.php",Json);
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// onPostExecute runs on the UI thread, so the callback may update views directly.
		onLoadComplete.loadJson(strJson);

	}
}
