/*
 * Lets the logged-in user search users on the server by name and pick one as a player for the
 * pending invitation. onAttach stores the activity and builds the WebPost client. onCreate then
 * uses that activity to load the logged user's record from the local database, and
 * onActivityCreated wires the search field and button. A search posts the text through WebPost;
 * the JSON answer comes back through a Handler and becomes the list adapter, and typing afterwards
 * filters that list in place. Tapping a result checks it against the logged user and the
 * invitation's existing players before storing it and going back.
 */
package com.albenor.fragments;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ListFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.main.ApplicationClass;
import com.albenor.R;
import com.albenor.datasources.PilotaGameDataSource;
import com.albenor.datasources.PilotaSetDataSource;
import com.albenor.datasources.PilotaUserDataSource;
import com.albenor.dbToclass.PilotaUserClass;
import com.albenor.utilities.InfoClass;
import com.albenor.utilities.WebPost;

import java.util.List;

import org.json.JSONObject;

public class PilotaUsersFragment extends ListFragment
{

    private TextWatcher textWatcher;
    private PilotaUserClass pilotaUserClass;
    private List<PilotaUserClass> pilotaUserList;
    private EditText searchView;
    private Activity activity;
    private ArrayAdapter<PilotaUserClass> arrayAdapter;
    private WebPost webPost;
    private final static String TAG = "PilotaUsersFragment";
    private PilotaSetDataSource pilotaSetDataSource;
    private PilotaUserDataSource pilotaUserDataSource;
    private PilotaGameDataSource pilotaGameDataSource;

