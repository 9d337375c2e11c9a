/*
 * Uploads one set and its games to the server in the background, then records the outcome.
 * doInBackground may first post a delete for the set. It then posts the set until the reply is
 * "Set Uploaded" or two attempts have been made, and if the set succeeded it posts each game,
 * clearing allSuccesful when any game reply differs from "Game Uploaded". Every post goes through
 * executePost on one shared client with 8-second timeouts. On the main thread, onPostExecute shows
 * a toast and calls updateSetDatabase, which either calls back the listener or passes "true" or
 * "false" to updateSetDB_EXTRA for the set's id.
 */
package com.albenor.utilities;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.albenor.R;
import com.albenor.datasources.PilotaSetDataSource;
import com.albenor.dbToclass.PilotaGameClass;
import com.albenor.dbToclass.PilotaSetClass;
import com.albenor.dbToclass.PilotaUserClass;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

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
import org.apache.http.util.EntityUtils;

public class AsyncHttpPostFriendly extends AsyncTask<String, String, String> {
	private static final String TAG = "AsyncHttpPostFriendly";
	private HashMap<String, String> mData = null;
	private Context context;

	/**
	 * Starts true and becomes false once the set upload succeeds; executePost returns the same
	 * body whatever its value.
	 */
	private Boolean isSet;
	private Boolean deleteSet;

	private static final int TIMEOUT_CONNECTION = 8000;
	private static final int TIMEOUT_SOCKET = 8000; // 8sec
	private static final int RETRIES = 2;

	/**
	 * Starts true and only ever turns false; onPostExecute reads it after doInBackground has
	 * finished.
	 */
	public boolean allSuccesful = true;
	/**
	 * Created in doInBackground and reused by executePost, so executePost depends on
	 * doInBackground having run first.
	 */
	private HttpClient client;

	PilotaUserClass user;
	PilotaSetClass set;
	List<PilotaGameClass> pilotaGameClassList;

	private PilotaSetDataSource pilotaSetDataSource;

	/**
	 * While this is null, updateSetDatabase writes the outcome to the database instead of calling
	 * back.
	 */
	private WebPost.afterAsyncTasksListener listener;

