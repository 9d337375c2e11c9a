/*
 * Drives the score sheet of a stored set through Robolectric. Each case builds a set with
 * playedSet and reaches the sheet from the set screen by way of openSheet. It then acts on the
 * last game row, the pencil button, the info button or the options menu. Edits are checked in the
 * database through PilotaSetDataSource and in the game screen the sheet starts next. Saving is
 * checked by the media insert, and sharing by the newest bundle in AsyncFacebookRunner.POSTED.
 */
package com.albenor.activities;

import static com.albenor.Screens.click;
import static com.albenor.Screens.dialog;
import static com.albenor.Screens.idle;
import static com.albenor.Screens.next;
import static com.albenor.Screens.playedSet;
import static com.albenor.Screens.press;
import static com.albenor.Screens.text;
import static com.albenor.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TextView;

import com.albenor.R;
import com.albenor.datasources.PilotaSetDataSource;
import com.albenor.dbToclass.PilotaSetClass;
import com.albenor.fragments.PilotaScoreFragment;
import com.facebook.android.AsyncFacebookRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The score sheet of a set, editing its last game, its image and its sharing. */
@RunWith(RobolectricTestRunner.class)
public class ScoreSheetTest {

	/**
	 * Opens the sheet the way a user does: it starts the set screen with the set's id in "id_set",
	 * presses the score button, and builds the sheet from the intent that press started, so the
	 * sheet gets the extras the set screen passes on. The controller is returned so a caller can
	 * drive the sheet's lifecycle.
	 */
	private ActivityController<PilotaGamesScoreActivity> openSheet(PilotaSetClass set) {
		PilotaMainActivity setScreen = Robolectric.buildActivity(PilotaMainActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), PilotaMainActivity.class).putExtra("id_set", set.getId()))
				.setup().get();
		click(setScreen, R.id.to_score_button);
		return Robolectric.buildActivity(PilotaGamesScoreActivity.class, shadowOf(setScreen).getNextStartedActivity()).setup();
	}

	@Test
	public void longPressOnTheLastGameUndoesItForEditing() {
		PilotaSetClass set = playedSet(301, new int[] {18, 6, 0, 0}, new int[] {18, 50, 0, 2});
		PilotaGamesScoreActivity sheet = openSheet(set).get();
		TableLayout table = (TableLayout) sheet.findViewById(R.id.ScoreTableLayout);
		// Two games played give two rows; row 1 holds the last game, whose second-team score is
		// 50.
		assertEquals(2, table.getChildCount());
		assertEquals("50", ((TextView) table.getChildAt(1).findViewById(R.id.team2_score)).getText().toString());

		// Long-pressing the last row rolls its game back in storage before the game screen opens:
		// the second team's score falls back to 6, the first game's value, and the game counter
		// returns to 1.
		table.getChildAt(1).performLongClick();
		PilotaSetDataSource sets = new PilotaSetDataSource(RuntimeEnvironment.getApplication());
		sets.open();
		PilotaSetClass undone = sets.getAllPilotaSets().get(0);
		assertEquals(6, undone.getScore_team2());
		assertEquals(1, undone.getCurrent_game_no());

		PilotaGameActivityCustomKeyboard game = next(sheet, PilotaGameActivityCustomKeyboard.class);
		assertTrue(game.getIntent().getBooleanExtra("fromEdit", false));
		// The game screen, marked fromEdit, is filled with the undone game's entries; the
		// declarations field shows 20 for the 2 given with that game to playedSet.
		assertEquals("440", text(game, R.id.pontoi2));
		assertEquals("20", text(game, R.id.dilosis2));
	}

	@Test
	public void pencilWithItsWordOnTheLastGameOpensItForEditing() {
		PilotaGamesScoreActivity sheet = openSheet(playedSet(301, new int[] {18, 6, 0, 0})).get();
		// Focus is given and the looper idled before the pencil's width and height are compared,
		// so its sizing has run by then.
		sheet.onWindowFocusChanged(true);
		idle();
		View pencil = sheet.findViewById(R.id.editLastGame);
		// The pencil must be laid out square, as wide as it is tall, with its label shown beside
		// it.
		assertEquals(pencil.getHeight(), pencil.getWidth());
		assertEquals(View.VISIBLE, sheet.findViewById(R.id.editLastGameText).getVisibility());
		click(sheet, R.id.editLastGame);
		assertTrue(next(sheet, PilotaGameActivityCustomKeyboard.class).getIntent().getBooleanExtra("fromEdit", false));
	}

	@Test
	public void infoButtonShowsTheDeclarations() {
		// The third value given for the game, 2, is what the info panel should show as
		// declarations.
		ActivityController<PilotaGamesScoreActivity> controller = openSheet(playedSet(301, new int[] {18, 6, 2, 0}));
		PilotaGamesScoreActivity sheet = controller.get();
		sheet.onWindowFocusChanged(true);
		click(sheet, R.id.button_aboutus);
		// The info panel is a PilotaScoreFragment added under the tag "frag1".
		PilotaScoreFragment info = (PilotaScoreFragment) sheet.getSupportFragmentManager().findFragmentByTag("frag1");
		assertNotNull(info);
		TextView declarations = (TextView) info.getView().findViewById(R.id.diloseis_left);
		assertEquals("2", declarations.getText().toString());

		// the user leaves the screen and comes back: the game is shown once
		controller.pause().stop().restart().start().resume();
		// The full stop and restart cycle must not add the game to the panel's table a second
		// time: one game, one row.
		assertEquals(1, ((TableLayout) info.getView().findViewById(R.id.ScoreTableLayout)).getChildCount());
	}

	@Test
	public void menuSavesTheSheetInTheGallery() {
		PilotaGamesScoreActivity sheet = openSheet(playedSet(301, new int[] {18, 6, 0, 0})).get();
		// The toast confirms the save, and the first insert recorded on the content resolver must
		// target the external images collection.
		shadowOf(sheet).clickMenuItem(R.id.menu_save_btn);
		assertEquals("Image saved in the gallery", toast());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				shadowOf(sheet.getContentResolver()).getInsertStatements().get(0).getUri());
	}

	@Test
	public void menuSharesTheSheetOnFacebookWithACaption() {
		PilotaGamesScoreActivity sheet = openSheet(playedSet(301, new int[] {18, 6, 0, 0})).get();
		shadowOf(sheet).clickMenuItem(R.id.menu_share_btn);
		((EditText) shadowOf(dialog()).getView()).setText("We won");
		press(DialogInterface.BUTTON_POSITIVE);
		idle();
		// Posted bundles are collected in the static list POSTED, so the newest one belongs to
		// this share; it must go to me/photos with the caption and a non-empty photo.
		Bundle posted = AsyncFacebookRunner.POSTED.get(AsyncFacebookRunner.POSTED.size() - 1);
		assertEquals("me/photos", posted.getString("path"));
		assertEquals("We won", posted.getString("caption"));
		assertTrue(posted.getByteArray("photo").length > 0);
	}
}
