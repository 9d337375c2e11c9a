/*
 * Sends the app's requests to the score server and routes the replies back to the screen that
 * asked. Each public request method builds a map of form fields, which usually starts with the
 * user id and token, and hands it to one of the AsyncHttp* task classes along with a path added to
 * serverUrl. An anonymous subclass then handles the reply in onPostExecute. Depending on the
 * method, the reply goes to a cast of the stored activity, to a Handler message, or to an
 * afterAsyncTasksListener. The jsonTo* methods turn the server's flat, numbered JSON replies into
 * lists of model objects.
 */
package com.albenor.utilities;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.util.Log;

import com.main.ApplicationClass;
import com.albenor.R;
import com.albenor.activities.PilotaFinishActivity;
import com.albenor.activities.PilotaLoginActivity;
import com.albenor.activities.PilotaMatchesActivity;
import com.albenor.activities.PilotaTournamentActivity;
import com.albenor.dbToclass.Invitation;
import com.albenor.dbToclass.MatchesClass;
import com.albenor.dbToclass.PilotaGameClass;
import com.albenor.dbToclass.PilotaSetClass;
import com.albenor.dbToclass.PilotaUserClass;
import com.albenor.dbToclass.TournamentClass;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one Activity for its whole life; many methods cast it to a specific screen class, so a
 * caller must build WebPost with the activity type that the method it calls expects.
 */
public class WebPost {


	/**
	 * Log tag shared by every Log call in this class, including those inside the anonymous task
	 * subclasses.
	 */
	static final String TAG = "WebPost";


	/**
	 * Supplies the system connectivity service, string resources, default preferences and the
	 * ApplicationClass instance, and is the object the reply handlers cast to a screen type.
	 */
	private Activity activity;

	public WebPost(Activity activity) {
		super();
		this.activity = activity;
		
		
	}

	/** The base address of the score server: the setting server_url */
	public static String serverUrl(Context context) {
		// The default applies only when no server_url preference is stored; every endpoint path is
		// appended directly with no separator, so a stored value must end with a slash.
		return PreferenceManager.getDefaultSharedPreferences(context).getString("server_url", "https://api.example/");
	}

	/**
	 * Returns true at the first of three checks that finds a network connected or connecting:
	 * Wi-Fi, then mobile, then the active network; each lookup can return null, which counts as
	 * not connected.
	 */
	public boolean hasConnection() {

		ConnectivityManager cm = (ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiNetwork = cm
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (wifiNetwork != null && wifiNetwork.isConnectedOrConnecting()) {
			return true;
		}

		NetworkInfo mobileNetwork = cm
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (mobileNetwork != null && mobileNetwork.isConnectedOrConnecting()) {
			return true;
		}

		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
			return true;
		}

		return false;
	}

