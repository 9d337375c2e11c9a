package com.albenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.albenor.activities.PilotaGameActivityCustomKeyboard;
import com.albenor.activities.PilotaLoginActivity;
import com.albenor.activities.PilotaMainActivity;
import com.albenor.datasources.PilotaGameDataSource;
import com.albenor.datasources.PilotaSetDataSource;
import com.albenor.dbToclass.PilotaSetClass;
import com.albenor.utilities.InfoClass;
import com.main.MainMenu;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import scoreserver.ScoreServer;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

/** What the tests do with the screens, as a user would. */
public final class Screens {

	private Screens() {
	}

	/** Runs what waits on the main thread. */
	public static void idle() {
		// Runs everything posted to the main looper up to now.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the main thread run until the condition holds, for work done on other threads. */
	public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		// At most 400 rounds of 25 ms, about 10 seconds. It returns without failing if the
		// condition never holds, so the caller's assertion reports it.
		for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
			Thread.sleep(25);
			idle();
		}
		// Runs whatever the last round posted.
		idle();
	}

	/** The screen that the activity opened last, checked for its class and then opened. */
	public static <T extends Activity> T next(Activity from, Class<T> screen) {
		// Taking the intent removes it, so the next call sees the screen started after it.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen opened from " + from.getClass().getSimpleName(), intent);
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// Built from the same intent, so the new screen gets its extras.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	public static String toast() {
		// null when no toast has been shown.
		return ShadowToast.getTextOfLatestToast() == null ? null : ShadowToast.getTextOfLatestToast().toString();
	}

	/** Whether a toast said the text, since the last call. */
	public static boolean toasted(String text) {
		// The reset makes the next call see only later toasts.
		boolean shown = ShadowToast.showedToast(text);
		ShadowToast.reset();
		return shown;
	}

	public static AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	/** The title and the message of the latest dialog. */
	public static String dialogText() {
		return shadowOf(dialog()).getTitle() + "\n" + shadowOf(dialog()).getMessage();
	}

	/** Presses a button of the latest dialog. */
	public static void press(int which) {
		dialog().getButton(which).performClick();
		idle();
	}

	public static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	/** Taps a field and types into it. */
	public static void type(Activity activity, int id, String text) {
		EditText field = (EditText) activity.findViewById(id);
		// Focus moves here first, so the field that loses it runs its leave-check, as a user's tap
		// would.
		field.requestFocus();
		field.setText(text);
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * A set whose games are given as the two scores after each and the declarations in it,
	 * stored as the game screen stores them; team 1 sets each game, 8 in clubs.
	 */
	public static PilotaSetClass playedSet(int max, int[]... games) {
		PilotaSetDataSource sets = new PilotaSetDataSource(RuntimeEnvironment.getApplication());
		PilotaGameDataSource gameRows = new PilotaGameDataSource(RuntimeEnvironment.getApplication());
		sets.open();
		gameRows.open();
		PilotaSetClass set = sets.createSet(max);
		// Each game gives the scores after it, so a game's totals are differences from the game
		// before. With {18, 6} then {30, 12}, the second game's totals are 12 and 6.
		int[] before = {0, 0};
		for (int[] game : games) {
			long id = gameRows.createGame(8, 1, InfoClass.CLUBS, InfoClass.TEAM1, set.getId()).getId();
			for (int team = 1; team <= 2; team++) {
				int total = game[team - 1] - before[team - 1];
				// game[team + 1] is that team's declarations: index 2 for team 1, index 3 for team
				// 2.
				gameRows.updateTeamPoints(id, team, game[team - 1], total, game[team + 1], total, total * 10);
			}
			before = game;
			// The game number counts up from the set's stored value; the set is read again after
			// each game.
			sets.updateScore(set.getId(), game[0], game[1], set.getCurrent_game_no() + 1);
			set = sets.cursorToPilotaSet(sets.getSetRowFromID(set.getId()));
		}
		return set;
	}

	/** Starts the stand-in of the score server with its seed, and points the app at it. */
	public static ScoreServer startServer() throws IOException {
		// Port 0 lets the system choose a free port. The seed path is relative to the working
		// directory.
		ScoreServer server = new ScoreServer(0, Files.readAllLines(Paths.get("stubs/scoreserver/seed.txt")));
		serverUrl("http://127.0.0.1:" + server.port() + "/");
		return server;
	}

	public static void serverUrl(String url) {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("server_url", url).commit();
	}

	/** Logs in on the login screen with a password of the server's seed, and opens the main menu. */
	public static MainMenu logIn(String username) throws InterruptedException {
		PilotaLoginActivity login = Robolectric.setupActivity(PilotaLoginActivity.class);
		type(login, R.id.username, username);
		// The seed must hold username + "-secret" as this user's password.
		type(login, R.id.password, username + "-secret");
		click(login, R.id.login_button);
		// The login answer comes on another thread. Peeking leaves the intent in place for next to
		// take.
		waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
		return next(login, MainMenu.class);
	}

	/** Sets up a game of team 1, 8 in the suit, plain or with the doubling toggle, and opens the game screen. */
	public static PilotaGameActivityCustomKeyboard startGame(PilotaMainActivity set, int suit, int doubling) {
		// The team button toggles, so this expects team 1 unchecked. A doubling of 0 means no
		// doubling toggle is clicked.
		click(set, R.id.team1_button);
		click(set, suit);
		if (doubling != 0) {
			click(set, doubling);
		}
		click(set, R.id.start_button);
		return next(set, PilotaGameActivityCustomKeyboard.class);
	}

	/** Plays a game that team 1 sets, 8 in clubs, with its points, and takes the result: returns the game screen. */
	public static PilotaGameActivityCustomKeyboard playGame(PilotaMainActivity set, String points) {
		PilotaGameActivityCustomKeyboard game = startGame(set, R.id.clubs_button, 0);
		type(game, R.id.pontoi, points);
		click(game, R.id.calculate_button);
		press(DialogInterface.BUTTON_POSITIVE);
		return game;
	}

	/** Clicks the view that shows the text, on the screen or in a dialog. */
	public static void clickText(View root, String text) {
		View view = withText(root, text);
		assertNotNull("nothing shows " + text, view);
		view.performClick();
		idle();
	}

	private static View withText(View view, String text) {
		// Exact match, searched depth-first; the first match in child order wins.
		if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = withText(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The title of the screen and the texts it shows. */
	public static String screen(Activity activity) {
		StringBuilder out = new StringBuilder("[" + activity.getTitle() + "]");
		texts(activity.getWindow().getDecorView(), out);
		return out.toString();
	}

	private static void texts(View view, StringBuilder out) {
		// INVISIBLE and GONE views are both skipped, and so are their children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// An empty field shows its hint in parentheses instead.
			out.append("\n  ").append(text.getText().length() > 0 ? text.getText() : "(" + text.getHint() + ")");
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
