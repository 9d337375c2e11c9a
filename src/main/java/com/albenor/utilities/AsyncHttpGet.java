/*
 * Runs a GET request on a background thread and reduces the JSON reply to the text of its
 * "success" field. doInBackground builds a client with 10-second connect and read timeouts,
 * executes the request, and passes the response to jsonDecompositionVerify. That method gets its
 * object from jsonDecomposition, which parses the first line of the body. When show_progress is
 * true, onPreExecute shows an indeterminate dialog that cannot be cancelled, and onPostExecute
 * dismisses it.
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

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class AsyncHttpGet extends AsyncTask<String, String, String> {
	static final String TAG = "AsyncHttpGet";
	private ProgressDialog progressDialog;

	private Context context;
	private Boolean show_progress;
	private static final int TIMEOUT_CONNECTION = 8000;
	private static final int TIMEOUT_SOCKET = 8000; // 8sec
	/**
	 * Holds what doInBackground returns; it stays null if client.execute throws before it is
	 * assigned.
	 */
	String success;

	public AsyncHttpGet(Context mcontext, Boolean show_progress) {
		context = mcontext;
		this.show_progress = show_progress;
	}

	@Override
	protected String doInBackground(String... uri) {
		HttpGet get = new HttpGet(uri[0]);
		HttpParams httpParameters = new BasicHttpParams();

		int timeoutConnection = 10000;
		HttpConnectionParams.setConnectionTimeout(httpParameters,
				timeoutConnection);

		// Set the default socket timeout (SO_TIMEOUT)
		// in milliseconds which is the timeout for waiting for data.
		int timeoutSocket = 10000;
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

		HttpClient client = new DefaultHttpClient(httpParameters);
		HttpResponse response;
		try {
			// Any exception from the request, timeouts included, is caught below and leaves
			// success unchanged.
			response = client.execute(get);
			response.getStatusLine();
			success = jsonDecompositionVerify(response);
		}
		catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (Exception ex) {

		}
		return success;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		if (show_progress) {
			progressDialog = ProgressDialog.show(context, context
					.getResources().getString(R.string.verify_user), context
					.getResources().getString(R.string.logging_user), true,
					false);
		}
	}

	@Override
	protected void onPostExecute(String result) {
		if (show_progress) {
			progressDialog.dismiss();
		}
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

	}

	public String jsonDecompositionVerify(HttpResponse resp) {
		// Stays "false" for a null response, for a body that cannot be parsed, and for an object
		// that has no "success" key, because get throws JSONException for a missing key.
		String outputString = "false";

		if (resp == null) {

		} else {
			JSONObject finalResult = jsonDecomposition(resp);
			if (finalResult != null) {

				try {
					// The value is turned into text, so a JSON boolean true becomes the string
					// "true".
					outputString = finalResult.get("success")
							.toString();
				} catch (JSONException e) {
					outputString = "false";
					e.printStackTrace();
				}

			}
		}
		return outputString;
	}

	/**
	 * Returns the object {"success":"false"} for a null response and the parsed object otherwise.
	 * It returns null when reading or parsing throws.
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
			// This piece of code is used to obtain the result from http
			// response, if any is available
			try {

				r = new BufferedReader(new InputStreamReader(resp.getEntity()
						.getContent(), "UTF-8"));
				// Only the first line of the body is parsed, so a JSON object spread over several
				// lines fails to parse and the result is null.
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