	public AsyncHttpPostFriendly(Context mcontext, Boolean deleteSet, PilotaUserClass user, PilotaSetClass set, List<PilotaGameClass> pilotaGameClassList) {
		context = mcontext;
		this.user = user;
		this.set = set;
		this.pilotaGameClassList = pilotaGameClassList;
		isSet = true;
		this.deleteSet = deleteSet;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(String... url) {
		String outputString = "";
		HttpParams httpParameters = new BasicHttpParams();
		// Set the timeout in milliseconds until a connection is established.
		// The default value is zero, that means the timeout is not used.
		int timeoutConnection = TIMEOUT_CONNECTION;// 8000;
		HttpConnectionParams.setConnectionTimeout(httpParameters,
				timeoutConnection);
		// Set the default socket timeout (SO_TIMEOUT)
		// in milliseconds which is the timeout for waiting for data.
		int timeoutSocket = TIMEOUT_SOCKET;// 8000;
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

		client = new DefaultHttpClient(httpParameters);
		int attempts = 0;

		if (deleteSet) {
			// The delete URL is built from WebPost.serverUrl, while the set URL comes from the
			// execute argument.
			HttpPost post_delete_set = new HttpPost(WebPost.serverUrl(context) + "deleteset/");
			// The loop runs exactly once, because attempts == 0 fails after the first pass,
			// whatever the reply.
			while (attempts < RETRIES && attempts == 0) {
				mData = deleteSet(user, set);
				attempts++;
				outputString = executePost(mData, post_delete_set);
			}
		}

		attempts = 0;
		HttpPost post_set = new HttpPost(url[0]);
		// matches requires the whole body to equal "Set Uploaded", so a trailing newline counts as
		// a failure. With RETRIES = 2 the set is posted at most twice; for example, an empty reply
		// after a timeout leads to one more try.
		while (!outputString.matches("Set Uploaded") && attempts < RETRIES) {
			attempts++;
			// The tournament id sent here is always InfoClass.FRIENDLY_ID.
			mData = loadSet(user, set, InfoClass.FRIENDLY_ID);
			outputString = executePost(mData, post_set);
		}

		if(outputString.matches("Set Uploaded")) {
			isSet = false;
			HttpPost post_game = new HttpPost(WebPost.serverUrl(context) + "uploadgame/");
			// Each game is posted once with no retry; a failed game clears allSuccesful, but the
			// loop still posts the remaining games.
			for(PilotaGameClass game : pilotaGameClassList) {
				mData = loadGame(user, game, set);
				outputString = executePost(mData, post_game);
				if(!outputString.matches("Game Uploaded")) {
					allSuccesful = false;
				}
			}
		}
		else {
			// When the set upload fails, no games are sent and the task returns an empty string.
			allSuccesful = false;
			outputString = "";
		}

		// Returns the reply to the last post, for example "Game Uploaded" when the final game
		// succeeds; allSuccesful, not this value, holds the overall outcome.
		return outputString;
	}

	/**
	 * Sends mData as a UTF-8 form body on the shared client and returns the decoded body of a 200
	 * reply. Any other status, or any exception including a timeout, gives "".
	 */
	public String executePost(HashMap<String, String> mData, HttpPost post) {
		String outputString = "";
		HttpResponse resp;
		try {
			ArrayList<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
			Iterator<String> it = mData.keySet().iterator();
			String key;
			while (it.hasNext()) {
				key = it.next();
				nameValuePair.add(new BasicNameValuePair(key, mData.get(key)));
			}
			post.setEntity(new UrlEncodedFormEntity(nameValuePair, "UTF-8"));
			resp = client.execute(post);
			StatusLine status_code = resp.getStatusLine();
			int _code = status_code.getStatusCode();
			if (_code == 200) {
				byte result[] = EntityUtils.toByteArray(resp.getEntity());
				String str = new String(result, "UTF-8");
				if (isSet) {
					outputString = str;
				} else {
					outputString = str;
				}
			} else {
				// Consuming the body of a non-200 reply releases the connection, so the shared
				// client can send the next post.
				resp.getEntity().consumeContent();
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (Exception ex) {

		}

		return outputString;
	}

	@Override
	protected void onPostExecute(String result) {
		if (allSuccesful) {
			InfoClass.toastMsgBoxShort(context.getResources().getString(
					R.string.game_uploaded), context);
		} else {
			InfoClass.toastMsgBoxLong(context.getResources().getString(
					R.string.game_not_uploaded), context);
		}
		// Runs on the main thread, so the database open and write in updateSetDatabase happen
		// there.
		updateSetDatabase();
	}

	/**
	 * Opens a new data source on each call and closes it at the end; the open happens even when
	 * the listener is set and nothing is written.
	 */
	public void updateSetDatabase() {
		openDatabase();
		if (listener != null) {
			if (!allSuccesful) {
				Log.w(TAG, "in updateSetDatabase allSuccesful:" + allSuccesful + " listener is not null");
				listener.onUploadFailed("failed");
			} else {
				Log.w(TAG, "in updateSetDatabase allSuccesful:" + allSuccesful + " listener is not null");
				listener.onFinishedPostGame();
			}
		} else {
			if (!allSuccesful) {
				Log.w(TAG, "in updateSetDatabase allSuccesful:" + allSuccesful);
				pilotaSetDataSource.updateSetDB_EXTRA(set.getId(), "false");
			} else {
				Log.w(TAG, "in updateSetDatabase allSuccesful:" + allSuccesful);
				pilotaSetDataSource.updateSetDB_EXTRA(set.getId(), "true");
			}
		}
		closeDatabase();
	}

	public HashMap<String, String> loadSet(PilotaUserClass user, PilotaSetClass set, long tournm_id) {
		HashMap<String, String> newData = new HashMap<String, String>();
		newData.put("user", user.getUser());
		newData.put("token", user.getToken());
		// _id is the hash code of the set's date; deleteSet's _id and loadGame's set_id use the
		// same value, which ties the deletion and the games to this set.
		newData.put("_id", String.valueOf(set.getDate().hashCode()));
		newData.put("score_team1", String.valueOf(set.getScore_team1()));
		newData.put("score_team2", String.valueOf(set.getScore_team2()));
		newData.put("game_max_points", String.valueOf(set.getGame_max_points()));
		newData.put("date", String.valueOf(set.getDate()));
		newData.put("team1_name", set.getTeam1_name());
		newData.put("team2_name", set.getTeam2_name());
		newData.put("tourn_id", String.valueOf(tournm_id));
		return newData;
	}

	public HashMap<String, String> loadGame(PilotaUserClass user, PilotaGameClass pilotaGameClass, PilotaSetClass set) {
		HashMap<String, String> newData = new HashMap<String, String>();
		newData.put("user", user.getUser());
		newData.put("token", user.getToken());
		// Each game sends its own id, and set_id below links it to its parent set.
		newData.put("_id", String.valueOf(pilotaGameClass.getId()));
		newData.put("game_points_set", String.valueOf(pilotaGameClass.getGame_points_set()));
		newData.put("game_card_type_set", String.valueOf(pilotaGameClass.getGame_card_type_set()));
		newData.put("game_extra", String.valueOf(pilotaGameClass.getGame_extra()));
		newData.put("game_date", String.valueOf(pilotaGameClass.getGame_date()));
		newData.put("game_team", String.valueOf(pilotaGameClass.getGame_team()));
		newData.put("team1_game_extra", String.valueOf(pilotaGameClass.getTeam1_game_extra()));
		newData.put("team1_game_points", String.valueOf(pilotaGameClass.getTeam1_game_points()));
		newData.put("team1_game_total_points", String.valueOf(pilotaGameClass.getTeam1_game_total_points()));
		newData.put("team1_score", String.valueOf(pilotaGameClass.getTeam1_score()));
		newData.put("team2_game_extra", String.valueOf(pilotaGameClass.getTeam2_game_extra()));
		newData.put("team2_game_points", String.valueOf(pilotaGameClass.getTeam2_game_points()));
		newData.put("team2_game_total_points", String.valueOf(pilotaGameClass.getTeam2_game_total_points()));
		newData.put("team2_score", String.valueOf(pilotaGameClass.getTeam2_score()));
		newData.put("set_id", String.valueOf(set.getDate().hashCode()));
		newData.put("team1_points_original", String.valueOf(pilotaGameClass.getTeam1_game_points_original()));
		newData.put("team2_points_original", String.valueOf(pilotaGameClass.getTeam2_game_points_original()));
		return newData;
	}

	/**
	 * Sends only the credentials and the set's date-hash id, the same _id that loadSet uploads.
	 */
	public HashMap<String, String> deleteSet(PilotaUserClass user, PilotaSetClass set) {
		HashMap<String, String> newData = new HashMap<String, String>();
		newData.put("user", user.getUser());
		newData.put("token", user.getToken());
		newData.put("_id", String.valueOf(set.getDate().hashCode()));
		return newData;
	}

	/**
	 * closeDatabase uses the data source this assigns, so this must run first.
	 */
	private void openDatabase() {
		pilotaSetDataSource = new PilotaSetDataSource(context);
		pilotaSetDataSource.open();
	}

	private void closeDatabase() {
		pilotaSetDataSource.close();
	}

}