    private long setID;
    private long userID;
    private String mode_player;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Log.d(TAG,"onCreate");
        Bundle bundle = getArguments();
        setID = bundle.getLong("id_set");
        // mode_player is passed unchanged as the first argument of the invitation's setPlayer.
        mode_player = bundle.getString("Player");
        // activity is set in onAttach, which runs before onCreate, so it is non-null here.
        userID = ((ApplicationClass) activity.getApplication()).getLoggedUserId();
        openDatabase();
        // The logged user's own record is kept so clicks can reject choosing oneself and searches
        // can pass it to WebPost.
        Cursor cursor  = pilotaUserDataSource.getUserRowFromID(userID);
        pilotaUserClass = pilotaUserDataSource.cursorToPilotaUser(cursor);
        cursor.close();
        closeDatabase();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG,"onCreateView");
        View view = inflater.inflate(R.layout.player_search, container, false);
        return view;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        webPost = new WebPost(activity);
        this.activity = activity;
        Log.d(TAG,"onAttach");
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setUpLayoutComponents();
        Log.d(TAG,"onActivityCreated");
    }


    @Override
    public void onListItemClick(ListView l, View v, int position, long id)
    {
        if( getListAdapter().getItem(position) instanceof PilotaUserClass)
        {
            Log.d(TAG,"instanceof PilotaUserClass");
            Log.d(TAG,"user id selected is "+((PilotaUserClass)getListAdapter().getItem(position)).getUser());

            // User ids are strings that must parse as longs; comparing parsed values rejects the
            // logged user even when the two strings differ in form, e.g. "007" and "7".
            if (Long.parseLong(pilotaUserClass.getUser()) ==
                    Long.parseLong(((PilotaUserClass)getListAdapter().getItem(position)).getUser()) )
            {
                InfoClass.toastMsgBoxLong(activity.getString(R.string.invitation_self_error),getActivity());
            }

            else if (  !( (ApplicationClass) getActivity().getApplication() ).
                    getInvitation().checkPlayerExist(
                    Long.parseLong(((PilotaUserClass)getListAdapter().getItem(position)).getUser())) )

            {
                ( (ApplicationClass) getActivity().getApplication() ).getInvitation().setPlayer(
                        mode_player,((PilotaUserClass)getListAdapter().getItem(position)).getUsername(),
                        Long.parseLong(((PilotaUserClass)getListAdapter().getItem(position)).getUser()));
                // Leaves the screen once the player is stored; choosing a user already in the
                // invitation only shows a toast and stays.
                getActivity().onBackPressed();
            }
            else
            {
                InfoClass.toastMsgBoxLong(activity.getString(R.string.invitation_user_exist_error), getActivity());

            }
        }

    }

    private void setUpLayoutComponents()
    {
        // setUpListeners must run first because it assigns searchView, which the watcher is then
        // added to.
        setUpListeners();
        // ArrayAdapter's filter narrows the last fetched results by each item's toString; before
        // the first search there is no adapter, so typing does nothing.
        textWatcher =new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if ( arrayAdapter!=null ) {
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

    private void setUpListeners()
    {
        searchView = (EditText)getView().findViewById(R.id.searchText);
        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                // Returning false leaves the action unconsumed, so the keyboard's default handling
                // for Done still runs.
                if ( actionId == EditorInfo.IME_ACTION_DONE )
                {
                    getUsers();
                }
                return false;
            }
        });

        ImageButton imgButton = (ImageButton)getView().findViewById(R.id.search_btn);
        imgButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                getUsers();
            }
        });
    }

    private void getUsers()
    {
        // At least two characters are needed before a request is sent; shorter text only shows a
        // toast.
        if ( searchView.getText().length() > 1 )
        {
            // The Handler is built on the thread calling getUsers, which is the UI thread for both
            // listeners, so handleMessage can touch views directly.
            webPost.getUsers(searchView.getText().toString(),pilotaUserClass,new Handler()
            {
                @Override
                public void handleMessage(Message msg)
                {
                    super.handleMessage(msg);
                    // the user left the screen before the answer came
                    if ( getActivity() == null )
                    {
                        return;
                    }
                    // Only what == 0 carries a JSON result; other codes are ignored and the
                    // previous list stays in place.
                    switch (msg.what)
                    {
                        case 0:
                            Log.i(TAG,"case 0");
                            JSONObject json = (JSONObject)msg.obj;
                            closeKeyboard();
                            afterAsyncGetUsers(json);
                        break;
                    }

                }
            });
        }
        else
        {
            InfoClass.toastMsgBoxShort(activity.getString((R.string.minimum_characters_error)),activity);
        }
    }

    /**
     * Replaces the list and adapter on every answer, so any earlier typed filter is dropped; rows
     * show each user's toString in text1.
     */
    public void afterAsyncGetUsers(final JSONObject jsonObject)
    {
        Log.d(TAG, "afterAsyncGetUsers  " );


        pilotaUserList = webPost.jsonToUsers(jsonObject);

        arrayAdapter = new ArrayAdapter<PilotaUserClass>(getActivity(),
                android.R.layout.simple_list_item_2,
                android.R.id.text1, pilotaUserList);
        setListAdapter(arrayAdapter);

    }

    /**
     * Closes all three sources opened by openDatabase; onCreate calls the pair around its single
     * user lookup.
     */
    private void closeDatabase()
    {
        pilotaSetDataSource.close();
        pilotaGameDataSource.close();
        pilotaUserDataSource.close();
    }

    private void openDatabase()
    {
        pilotaSetDataSource = new PilotaSetDataSource(activity);
        pilotaGameDataSource = new PilotaGameDataSource(activity);
        pilotaUserDataSource = new PilotaUserDataSource(activity);
        pilotaSetDataSource.open();
        pilotaGameDataSource.open();
        pilotaUserDataSource.open();
    }


    @Override
    public void onDestroy()
    {
        // Cleared so the fragment does not hold the activity after destruction; late Handler
        // answers check getActivity instead of this field.
        activity = null;
        super.onDestroy();
    }

    private void closeKeyboard()
    {
        // Hides the keyboard tied to the search field's window once results arrive.
        InputMethodManager imm= (InputMethodManager)getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
    }
}
