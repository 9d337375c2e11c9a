/*
 * Posts a map of form fields to a URL on a background thread and returns the parsed JSON reply.
 * doInBackground copies each entry of mData into a UTF-8 url-encoded form body and executes the
 * POST with a default client. It parses the first line of the body through jsonDecomposition only
 * for status 200; any other status, or any exception, leaves the result null. When show_progress
 * is true, onPreExecute shows a progress dialog and onPostExecute dismisses it.
 * jsonDecompositionObtain turns a parsed reply into a string map of its login fields.
 */
package com.albenor.utilities;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.albenor.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class AsyncHttpPostForFBLogin extends
		AsyncTask<String, String, JSONObject> {
	static final String TAG = "AsyncHttpPostForFBLogin";
	private ProgressDialog progressDialog;
	/**
	 * If this is null, iterating its keys throws inside the try block, and the task returns null.
	 */
	private HashMap<String, String> mData = null;
	private Context context;

	private Boolean show_progress;

	public AsyncHttpPostForFBLogin(HashMap<String, String> data,
			Context mcontext, Boolean show_progress) {
		context = mcontext;
		mData = data;
		this.show_progress = show_progress;
	}

	@Override
	protected JSONObject doInBackground(String... uri) {
		// No timeout parameters are passed, so this client runs with the library defaults.
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(uri[0]);
		HttpResponse response;
		JSONObject getResult = null;
		try {
			ArrayList<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();

			Iterator<String> it = mData.keySet().iterator();

			String key;

			while (it.hasNext()) {
				key = it.next();
				// Each key becomes one form field; because HashMap has no fixed order, the field
				// order in the body can vary.
				nameValuePair.add(new BasicNameValuePair(key, mData.get(key)));
			}

			httppost.setEntity(new UrlEncodedFormEntity(nameValuePair, "UTF-8"));
			response = httpclient.execute(httppost);
			StatusLine status_code = response.getStatusLine();

			int _code = status_code.getStatusCode();
			// Non-200 replies are not read, so the caller gets null both for server errors and for
			// network failures.
			if (_code == 200) {
				getResult = jsonDecomposition(response);
			}
		}
		catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (Exception ex) {

		}
		return getResult;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		if (show_progress) {
			progressDialog = ProgressDialog.show(context, context
					.getResources().getString(R.string.connecting), context
					.getResources().getString(R.string.connecting_to_server),
					true, false);
		}
	}

	@Override
	protected void onPostExecute(JSONObject result) {
		// A dialog exists only when show_progress was true in onPreExecute, which is the same
		// check made here.
		if (show_progress) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Fills "success" and then either "errors" or both "user" and "token". A missing key throws
	 * JSONException, which is caught here, so the map keeps whatever was put before the throw. If
	 * jsonDecomposition returns null, the first get throws NullPointerException out of this
	 * method.
	 */
	public HashMap<String, String> jsonDecompositionObtain(HttpResponse resp) {
		HashMap<String, String> outputHM = new HashMap<String, String>();

		try {
			JSONObject finalResult = jsonDecomposition(resp);
			outputHM.put("success", finalResult.get("success").toString());
			if(finalResult.has("errors")) {
				outputHM.put("errors", finalResult.get("errors").toString());
			} else {
				outputHM.put("user", finalResult.get("user").toString());
				outputHM.put("token", finalResult.get("token").toString());
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return outputHM;
	}

	/**
	 * Returns {"success":"false"} for a null response and otherwise the object parsed from the
	 * first body line. It returns null if reading or parsing throws.
	 */
	public JSONObject jsonDecomposition(HttpResponse resp) {
		JSONObject finalResult = null;
		BufferedReader r = null;
		if (resp == null) {
			finalResult = new JSONObject();
			try {
				finalResult.put("success", "false");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			try {

				r = new BufferedReader(new InputStreamReader(resp.getEntity()
						.getContent(), "UTF-8"));
				String line = r.readLine();
				JSONTokener jsonTokener = new JSONTokener(line);
				finalResult = new JSONObject(jsonTokener);

			} catch (IOException x) {
				// Handle the exception, if required.
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return finalResult;
	}
}