	/**
	 * The only request here that checks connectivity first; without a connection it shows a toast
	 * and sends nothing.
	 */
	public void loginToServer(String token) {

		if (!hasConnection()) {
			InfoClass.toastMsgBoxLong(
					activity.getResources().getString(
							R.string.connection_unable_toast), activity
							.getApplicationContext());
		} else {
			HashMap<String, String> data = new HashMap<String, String>();


			data.put("token", token);
			data.put("repilo_app_id", "YOUR_APP_ID");

			AsyncHttpPostForFBLogin asyncHttpPost = new AsyncHttpPostForFBLogin(
					data, activity, true) {

				@Override
				protected void onPostExecute(JSONObject json) {

					super.onPostExecute(json);
					if (json != null) {

						try {

							// Compares the string form of "success", so both a JSON boolean and
							// the text "true" pass; a missing key throws JSONException, which is
							// printed with no toast shown.
							if (json.get("success").toString().matches("true")) {


								((PilotaLoginActivity) WebPost.this.activity)
										.afterAsyncLogin(json);

							} else if (json.get("success").toString()
									.matches("false")) {

								InfoClass
										.toastMsgBoxLong(
												WebPost.this.activity.getResources()
														.getString(
																R.string.login_unable_toast),
												WebPost.this.activity.getApplicationContext());
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					} else {

						InfoClass.toastMsgBoxLong(
								WebPost.this.activity.getResources().getString(
										R.string.connection_unable_toast),
								WebPost.this.activity.getApplicationContext());
					}
				}

			};
			// The reply handler casts the activity to PilotaLoginActivity, so this must be called
			// from that screen.
			asyncHttpPost.execute(serverUrl(activity) + "fbLogin/");

		}
	}

	/**
	 * Posts the credentials to the token endpoint; newUser only decides which PilotaLoginActivity
	 * callback gets the reply map.
	 */
	public void obtainToken(String username, String password, Boolean newUser) {

		HashMap<String, String> data = new HashMap<String, String>();

		data.put("username", username);
		data.put("password", password);
		AsyncHttpPostHashMap asyncHttpPost = new AsyncHttpPostHashMap(data,
				activity, true) {

			@Override
			protected void onPostExecute(HashMap<String, String> jsonResponse) {

				super.onPostExecute(jsonResponse);
				if (jsonResponse != null) {

					// Only exact "true" or "false" values act; any other value of success does
					// nothing, with no toast.
					if (jsonResponse.get("success").matches("true") ) {
						if (newUser) {
							((PilotaLoginActivity) WebPost.this.activity)
									.afterAsyncObtainTokenCreateUser(jsonResponse);
						} else {
							((PilotaLoginActivity) WebPost.this.activity)
									.afterAsyncObtainTokenUpdateToken(jsonResponse);
						}
					} else if (jsonResponse.get("success").matches("false")) {
						
						InfoClass.toastMsgBoxLong(WebPost.this.activity.getResources()
								.getString(R.string.login_unable_toast),
								WebPost.this.activity.getApplicationContext());
					}
				} else {
					InfoClass.toastMsgBoxLong(WebPost.this.activity.getResources()
							.getString(R.string.connection_unable_toast),
							WebPost.this.activity.getApplicationContext());
				}
			}

		};
		asyncHttpPost
				.execute(serverUrl(activity) + "token/new.json");



	}

	/**
	 * Both user and token go into the URL path, for example token "abc" and user "7" give
	 * serverUrl + "token/abc/7.json"; the body is a GET with no form fields.
	 */
	public void verifyToken(String user, String token) {


		AsyncHttpGet asyncHttpGet = new AsyncHttpGet(activity, true) {

			@Override
			protected void onPostExecute(String jsonResponse) {

				super.onPostExecute(jsonResponse);
				// The raw response string is passed on unparsed; judging success is left to
				// afterAsyncVerifyToken.
				if (jsonResponse != null) {


					((PilotaLoginActivity) WebPost.this.activity)
					.afterAsyncVerifyToken(jsonResponse);

				} else {
					InfoClass.toastMsgBoxLong(WebPost.this.activity.getResources()
							.getString(R.string.connection_unable_toast),
							WebPost.this.activity.getApplicationContext());
				}
			}

		};
		asyncHttpGet.execute(serverUrl(activity) + "token/" + token + "/" + user
				+ ".json");



	}

	/**
	 * Asks for the tournaments visible to this user; the JSON reply goes to
	 * PilotaTournamentActivity, so the stored activity must be that type.
	 */
	public void getTournaments(PilotaUserClass u) {



		HashMap<String, String> data = new HashMap<String, String>();


		data.put("user", u.getUser());
		data.put("token", u.getToken());
		

		AsyncHttpPostJSONObject asyncHttpPost = new AsyncHttpPostJSONObject(data,
				activity, true) {

			@Override
			protected void onPostExecute(JSONObject jsonObject) {
				
				super.onPostExecute(jsonObject);
				if (jsonObject != null) {					

					((PilotaTournamentActivity) WebPost.this.activity)
							.afterAsyncGetTournament(jsonObject);

				} else {
					InfoClass.toastMsgBoxLong(WebPost.this.activity.getResources()
							.getString(R.string.connection_unable_toast),
							WebPost.this.activity.getApplicationContext());
				}
			}

		};
		asyncHttpPost.execute(serverUrl(activity) + "getTourn/");



	}

	/**
	 * inMatchActivity picks the cast target: true sends the reply to PilotaMatchesActivity, false
	 * to PilotaFinishActivity, and a wrong choice throws ClassCastException when the reply
	 * arrives.
	 */
	public void getMatches(PilotaUserClass u, TournamentClass t,
			final Boolean inMatchActivity) {


		HashMap<String, String> data = new HashMap<String, String>();
		data.put("user", u.getUser());
		data.put("token", u.getToken());
		data.put("tournament_id", String.valueOf(t.getId()));

		AsyncHttpPostJSONObject asyncHttpPost = new AsyncHttpPostJSONObject(data,
				activity, true) {

			@Override
			protected void onPostExecute(JSONObject jsonObject) {

				super.onPostExecute(jsonObject);
				if (jsonObject != null) {

					if (inMatchActivity) {
						((PilotaMatchesActivity) WebPost.this.activity)
								.afterAsyncGetMatches(jsonObject);
					} else {
						((PilotaFinishActivity) WebPost.this.activity)
								.afterAsyncGetMatches(jsonObject);
					}

				} else {
					InfoClass.toastMsgBoxLong(WebPost.this.activity.getResources()
							.getString(R.string.connection_unable_toast),
							WebPost.this.activity.getApplicationContext());
				}
			}

		};
		asyncHttpPost.execute(serverUrl(activity) + "getMatches/");



	}

	/**
	 * Uploads a set's scores and team names without a reply handler, so the server's answer is not
	 * checked here.
	 */
	public void postSet(PilotaUserClass u, PilotaSetClass s, long tourn_id) {

		HashMap<String, String> data = new HashMap<String, String>();
		data.put("user", u.getUser());
		data.put("token", u.getToken());
		data.put("_id", String.valueOf(s.getId()));
		data.put("score_team1", String.valueOf(s.getScore_team1()));
		data.put("score_team2", String.valueOf(s.getScore_team2()));
		data.put("game_max_points", String.valueOf(s.getGame_max_points()));
		data.put("date", String.valueOf(s.getDate()));
		data.put("team1_name", s.getTeam1_name());
		data.put("team2_name", s.getTeam2_name());
		data.put("tourn_id", String.valueOf(tourn_id));

		AsyncHttpPost asyncHttpPost = new AsyncHttpPost(data, activity, false);
		asyncHttpPost.execute(serverUrl(activity) + "uploadset/");


	}

	/**
	 * Hands the user, set, game list and deleteSet flag to AsyncHttpPostFriendly, which builds its
	 * own request; it uses the same uploadset endpoint as postSet.
	 */
	public void postFriendlyMatch(PilotaUserClass u, PilotaSetClass s,
			long tourn_id, List<PilotaGameClass> pilotaGameClassList,
			Boolean deleteSet) {

		AsyncHttpPostFriendly asyncHttpPostFriendly = new AsyncHttpPostFriendly(
				activity, deleteSet, u, s, pilotaGameClassList);
		asyncHttpPostFriendly.execute(serverUrl(activity) + "uploadset/");

	}    

	/**
	 * Adds match_id to the fields of the other postSet and reports the outcome to uiHandler
	 * instead of ignoring it.
	 */
	public void postSet(PilotaUserClass u, PilotaSetClass s, long tourn_id,
			long match_id, final Handler uiHandler) {

		HashMap<String, String> data = new HashMap<String, String>();
		data.put("user", u.getUser());
		data.put("token", u.getToken());
		data.put("_id", String.valueOf(s.getId()));
		data.put("score_team1", String.valueOf(s.getScore_team1()));
		data.put("score_team2", String.valueOf(s.getScore_team2()));
		data.put("game_max_points", String.valueOf(s.getGame_max_points()));
		data.put("date", String.valueOf(s.getDate()));
		data.put("team1_name", s.getTeam1_name());
		data.put("team2_name", s.getTeam2_name());
		data.put("tourn_id", String.valueOf(tourn_id));
		data.put("match_id", String.valueOf(match_id));

		AsyncHttpPost asyncHttpPost = new AsyncHttpPost(data, activity, false) {

			@Override
			protected void onPostExecute(String result) {

				super.onPostExecute(result);

				// Only the exact reply "Set Uploaded" counts as success; any other text, such as
				// an error page, sends SET_NOT_CREATED.
				if (result.matches("Set Uploaded")) {

					Message message= new Message();
					message.what=InfoClass.SET_CREATED;

					uiHandler.sendMessage(message);					

				}else{
					Message message= new Message();
					message.what=InfoClass.SET_NOT_CREATED;

					uiHandler.sendMessage(message);

				}
			}

		};
		asyncHttpPost.execute(serverUrl(activity) + "uploadset/");

	}

	/**
	 * Tells the server that the match is over; the game object contributes only its set id.
	 */
	public void finishMatch(PilotaUserClass u, long match_id, PilotaGameClass g) {
		Log.d(TAG, "finishMatch");

		HashMap<String, String> data = new HashMap<String, String>();
		data.put("user", u.getUser());
		data.put("token", u.getToken());
		data.put("match_id", String.valueOf(match_id));
		data.put("set_id", String.valueOf(g.getSet_id()));

		AsyncHttpPost asyncHttpPost = new AsyncHttpPost(data, activity, false) {

			@Override
			protected void onPostExecute(String result) {

				super.onPostExecute(result);

				// On success, a session in tournament_no_internet mode is moved back to tournament
				// mode; every other mode, and every other reply, leaves the application state
				// unchanged.
				if (result.matches("Match Finished")) {

					if (((ApplicationClass) WebPost.this.activity.getApplication())
							.getMode().matches("tournament_no_internet")) {
						((ApplicationClass) WebPost.this.activity.getApplication())
								.setMode("tournament");
					}

				}
			}

		};
		asyncHttpPost.execute(serverUrl(activity) + "finishMatch/");



	}

	/**
	 * Uploads one game with both teams' points, extras, totals, scores and original points, keyed
	 * by the game's id and its set id.
	 */
	public void postGame(PilotaUserClass u, PilotaGameClass g,
			final afterAsyncTasksListener callbackListener) {
		Log.d(TAG, "postGame");

		HashMap<String, String> data = new HashMap<String, String>();
		data.put("user", u.getUser());
		data.put("token", u.getToken());
		data.put("_id", String.valueOf(g.getId()));
		data.put("game_points_set", String.valueOf(g.getGame_points_set()));
		data.put("game_card_type_set", String.valueOf(g
				.getGame_card_type_set()));
		data.put("game_extra", String.valueOf(g.getGame_extra()));
		data.put("game_date", String.valueOf(g.getGame_date()));
		data.put("game_team", String.valueOf(g.getGame_team()));
		data
		.put("team1_game_extra",
				String.valueOf(g.getTeam1_game_extra()));
		data.put("team1_game_points",
				String.valueOf(g.getTeam1_game_points()));
		data.put("team1_game_total_points",
				String.valueOf(g.getTeam1_game_total_points()));
		data.put("team1_score", String.valueOf(g.getTeam1_score()));
		data
		.put("team2_game_extra",
				String.valueOf(g.getTeam2_game_extra()));
		data.put("team2_game_points",
				String.valueOf(g.getTeam2_game_points()));
		data.put("team2_game_total_points",
				String.valueOf(g.getTeam2_game_total_points()));
		data.put("team2_score", String.valueOf(g.getTeam2_score()));
		data.put("set_id", String.valueOf(g.getSet_id()));
		data.put("team1_points_original",
				String.valueOf(g.getTeam1_game_points_original()));
		data.put("team2_points_original",
				String.valueOf(g.getTeam2_game_points_original()));

		AsyncHttpPost asyncHttpPost = new AsyncHttpPost(data, activity, false) {

			@Override
			protected void onPostExecute(String result) {

				super.onPostExecute(result);


				Log.d(TAG, "overriding onPostExecute in postGame ");


				// A null listener makes this a fire-and-forget upload; the reply is still logged
				// by the line above.
				if (callbackListener != null) {
					// Success requires the whole reply to be exactly "Game Uploaded"; anything
					// else is passed on as the failure reason.
					if (result.matches("Game Uploaded")) {

						callbackListener.onFinishedPostGame();


					} else {
						callbackListener.onUploadFailed(result);
					}
				}
			}

		};
		asyncHttpPost.execute(serverUrl(activity) + "uploadgame/");



	}

	/**
	 * Deletes one game by id and set id; success reuses onFinishedPostGame, so listeners cannot
	 * tell a deletion from an upload by the callback alone.
	 */
	public void deleteGame(PilotaUserClass u, PilotaGameClass g,
			final afterAsyncTasksListener callbackListener) {
		Log.d(TAG, "deleteGame");


		HashMap<String, String> data = new HashMap<String, String>();
		data.put("user", u.getUser());
		data.put("token", u.getToken());
		data.put("_id", String.valueOf(g.getId()));
		data.put("set_id", String.valueOf(g.getSet_id()));

		AsyncHttpPost asyncHttpPost = new AsyncHttpPost(data, activity, false) {

			@Override
			protected void onPostExecute(String result) {

				super.onPostExecute(result);
				if (callbackListener != null) {
					// Same rule as postGame: only the exact text "Game Deleted" counts as success.
					if (result.matches("Game Deleted")) {
						callbackListener.onFinishedPostGame();
					} else {
						callbackListener.onUploadFailed(result);
					}
				}
			}

		};
		asyncHttpPost.execute(serverUrl(activity) + "deletegame/");

	}

	/**
	 * Sends only the set id and ignores the reply; whether the server deleted the set is not
	 * reported to the caller.
	 */
	public void deleteSet(PilotaUserClass u, PilotaSetClass s) {
		Log.d(TAG, "deleteSet");


		HashMap<String, String> data = new HashMap<String, String>();
		data.put("user", u.getUser());
		data.put("token", u.getToken());
		data.put("_id", String.valueOf(s.getId()));

		AsyncHttpPost asyncHttpPost = new AsyncHttpPost(data, activity, false);
		asyncHttpPost.execute(serverUrl(activity) + "deleteset/");

	}

	/**
	 * Sends the set's two scores and current game number; unlike postGame and deleteGame, the
	 * listener is called with no null check, so callers must pass one.
	 */
	public void updateSet(PilotaUserClass u, PilotaSetClass s,
			final afterAsyncTasksListener myListener) {
		Log.d(TAG, "updateSet");

		HashMap<String, String> data = new HashMap<String, String>();
		data.put("user", u.getUser());
		data.put("token", u.getToken());
		data.put("_id", String.valueOf(s.getId()));
		data.put("score_team1", String.valueOf(s.getScore_team1()));
		data.put("score_team2", String.valueOf(s.getScore_team2()));
		data.put("current_game_no", String.valueOf(s.getCurrent_game_no()));


		AsyncHttpPost asyncHttpPost = new AsyncHttpPost(data, activity, false) {

			@Override
			protected void onPostExecute(String result) {

				super.onPostExecute(result);

				Log.d(TAG, "overriding onPostExecute in updateSet ");


				// The matched text "Set Updated" is itself passed to onFinishedUpdateSet as the
				// result.
				if (result.matches("Set Updated")) {

					myListener.onFinishedUpdateSet(result);

				} else {
					myListener.onUploadFailed(result);
				}
			}

		};

		asyncHttpPost.execute(serverUrl(activity) + "updateset/");

	}

	/**
	 * Callbacks for the fire-and-listen uploads: onUploadFailed gets the server's reply text,
	 * onFinishedUpdateSet serves updateSet, and onFinishedPostGame serves both postGame and
	 * deleteGame.
	 */
	public interface afterAsyncTasksListener {

		void onUploadFailed(String reason);

		void onFinishedUpdateSet(String result);

		void onFinishedPostGame();
	}

	/**
	 * Reads a flat reply in which "items" gives a count and each tournament's fields carry a
	 * 1-based suffix, for example items = 2 reads id1, name1, id2, name2.
	 */
	public List<TournamentClass> jsonToTournaments(JSONObject jsonObject) {

		List<TournamentClass> tournamentList = new ArrayList<TournamentClass>();
		TournamentClass tournament;
		int items;
		try {

			// A reply whose success is not "true" yields an empty list rather than an error.
			if (jsonObject.get("success").toString().matches("true")) {


				items = Integer.parseInt(jsonObject.get("items").toString());


				// Indexing starts at 1 and includes items, so items = 0 gives an empty list; a
				// missing key stops the loop, and the tournaments parsed so far are still
				// returned.
				for (int i = 1; i <= items; i++) {

					tournament = new TournamentClass();

					// A non-numeric id throws NumberFormatException, which is not caught here and
					// reaches the caller.
					tournament.setId(Integer.parseInt(jsonObject.get(
							"id" + String.valueOf(i)).toString()));
					tournament.setName(jsonObject.get("name" + String.valueOf(i)).toString());
					tournamentList.add(tournament);
				}
			}
		} catch (JSONException e) {
			Log.e(TAG, "error creating tournament list");
			e.printStackTrace();
		}
		return tournamentList;
	}

	/**
	 * Same numbered layout as jsonToTournaments, but the tournament id and maximum points are read
	 * once without a suffix and copied into every match.
	 */
	public List<MatchesClass> jsonToMatches(JSONObject jsonObject) {
		List<MatchesClass> matchesList = new ArrayList<MatchesClass>();
		MatchesClass match;

		int items;
		try {
			if (jsonObject.get("success").toString().matches("true")) {


				items = Integer.parseInt(jsonObject.get("items").toString());

				for (int i = 1; i <= items; i++) {

					match = new MatchesClass();

					match.setId(Integer.parseInt(jsonObject.get(
							"id" + String.valueOf(i)).toString()));
					// "tournid" has no index suffix, so all matches in one reply share the same
					// tournament id.
					match.setTournId(Integer.parseInt(jsonObject.get("tournid")
							.toString()));



					match.setMaxPoints(Integer.parseInt(jsonObject
							.get("maxpoints").toString()));
					match.setRound(Integer.parseInt(jsonObject.get(
							"round" + String.valueOf(i)).toString()));					
					// The suffix is appended straight after the digit in the key, so team1 of
					// match 2 is read from "team12" and team2 of match 1 from "team21".
					match.setTeam1(jsonObject.get("team1" + String.valueOf(i))
							.toString());
					match.setTeam2(jsonObject.get("team2" + String.valueOf(i))
							.toString());

					matchesList.add(match);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return matchesList;
	}

	/**
	 * Sends a partial username to the server and hands the JSON reply to uiHandler with what = 0;
	 * a null reply sends no message at all, so the handler cannot tell a failure from a slow
	 * reply.
	 */
	public void getUsers(String userHint, PilotaUserClass u, final Handler uiHandler) {


		Log.v(TAG, "getUsers for " + userHint);

		HashMap<String, String> data = new HashMap<String, String>();
		data.put("user", u.getUser());
		data.put("token", u.getToken());
		data.put("username", userHint);

		AsyncHttpPostJSONObject asyncHttpPost = new AsyncHttpPostJSONObject(data,
				activity, true) {

			@Override
			protected void onPostExecute(JSONObject result) {

				super.onPostExecute(result);


			

				Log.d(TAG, "overriding onPostExecute in getUsers " + result);


				if (result != null) {



					// The JSONObject travels as message.obj; the receiving handler can decode it
					// with jsonToUsers.
					Message message= new Message();
					message.what=0;
					message.obj = result;

					uiHandler.sendMessage(message);				


				}
			}

		};
		asyncHttpPost.execute(serverUrl(activity) + "getUsers/");

	}

	/**
	 * Builds users from keys user_id1, username1, user_id2 and so on; only the user id and
	 * username are filled, and no token is set.
	 */
	public List<PilotaUserClass> jsonToUsers(JSONObject jsonObject) {

		List<PilotaUserClass> pilotaUserClassList = new ArrayList<PilotaUserClass>();
		PilotaUserClass pilotaUser;
		int items;
		try {
			if (jsonObject.get("success").toString().matches("true")) {


				items = Integer.parseInt(jsonObject.get("items").toString());


				for (int i = 1; i <= items; i++) {

					pilotaUser = new PilotaUserClass();

					pilotaUser.setUser(jsonObject.get("user_id" + i).toString());
					pilotaUser.setUsername(jsonObject.get("username" + i)
							.toString());


					pilotaUserClassList.add(pilotaUser);
				}
			}
		} catch (JSONException e) {
			Log.e(TAG, "error creating PilotaUserList list");
			e.printStackTrace();
		}



		return pilotaUserClassList;
	}

	/**
	 * Asks for invitations addressed to this user; a non-null JSON reply goes to uiHandler as what
	 * = 0, where jsonToInvitation can decode it.
	 */
	public void getFriendlyInvitations(PilotaUserClass u,
			final Handler uiHandler) {

		Log.v(TAG, "getFriendlyInvitation for " + u.getUsername());

		HashMap<String, String> data = new HashMap<String, String>();
		data.put("user", u.getUser());

		data.put("token", u.getToken());


		AsyncHttpPostJSONObject asyncHttpPost = new AsyncHttpPostJSONObject(data,
				activity, true) {

			@Override
			protected void onPostExecute(JSONObject result) {

				super.onPostExecute(result);

				Log.d(TAG, "overriding onPostExecute in getFriendlyInvitation "
						+ result);

				if (result != null) {

					Message message= new Message();
					message.what=0;
					message.obj = result;

					uiHandler.sendMessage(message);					

				}
			}

		};
		asyncHttpPost.execute(serverUrl(activity) + "getFriendlyInvitations/");


	}

	/**
	 * The accept value is sent as given, and the reply is only logged, so callers get no
	 * confirmation either way.
	 */
	public void acceptFriendlyInvitation(String accept, PilotaUserClass u,
			String invitationId) {

		Log.v(TAG, "acceptFriendlyInvitation for " + u.getUsername()
				+ " invitationId " + invitationId + "accept = " + accept);

		HashMap<String, String> data = new HashMap<String, String>();
		data.put("user", u.getUser());
		data.put("token", u.getToken());
		data.put("invitation_id", invitationId);
		data.put("accept", accept);

		AsyncHttpPost asyncHttpPost = new AsyncHttpPost(data, activity, true) {

			@Override
			protected void onPostExecute(String result) {

				super.onPostExecute(result);

				Log.d(TAG, "overriding onPostExecute in acceptFriendlyInvitation "
						+ result);

			}

		};
		asyncHttpPost.execute(serverUrl(activity) + "acceptFriendlyInvitation/");


	}

	/**
	 * The invitation supplies three user ids sent as partner, rival_1 and rival_2; String.valueOf
	 * turns them into text, so a missing id is sent as whatever that value prints.
	 */
	public void createFriendlyInvitation(PilotaUserClass u, long set_id,
			Invitation invitation, final Handler uiHandler) {

		String user1 = String.valueOf(invitation.getPartner_id());
		String user2 = String.valueOf(invitation.getRival1_id());
		String user3 = String.valueOf(invitation.getRival2_id());

		Log.v(TAG, "createFriendlyInvitations for " + user1 + " " + user2 + " "
				+ user3);
		HashMap<String, String> data = new HashMap<String, String>();
		data.put("user", u.getUser());
		data.put("token", u.getToken());

		// The date field is the device's current time, formatted by Android's DateFormat at the
		// moment of the call.
		data.put("date",
				DateFormat.format("yyyy-MM-ddTkk:mm:ss z ", new Date())
				.toString());

		data.put("set_id", String.valueOf(set_id));
		data.put("partner", user1);
		data.put("rival_1", user2);
		data.put("rival_2", user3);

		AsyncHttpPost asyncHttpPost = new AsyncHttpPost(data, activity, true) {

			@Override
			protected void onPostExecute(String result) {

				super.onPostExecute(result);

				Log.d(TAG, "overriding onPostExecute in createFriendlyInvitation "
						+ result);

				// Unlike getUsers, message.obj here is the raw reply String rather than a
				// JSONObject, so handlers must not cast it to JSONObject.
				if (result != null) {

					Message message= new Message();
					message.what=0;
					message.obj = result;

					uiHandler.sendMessage(message);					

				}


			}

		};
		asyncHttpPost.execute(serverUrl(activity) + "createFriendlyInvitation/");



	}

	/**
	 * Reads the sender id, sender name, invitation id and date from keys numbered from 1 to items;
	 * the invitation id is parsed as a long, so ids above the int range still fit.
	 */
	public List<Invitation> jsonToInvitation(JSONObject jsonObject) {
		List<Invitation> invitationList = new ArrayList<Invitation>();
		Invitation invitation;

		int items;
		try {
			if (jsonObject.get("success").toString().matches("true")) {


				items = Integer.parseInt(jsonObject.get("items").toString());

				for (int i = 1; i <= items; i++) {

					invitation = new Invitation();

					// setInvitee receives the sender's id and display name together, both taken
					// from the same index.
					invitation.setInvitee(
							jsonObject.get("fromUser_id" + String.valueOf(i))
							.toString(), jsonObject
							.get("fromUser" + String.valueOf(i)).toString());

					invitation.setId(Long.parseLong(jsonObject.get(
							"invitation_id" + String.valueOf(i)).toString()));					
					invitation.setDate(jsonObject.get("date" + String.valueOf(i))
							.toString());

					invitationList.add(invitation);

				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return invitationList;
	}  

	/**
	 * Asks the server for the user's in-progress tournament game and passes the JSON reply to
	 * uiHandler as what = 0; a null reply sends nothing.
	 */
	public void continueTournamentGame(PilotaUserClass u,
			final Handler uiHandler) {


		HashMap<String, String> data = new HashMap<String, String>();
		data.put("user", u.getUser());
		data.put("token", u.getToken());
		

		AsyncHttpPostJSONObject asyncHttpPost = new AsyncHttpPostJSONObject(data,
				activity, true) {

			@Override
			protected void onPostExecute(JSONObject result) {

				super.onPostExecute(result);

				if (result != null) {

					Message message= new Message();
					message.what=0;
					message.obj = result;

					uiHandler.sendMessage(message);					

				}

			}

		};
		asyncHttpPost.execute(serverUrl(activity) + "continueGame/");

	}

}
