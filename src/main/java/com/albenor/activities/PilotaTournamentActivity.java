/*
 * Shows the logged-in user's tournaments and uploads finished tournament sets that are stored
 * locally. getTournaments reads the user row from the local database and asks WebPost for
 * tournaments, and afterAsyncGetTournament turns a tournaments JSON reply into the list adapter.
 * Tapping a row opens the matches screen for that tournament. The upload menu item scans the sets
 * flagged as not yet uploaded for this user. For each finished set it runs a chain of network
 * steps on a background HandlerThread: update the set and post one game per step, then finish the
 * match and flag the set as uploaded. The field tournamentDetails passes the parsed details of the
 * set being scanned to postNoInternetTournamentGame, so it must be filled before uploadGames runs.
 */
package com.albenor.activities;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.google.analytics.tracking.android.EasyTracker;
import com.localytics.android.LocalyticsSession;
import com.main.ApplicationClass;
import com.main.MainMenu;
import com.albenor.R;
import com.albenor.datasources.PilotaGameDataSource;
import com.albenor.datasources.PilotaSetDataSource;
import com.albenor.datasources.PilotaUserDataSource;
import com.albenor.dbToclass.PilotaGameClass;
import com.albenor.dbToclass.PilotaSetClass;
import com.albenor.dbToclass.PilotaUserClass;
import com.albenor.dbToclass.TournamentClass;
import com.albenor.utilities.InfoClass;
import com.albenor.utilities.ListViewArrayAdapterTournamnet;
import com.albenor.utilities.WebPost;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that displays the tournaments list, checks for tournament games to continue and uploads finished tournament games
 *
 */
public class PilotaTournamentActivity extends ListActivity {

