/*
 * Runs a form POST on a background thread to the first URI given to execute. Each map entry is
 * sent as one UTF-8 URL-encoded field. The task returns the response body only when the status is
 * 200, and "" otherwise or on any exception inside the try. When show_progress is true, a modal,
 * non-cancelable dialog is shown before the request and dismissed after it.
 */
package com.albenor.utilities;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.albenor.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/** Posts a form and hands on the text of the answer, "" when there is none. */
public class AsyncHttpPost extends AsyncTask<String, String, String> {
	static final String TAG = "AsyncHttpPost";
	private ProgressDialog progressDialog;
	private HashMap<String, String> mData = null;
	private Context context;

	private Boolean show_progress;

	/**
	 * The connect wait and the read wait are each 8000 ms.
	 */
	private static final int TIMEOUT_CONNECTION = 8000;
	private static final int TIMEOUT_SOCKET = 8000; // 8sec

	public AsyncHttpPost(HashMap<String, String> data, Context mcontext,
			Boolean show_progress) {
		context = mcontext;
		mData = data;
		this.show_progress = show_progress;
	}

	@Override
	protected String doInBackground(String... uri) {
		String outputString = "";
		HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, TIMEOUT_CONNECTION);
		HttpConnectionParams.setSoTimeout(httpParameters, TIMEOUT_SOCKET);
		HttpClient httpclient = new DefaultHttpClient(httpParameters);
		// Only uri[0] is used; any further URIs are ignored.
		HttpPost httppost = new HttpPost(uri[0]);
		try {
			ArrayList<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
			// A null map throws here, inside the try, so the task ends with "".
			Iterator<String> it = mData.keySet().iterator();
			String key;
			while (it.hasNext()) {
				key = it.next();
				nameValuePair.add(new BasicNameValuePair(key, mData.get(key)));
			}
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePair, "UTF-8"));
			HttpResponse resp = httpclient.execute(httppost);
			// The body is read before the status is checked, so the entity is consumed even for
			// answers that are not 200.
			String body = EntityUtils.toString(resp.getEntity(), "UTF-8");
			if (resp.getStatusLine().getStatusCode() == 200) {
				outputString = body;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return outputString;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The Boolean is unboxed, so the flag must not be null.
		if (show_progress) {
			progressDialog = ProgressDialog.show(context, context
					.getResources().getString(R.string.connecting_to_server), context
					.getResources().getString(R.string.connecting), true, false);
		}
	}

	@Override
	protected void onPostExecute(String result) {
		if (show_progress) {
			// The dialog exists exactly when the flag was true in onPreExecute, so the same flag
			// guards the dismiss.
			progressDialog.dismiss();
		}
	}
}
