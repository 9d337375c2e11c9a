/*
 * Posts a map of form fields to a URL on a background thread and turns a 200 reply into a
 * JSONObject. A caller builds it with the fields, a Context and a flag for the progress dialog,
 * then starts it with the URL as the single execute argument. onPreExecute shows the dialog on the
 * UI thread. doInBackground sends the form and hands a successful response to jsonDecomposition,
 * and onPostExecute dismisses the dialog that onPreExecute stored. The result is null for any
 * other status code or any exception.
 */
package com.albenor.utilities;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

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
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class AsyncHttpPostJSONObject extends AsyncTask<String, String, JSONObject> {

    private static final String TAG = "AsyncHttpPostJSONObject";
    /**
     * Form fields sent as the request body; if null, the keySet call throws inside the try block
     * and the task returns null.
     */
    private HashMap<String, String> mData = null;

    private ProgressDialog progressDialog;
    /**
     * Both timeouts are in milliseconds, so connecting and each read may wait up to ten seconds.
     */
    private static final int TIMEOUT_SOCKET = 10000;
    private static final int TIMEOUT_CONNECTION = 10000;
    private Context context;
    /**
     * Must be non-null, because it is unboxed in both onPreExecute and onPostExecute.
     */
    private Boolean show_progress;

    public AsyncHttpPostJSONObject(HashMap<String, String> data, Context mcontext, Boolean show_progress) {
        context = mcontext;
        mData = data;
        this.show_progress = show_progress;
    }

    @Override
    protected JSONObject doInBackground(String... params) {

        // params[0] is the target URL; any further execute arguments are ignored.
        HttpPost post = new HttpPost(params[0]);
        JSONObject reply = null;

        HttpParams httpParameters = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParameters, TIMEOUT_CONNECTION);
        HttpConnectionParams.setSoTimeout(httpParameters, TIMEOUT_SOCKET);
        HttpClient client = new DefaultHttpClient(httpParameters);

        try {
            ArrayList<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();

            /* Add all data entries to the request */
            Iterator<String> iterate = mData.keySet().iterator();

            // Fields go out in HashMap iteration order, not the order they were put into the map.
            while (iterate.hasNext()) {
                String key = (String) iterate.next();
                nameValuePair.add(new BasicNameValuePair(key, mData.get(key)));
            }

            // The body is form-urlencoded with UTF-8 percent-encoding, so non-ASCII values keep
            // their characters.
            post.setEntity(new UrlEncodedFormEntity(nameValuePair, "UTF-8"));
            HttpResponse response = client.execute(post);

			/*Checking response */
            StatusLine statusLine = response.getStatusLine();
            Log.d(TAG, "getStatusCode" + statusLine.getStatusCode());
            // Any status other than 200, including other 2xx codes, leaves reply null.
            if (statusLine.getStatusCode() == 200) {
                reply = jsonDecomposition(response);
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            Log.d("AsyncJson", "Exception" + e.getMessage());
        }

        return reply;
    }

    /**
     * Runs on the UI thread before doInBackground, so the dialog is up before the request starts;
     * true makes it indeterminate and false makes it not cancelable.
     */
    protected void onPreExecute() {
        super.onPreExecute();
        if (show_progress) {
            this.progressDialog = ProgressDialog.show(context, context.getResources().getString(R.string.connecting_to_server),
                    context.getResources().getString(R.string.connecting), true, false);
        }
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        // The dialog exists only when show_progress was true, which matches the check in
        // onPreExecute.
        if (show_progress) {
            progressDialog.dismiss();
        }
    }

    /**
     * Builds {"success":"false"} for a null response; otherwise it parses only the first line of
     * the body as a JSON object.
     */
    public JSONObject jsonDecomposition(HttpResponse response) {

        JSONObject finalResult = null;
        if (response == null) {
            finalResult = new JSONObject();
            try {
                finalResult.put("success", "false");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {

                BufferedReader rd = new BufferedReader(new InputStreamReader(
                        response.getEntity().getContent(), "UTF-8"));

                // Only the first line is read, so the whole object must arrive on one line. An
                // empty body makes readLine return null, and the toString call then throws
                // NullPointerException, which the general catch in doInBackground turns into a
                // null result.
                String jSonString = rd.readLine();
                Log.d(TAG, "Stringjson is " + jSonString.toString());

                // create json object from string
                JSONTokener tokener = new JSONTokener(jSonString);
                // A malformed or non-object reply throws JSONException and leaves finalResult
                // null; an IOException while reading does the same.
                finalResult = new JSONObject(tokener);

            } catch (IOException ioe) {

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return finalResult;
    }

}