    private static final String TAG = "PilotaTournamentActivity";
    /**
     * Id of the logged-in user, read from ApplicationClass and used only to load that user's local
     * row.
     */
    private long userID;
    private LocalyticsSession localyticsSession;
    private WebPost webPost;
    private List<TournamentClass> tournamentList;
    private ProgressDialog progressDialog;
    private ListViewArrayAdapterTournamnet listViewArrayAdapterTournamnet;
    private PilotaSetDataSource pilotaSetDataSource;
    private PilotaGameDataSource pilotaGameDataSource;
    private PilotaUserDataSource pilotaUserDataSource;
    /**
     * Loaded by getTournaments, which onCreate calls first; the upload scan, the network calls and
     * the upload flag string all depend on it.
     */
    private PilotaUserClass pilotaUserClass;
    /**
     * Created on the first scan that finds sets, then reused; it runs posted upload steps one at a
     * time on a single background looper, which onDestroy stops.
     */
    private Handler uploadQueueHandler;
    /**
     * Whitespace-split details of the finished set most recently scanned, read by
     * postNoInternetTournamentGame: index 1 is the match id, and index 2, if present, is the game
     * number to resume from.
     */
    private String tournamentDetails[];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.pilotta_tournaments_title);
        userID = ((ApplicationClass) getApplication()).getLoggedUserId();
        webPost = new WebPost(this);
        getTournaments();

        initiateLocalytics();

    }

    /**
     * Opens only the user data source, reads the row and closes the cursor before the source, then
     * requests tournaments for that user; the refresh menu item calls it again.
     */
    private void getTournaments() {

        pilotaUserDataSource = new PilotaUserDataSource(this);
        pilotaUserDataSource.open();
        Cursor cursor = pilotaUserDataSource.getUserRowFromID(userID);
        pilotaUserClass = pilotaUserDataSource.cursorToPilotaUser(cursor);
        cursor.close();
        pilotaUserDataSource.close();

        webPost.getTournaments(pilotaUserClass);
    }

    /**
     * Builds a new adapter on each reply, so a refresh replaces the whole list.
     */
    public  void afterAsyncGetTournament(final JSONObject jsonObject){

        tournamentList = webPost.jsonToTournaments(jsonObject);
        listViewArrayAdapterTournamnet = new ListViewArrayAdapterTournamnet(this, tournamentList);

        setListAdapter(listViewArrayAdapterTournamnet);

    }

    private void checkUnuploadedMatch(){

        openDatabase();
        // Selects sets whose flag reads "tournament false " plus the user id, for example
        // "tournament false 42" for user 42; postTournamentLastGame rewrites it to "tournament
        // true 42", so an uploaded set drops out of later scans.
        final List<PilotaSetClass> pilotaSetClassesList = pilotaSetDataSource.getSetsToUpload("tournament false "+pilotaUserClass.getUser());
        closeDatabase();
        Log.d(TAG,"checkUnuploadedMatch");

        // A null or empty result only shows the nothing-to-upload toast.
        if(pilotaSetClassesList!=null && !pilotaSetClassesList.isEmpty()){
            Log.d(TAG,"checkUnuploadedMatch: pilotaSetClassesList not empty");
            // Starts the upload thread at most once; later scans reuse the same handler.
            if(uploadQueueHandler==null){
                startHandlerThread();
            }

            for (PilotaSetClass setClass : pilotaSetClassesList) {
                Log.i(TAG, "tournament set to upload with set_id " + setClass.getId()+ "and tourn_id and match_id "+setClass.getTournamentDetails());

                // A set counts as finished once either team reaches the maximum. With a maximum of
                // 101, scores of 103 to 80 upload, while 90 to 80 are only logged.
                if (setClass.getScore_team1()>=setClass.getGame_max_points() || setClass.getScore_team2()>=setClass.getGame_max_points()){

                    // This must come before uploadGames, which reads the split tokens from the
                    // shared field.
                    tournamentDetails = setClass.getTournamentDetails().split("\\s+");
                    for(int i=0; i<tournamentDetails.length;i++){
                        Log.d(TAG,"tournamentDetails.length "+tournamentDetails.length + " tournamentDetails: "+tournamentDetails[i]);
                    }

                    // Without a connection the finished set is skipped with no message and keeps
                    // its not-uploaded flag for the next scan.
                    if(webPost.hasConnection()){
                        uploadGames(setClass);

                    }

                }else{

                    Log.i(TAG, "unfinished tournament game with tourn_id and match_id (and gameToUpload) " + setClass.getTournamentDetails());

                }
            }

        }else {
            InfoClass.toastMsgBoxShort(getResources().getString(R.string.nothing_upload), this);

        }

    }

    private void uploadGames(PilotaSetClass setClass){

        postNoInternetTournamentGame(setClass);

    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {

        goToMatchPage(position);

    }

    /**
     * Stores the tournament id on the application object and also passes it as the "tourn_id"
     * extra to PilotaMatchesActivity.
     */
    private void goToMatchPage(final int position){
        localyticsSession.tagEvent("Matches");
        final TournamentClass tournamentClass = (TournamentClass)getListAdapter().getItem(position);
        ((ApplicationClass)getApplication()).setTournId(tournamentClass.getId());
        Intent intent = new Intent(this, PilotaMatchesActivity.class);
        intent.putExtra("tourn_id", tournamentClass.getId());
        startActivity(intent);

    }

    /**
     * Both button handlers are empty, so either button only closes the dialog.
     */
    private void popupForTournament(){

        new AlertDialog.Builder(this)
                // Setting Dialog Title
                .setTitle(getResources().getString(R.string.Delete_Set_title))
                        // Setting Dialog Message
                .setMessage(getResources().getString(R.string.Delete_Set_msg))
                        // Setting Positive "OK" Button
                .setPositiveButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int which) {

                    }
                })
                        // Setting Negative "CANCEL" Button
                .setNegativeButton(getResources().getString(R.string.CANCEL), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int which) {

                    }
                })
                .setCancelable(true)
                        // Showing Alert Message
                .show();

    }
    /**
     * CLEAR_TOP brings back the MainMenu already on the back stack and removes the activities
     * above it; finish then closes this screen.
     */
    public void onBackPressed() {

        final Intent intent = new Intent(this, MainMenu.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }


    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.tournaments_menu, menu);

        return true;
    }

    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_get_tournaments_btn:
                getTournaments();
                return true;

            case R.id.menu_upload_match_btn:
                checkUnuploadedMatch();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
    /**
     * Closes the three sources that openDatabase created, so it has to follow an openDatabase
     * call.
     */
    private void closeDatabase(){
        pilotaSetDataSource.close();
        pilotaGameDataSource.close();
        pilotaUserDataSource.close();


    }

    /**
     * Creates new data source objects on every call and opens all three, even where one is enough.
     */
    private void openDatabase(){
        pilotaSetDataSource = new PilotaSetDataSource(this);
        pilotaGameDataSource = new PilotaGameDataSource(this);
        pilotaUserDataSource = new PilotaUserDataSource(this);

        pilotaSetDataSource.open();
        pilotaGameDataSource.open();
        pilotaUserDataSource.open();
    }

    private void initiateLocalytics(){
        // Opens the analytics session and uploads any queued data; onResume and onPause then
        // reopen it and close and upload it.
        localyticsSession = new LocalyticsSession(this.getApplicationContext(),"YOUR_LOCALYTICS_APP_KEY");  // Localytics app key
        localyticsSession.open();
        localyticsSession.upload();

    }


    @Override
    public void onResume() {
        super.onResume();

        localyticsSession.open(); // open the session

    }

    @Override
    public void onPause() {
        localyticsSession.close(); // close the session
        localyticsSession.upload();  //  upload any data
        super.onPause();

    }

    /**
     * Only message code 0 is handled, and a reply continues the game only when its "items" count
     * is above zero; a JSON error is printed and ignored.
     */
    private void checkContinueGame() {

        webPost.continueTournamentGame(pilotaUserClass, new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                switch (msg.what) {
                    case 0: {

                        Log.i(TAG, "case 0");
                        JSONObject json = (JSONObject) msg.obj;
                        try {
                            if (json.getInt("items")>0){
                                afterAsyncContinueTournament(json);
                            }else{
                                Log.d(TAG,"no match to conitnue");
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        break;
                    }
                }
            }
        });
    }

    private void afterAsyncContinueTournament(JSONObject json){
        webPost.jsonToMatches(json);

    }
    // each set uploads with its own set, games, counter and match
    private Runnable createUpdateSetAndGameRunnable(final PilotaSetClass pilotaSetClass, final List<PilotaGameClass> pilotaGameClassList, final int gamesUploaded, final long matchId){
        // gamesUploaded is a 1-based game number, so it must be at least 1. The step updates the
        // set, posts game gamesUploaded-1, and queues the next step only after the post succeeds.
        // With four games starting at 1, steps post indexes 0, 1 and 2, and then 3+1 is not below
        // 4, so the last step posts index 3 and finishes the match. A failure ends the chain,
        // leaving the set flagged for a later retry.
        Runnable updateSetRunnable = new Runnable(){
            public void run(){

                final PilotaGameClass pilotaGameClass = pilotaGameClassList.get(gamesUploaded-1);

                webPost.updateSet(pilotaUserClass, pilotaSetClass, new WebPost.afterAsyncTasksListener() {
                    @Override
                    public void onFinishedUpdateSet(final String result) {
                        Log.d(TAG, "onFinishedUpdateSet ");

                        // Passes the same listener again, so its onFinishedPostGame runs once the
                        // game is posted.
                        webPost.postGame(pilotaUserClass, pilotaGameClass, this);
                    }

                    @Override
                    public void onFinishedPostGame() {
                        Log.d(TAG, "onFinishedPostGame ");

                        if(gamesUploaded+1<pilotaGameClassList.size()){
                            Log.i(TAG, "uploading game number "+(gamesUploaded+1));
                            uploadQueueHandler.post(createUpdateSetAndGameRunnable(pilotaSetClass, pilotaGameClassList, gamesUploaded+1, matchId));
                        }else{
                            uploadQueueHandler.post(new Runnable(){
                                public void run(){
                                    Log.i(TAG, "posting last game with number "+pilotaGameClassList.size());
                                    postTournamentLastGame(progressDialog, pilotaSetClass, pilotaGameClassList.get(pilotaGameClassList.size()-1), matchId);
                                }
                            });


                        }

                    }

                    @Override
                    public void onUploadFailed(final String result) {

                        Log.d(TAG, "onUploadFailed ");

                        // Failure only closes the shared progress dialog; nothing further is
                        // queued.
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                    }


                });


            }
        };
        return  updateSetRunnable;

    }
    /**
     * Loads the set's games by set id, shows a progress dialog only if one is not already showing,
     * and queues the first upload step with the resume number and the match id.
     */
    private void postNoInternetTournamentGame(PilotaSetClass setClass){

        openDatabase();
        List<PilotaGameClass> pilotaGameClassList = pilotaGameDataSource.getAllPilotaGameBySetID(setClass.getId());
        closeDatabase();

        if(progressDialog!=null) {
            if (!progressDialog.isShowing()) {
                progressDialog = ProgressDialog.show(PilotaTournamentActivity.this, getResources().getString(R.string.connecting_to_server), getResources().getString(R.string.connecting), true, false);
            }
        }else{
            progressDialog = ProgressDialog.show(PilotaTournamentActivity.this, getResources().getString(R.string.connecting_to_server), getResources().getString(R.string.checking_match_status), true, false);

        }
        // the third token of the tournament details holds the number of the last uploaded game
        int gamesUploaded;
        // With three tokens the third gives the starting game number; otherwise the upload starts
        // at game 1. Details such as "x 17 3" give match 17 starting at game 3. Parsing index 1
        // needs at least two tokens, or an exception is thrown.
        if(tournamentDetails.length==3){
            gamesUploaded=Integer.parseInt(tournamentDetails[2]);

        }else{
            gamesUploaded=1;
        }

        Log.i(TAG, "getLastGameNumber"+gamesUploaded);

        uploadQueueHandler.post(createUpdateSetAndGameRunnable(setClass, pilotaGameClassList, gamesUploaded, Long.parseLong(tournamentDetails[1])));

    }

    /**
     * Repeats the update-and-post for the final game, then finishes the match. The dialog passed
     * in is the shared field's current dialog.
     */
    private void postTournamentLastGame(ProgressDialog progressDialog, final PilotaSetClass pilotaSetClass, final PilotaGameClass pilotaGameClass, final long matchId){

        webPost.updateSet(pilotaUserClass, pilotaSetClass, new WebPost.afterAsyncTasksListener() {
            @Override
            public void onFinishedUpdateSet(final String result) {
                Log.d(TAG, "onFinishedUpdateSet ");

                webPost.postGame(pilotaUserClass, pilotaGameClass, this);
            }

            @Override
            public void onFinishedPostGame() {

                Log.d(TAG, "onFinishedPostGame ");
                webPost.finishMatch(pilotaUserClass,matchId,pilotaGameClass);
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Log.d(TAG, "updating database after upload completed...");

                openDatabase();
                // Marks the set as uploaded so the next scan no longer selects it.
                pilotaSetDataSource.updateSetDB_EXTRA(pilotaSetClass.getId(),"tournament true "+pilotaUserClass.getUser());
                closeDatabase();

            }

            @Override
            public void onUploadFailed(final String result) {

                Log.d(TAG, "onUploadFailed ");

                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

            }


        });

    }

    /**
     * The looper lives on its own named thread, so the network chain runs off the UI thread and
     * its steps run in the order they are posted.
     */
    private void startHandlerThread(){
        Log.i(TAG,"startHandlerThread");
        HandlerThread myHandlerThread = new HandlerThread("myHandlerThread");
        myHandlerThread.start();
        Log.i(TAG, "HandlerThread runnig on thread with id "+myHandlerThread.getThreadId());
        uploadQueueHandler = new Handler(myHandlerThread.getLooper());
    }
    @Override
    public void onDestroy() {
        // stop the thread of the upload queue
        if (uploadQueueHandler != null) {
            // quitSafely lets messages that are already due run before the looper stops, which
            // ends the background thread.
            uploadQueueHandler.getLooper().quitSafely();
        }
        super.onDestroy();
    }

    @Override
    public void onStart(){
        super.onStart();
        // Starts activity tracking here, paired with activityStop in onStop.
        EasyTracker.getInstance().activityStart(this);

    }

    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance().activityStop(this);
    }

}
