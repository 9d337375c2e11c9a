/*
 * Base activity that adds a help item to the options menu; choosing it opens the help pager at the
 * page that subclasses set through setHelpPageId, and other items go to the default Activity
 * handling.
 */
package com.albenor.utilities;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.main.HelpViewPagerActivity;
import com.albenor.R;

public class ActivityHelper extends Activity {
	public int helpPageId = 0;

	protected void setHelpPageId(int id) {
		helpPageId = id;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.help_setings_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = true;
		switch (item.getItemId()) {
		case R.id.menu_help_btn:
			Intent i2 = new Intent(ActivityHelper.this,
					HelpViewPagerActivity.class);
			// The page index is 0 unless a subclass has called setHelpPageId before the menu item
			// is chosen.
			i2.putExtra("page_position", helpPageId);
			startActivity(i2);
			break;

		default:
			ret = super.onOptionsItemSelected(item);
			break;
		}
		return ret;
	}

}
