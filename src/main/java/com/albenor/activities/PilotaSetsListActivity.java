/*
 * Shows the saved sets newest first, opens a set's scores on a tap, and deletes one set or all
 * sets once the user confirms. showSets loads the list through the data source and builds the
 * adapter from it. A long press or the delete-all menu item hands deleteDialog a listener that
 * does the delete. The OK button wraps that listener in open and close on the data source, then
 * calls showSets again so the list and the adapter are rebuilt together. Back returns to the main
 * menu.
 */
package com.albenor.activities;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.main.MainMenu;
import com.albenor.R;
import com.albenor.datasources.PilotaSetDataSource;
import com.albenor.dbToclass.PilotaSetClass;
import com.albenor.utilities.ListViewArrayAdapter;

import java.util.List;

/** The history: the sets in the database, newest first */
public class PilotaSetsListActivity extends ListActivity {

	/**
	 * Replaced by a new instance on each showSets; the delete listeners and deleteDialog use
	 * whichever one is current.
	 */
	private PilotaSetDataSource pilotaSetDataSource;
	/**
	 * Positions from the list view index into this list, which holds because the adapter is built
	 * from this same list.
	 */
	private List<PilotaSetClass> pilotaSetClassList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.pilotta_history);
		showSets();

		// a long press deletes the set
		getListView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				deleteDialog(R.string.Delete_Set_msg, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The position is taken at the long press; it still matches because the
						// list is only reloaded after this delete runs.
						pilotaSetDataSource.deleteSet(pilotaSetClassList.get(position));
					}
				});
				// Returning true consumes the long press, so onListItemClick does not also open
				// the set.
				return true;
			}
		});
	}

	private void showSets() {
		pilotaSetDataSource = new PilotaSetDataSource(this);
		// The connection is held only while reading; it is closed before the adapter is set.
		pilotaSetDataSource.open();
		pilotaSetClassList = pilotaSetDataSource.getAllPilotaSetsDateNewFirst();
		pilotaSetDataSource.close();
		setListAdapter(new ListViewArrayAdapter(this, pilotaSetClassList));
	}

	/** Asks before a delete, then shows the sets that are left */
	private void deleteDialog(int message, final DialogInterface.OnClickListener delete) {
		new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.Delete_Set_title))
				.setMessage(getResources().getString(message))
				.setPositiveButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The delete listeners expect an open data source, so it is opened around
						// them and closed before the reload.
						pilotaSetDataSource.open();
						delete.onClick(dialog, which);
						pilotaSetDataSource.close();
						// The reload builds the adapter from the rows that are left, so the
						// deleted ones vanish from the screen.
						showSets();
					}
				}).setNegativeButton(getResources().getString(R.string.CANCEL), null).show();
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent intent = new Intent(this, PilotaGamesScoreActivity.class);
		// The score screen gets the set's database id, with in_game set to false.
		intent.putExtra("id_set", pilotaSetClassList.get(position).getId());
		intent.putExtra("in_game", false);
		startActivity(intent);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.history_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_delete_all_btn) {
			deleteDialog(R.string.Delete_Set_msg_all, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					pilotaSetDataSource.deleteAllSets();
				}
			});
			return true;
		}
		// Any other menu item goes to the default handling.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent(this, MainMenu.class);
		// If MainMenu is already in the task, the activities above it are finished; finish then
		// drops this screen too.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}
}
