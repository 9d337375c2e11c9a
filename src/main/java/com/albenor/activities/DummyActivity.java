/*
 * Shows the invitation list to a logged-in user in friendly mode. onCreate reads the user id and
 * the mode from the application object; when both fit, it puts an InvitationListFragment into the
 * layout's container, and otherwise it only shows a short not-logged-in toast.
 */
package com.albenor.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.main.ApplicationClass;
import com.albenor.R;
import com.albenor.fragments.InvitationListFragment;
import com.albenor.utilities.InfoClass;

public class DummyActivity extends FragmentActivity {
	private static final String TAG = "DummyActivity";
	private long userID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dummy_activity);
		Log.d(TAG, "onCreate");

		userID = ((ApplicationClass) getApplication()).getLoggedUserId();
		
		// String.matches must fit the whole mode string, so only the exact value friendly passes
		// and the tournament modes do not.
		if (userID != InfoClass.NO_USER && ((ApplicationClass)getApplication()).getMode().matches("friendly")) {
			FragmentManager fragManager = getSupportFragmentManager();
			FragmentTransaction fragTransaction = fragManager.beginTransaction();
			
			Fragment listFragment = new InvitationListFragment();
			// replace drops any fragment already in the container, and the tag lets the list be
			// found again later.
			fragTransaction.replace(R.id.dummy_linear_layout, listFragment,
					"InvitationListFragment");
			
			fragTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

			fragTransaction.commit();
		} else {
			InfoClass.toastMsgBoxShort(
					this.getResources().getString(R.string.not_logged_in), this);
		}
	}
	



}
