/*
 * Base activity that gives subclasses an options menu with a help item, which opens the help pager
 * at a page each subclass picks.
 */
package com.albenor.utilities;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.main.HelpViewPagerActivity;
import com.albenor.R;

public class MenuActivityHelper extends FragmentActivity {
	
	/**
	 * Page index sent to the help screen. It stays 0, the first page, until a subclass calls
	 * setHelpPageId.
	 */
	public int helpPageId = 0;

    protected void setHelpPageId(final int id) {
        this.helpPageId = id;
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.help_setings_menu, menu);
	    return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    boolean returner = false;
	    
	    // The help item returns true as handled. Any other item returns the superclass result.
	    switch (item.getItemId()) {
	    
	    	case R.id.menu_help_btn:
		        Intent intentHelp = new Intent(this, HelpViewPagerActivity.class);
		        intentHelp.putExtra("page_position",helpPageId);
		        startActivity(intentHelp); 
		        returner = true;
		        break;
		        
	        default:
	            returner = super.onOptionsItemSelected(item);
	    }

	    return returner;
	}


}
