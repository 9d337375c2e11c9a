/*
 * Lets the logged-in user search other users on the server and pick some of them for an invitation
 * list. onCreate loads the user's local row, which every server request then uses. A search,
 * started from the keyboard's done action or a button, goes through WebPost.getUsers; its handler
 * passes the JSON to afterAsyncGetUsers, which replaces the list adapter. Typing filters the
 * current adapter locally. Tapping a row adds that user's id to invitationList once. The fetched
 * list is kept across recreation through the saved instance state.
 */
package com.albenor.activities;

import android.app.ListActivity;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.main.ApplicationClass;
import com.albenor.R;
import com.albenor.datasources.PilotaGameDataSource;
import com.albenor.datasources.PilotaSetDataSource;
import com.albenor.datasources.PilotaUserDataSource;
import com.albenor.dbToclass.PilotaUserClass;
import com.albenor.utilities.InfoClass;
import com.albenor.utilities.WebPost;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PilotaUsersActivity extends ListActivity {

    private static final String TAG = "PilotaUsersActivity";
    private long userID;
    private WebPost webPost;
    private List<PilotaUserClass> pilotaUserList;
    /**
     * Holds the selected user ids as strings, with no duplicates; it is not saved in the instance
     * state.
     */
    private List<String> invitationList = new ArrayList<>();
    /**
     * Stays null until a search reply or a restored list arrives, which is why the text watcher
     * checks it.
     */
    private ArrayAdapter<PilotaUserClass> arrayAdapter;
    private EditText searchView;
    private TextWatcher textWatcher;
    private PilotaSetDataSource pilotaSetDataSource;
    private PilotaGameDataSource pilotaGameDataSource;
    private PilotaUserDataSource pilotaUserDataSource;
    private PilotaUserClass pilotaUserClass;

    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.list_view_search);
        userID = ((ApplicationClass) getApplication()).getLoggedUserId();
        webPost = new WebPost(this);

        // Opens all three data sources although only the user source is read here.
        openDatabase();
        Cursor cursor = pilotaUserDataSource.getUserRowFromID(userID);
        pilotaUserClass = pilotaUserDataSource.cursorToPilotaUser(cursor);
        cursor.close();
        closeDatabase();

        searchView = (EditText) findViewById(R.id.searchText);
        setUpLayoutComponents();

        if (savedInstanceState != null) {

            // The list is restored by a cast from the bundle; null means no search had been made
            // before.
            pilotaUserList = (List<PilotaUserClass>) savedInstanceState.getSerializable("pilotaUserList");
            if (pilotaUserList != null) {
                // simple_list_item_2 with text1 shows each user's toString text in the first line
                // of the row.
                arrayAdapter = new ArrayAdapter<PilotaUserClass>(this, android.R.layout.simple_list_item_2, android.R.id.text1, pilotaUserList);
                setListAdapter(arrayAdapter);

            }
        }

    }

    /**
     * Replaces the adapter on each reply; the new adapter stays unfiltered until the search text
     * changes again.
     */
    public  void afterAsyncGetUsers(final JSONObject jsonObject){
        pilotaUserList = webPost.jsonToUsers(jsonObject);
        arrayAdapter = new ArrayAdapter<PilotaUserClass>(this, android.R.layout.simple_list_item_2, android.R.id.text1, pilotaUserList);

        setListAdapter(arrayAdapter);

    }
    private void setUpLayoutComponents() {

        setUpListeners();

        textWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (arrayAdapter != null) {
                    // ArrayAdapter's filter matches items by their toString text and runs on every
                    // keystroke.
                    arrayAdapter.getFilter().filter(s);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };

        searchView.addTextChangedListener(textWatcher);
    }

    private void setUpListeners() {


        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false keeps the editor's default handling of the action.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                   getUsers();
                }
                return false;
            }
        });

    }

    /**
     * Takes a View so it can serve as a layout onClick handler.
     */
    public void getUsersButton(final View view) {
        getUsers();

    }

    private void getUsers() {


        // Empty search text shows a toast instead of sending a request.
        if (searchView.getText().length() > 0){
            webPost.getUsers(searchView.getText().toString(),pilotaUserClass, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    afterAsyncGetUsers((JSONObject) msg.obj);
                }
            });
        }else{
            InfoClass.toastMsgBoxShort("minimum 2 characters", this);
        }

    }
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        Log.d(TAG,"user username selected is "+ ((PilotaUserClass)getListAdapter().getItem(position)).getUsername());
        Log.d(TAG,"user id selected is "+ ((PilotaUserClass)getListAdapter().getItem(position)).getUser());

       // The user id is kept as a string, and the contains check makes a repeated tap on the same
       // user do nothing.
       String user = String.valueOf(((PilotaUserClass)getListAdapter().getItem(position)).getUser());
       if (!invitationList.contains(user)) {
           invitationList.add(user);
       }

    }

    private void closeDatabase(){
        pilotaSetDataSource.close();
        pilotaGameDataSource.close();
        pilotaUserDataSource.close();


    }

    private void openDatabase(){
        pilotaSetDataSource = new PilotaSetDataSource(this);
        pilotaGameDataSource = new PilotaGameDataSource(this);
        pilotaUserDataSource = new PilotaUserDataSource(this);

        pilotaSetDataSource.open();
        pilotaGameDataSource.open();
        pilotaUserDataSource.open();
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        // The list must be Serializable at runtime; a null list is stored as null and handled on
        // restore.
        outState.putSerializable("pilotaUserList", (Serializable) pilotaUserList);
        super.onSaveInstanceState(outState);
    }

    public boolean onCreateOptionsMenu(final Menu menu) {

        // The items reuse ids from the tournaments menu with local titles, and all share order 10.
        menu.add(0, R.id.menu_get_tournaments_btn, 10, "create").setIcon(R.drawable.button_blue);
        menu.add(0, R.id.menu_upload_match_btn, 10, "get").setIcon(R.drawable.button_blue_flip);
        menu.add(0, R.id.arrow_left, 10, "accept").setIcon(R.drawable.arrow);

        return true;
    }
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_get_tournaments_btn:
                Log.d(TAG,"onOptionsItemSelected create size is  "+ invitationList.size());

                // Only logs the invitation count.
                return true;

            case R.id.menu_upload_match_btn:
                Log.d(TAG,"onOptionsItemSelected get  "+ invitationList.size());

                return true;

            case R.id.arrow_left:
                Log.d(TAG,"onOptionsItemSelected accept  "+ invitationList.size());

                // Sends fixed argument values, whatever is in invitationList.
                webPost.acceptFriendlyInvitation("1",pilotaUserClass,"4");


                return true;


            default:
                return super.onOptionsItemSelected(item);
        }
    }


    @Override
    public void onStart(){
        super.onStart();
        // Paired with activityStop in onStop for activity tracking.
        EasyTracker.getInstance().activityStart(this);

    }

    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance().activityStop(this);
    }


}
