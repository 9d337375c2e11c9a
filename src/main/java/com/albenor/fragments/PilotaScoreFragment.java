/*
 * Shows the score sheet of one stored pilota set. On every start it reads the set row and its
 * games from the local database, using the set id passed in the arguments. It then fills the
 * header with the team names and maximum points and builds one table row per game. onStart fixes
 * the order: the font is loaded and the data read before any view is filled, because the row
 * builder reads the typeface, the set and the game list from fields. Data sources are opened and
 * closed inside a single read, so nothing stays open between starts.
 */
package com.albenor.fragments;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.albenor.R;
import com.albenor.datasources.PilotaGameDataSource;
import com.albenor.datasources.PilotaSetDataSource;
import com.albenor.dbToclass.PilotaGameClass;
import com.albenor.dbToclass.PilotaSetClass;

import java.util.List;

public class PilotaScoreFragment extends Fragment
{
    private final static String TAG = "PilotaScoreFragment";

    private TableLayout tableLayout;
    /**
     * Set and games are replaced on each onStart by getFromDB and are read only by the view
     * builders.
     */
    private PilotaSetClass pilotaSetClass;
    private List<PilotaGameClass> pilotaGameClassList;

    private Typeface typeFace;
    private String fonts = "fonts/handsean.ttf";

    private PilotaSetDataSource pilotaSetDataSource;
    private PilotaGameDataSource pilotaGameDataSource;

    /**
     * Symbols shown beside the score of whichever team the game's team field names; setArrows puts
     * ARROW_LEFT in the team1 column and ARROW_RIGHT in the team2 column.
     */
    public final static String ARROW_LEFT = "\u25B6";
    public final static String ARROW_RIGHT = "\u25C0";

    //longs
    private long setID;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Arguments must carry a long under "id_set"; a missing key yields 0, which is then looked
        // up as a set id.
        setID = getArguments().getLong("id_set");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pilota_score, container, false);
        return view;
    }


    @Override
    public void onStart()
    {
        super.onStart();
        // Loaded before initialiseLayoutViews because the max score label and every table cell use
        // this field.
        typeFace =  Typeface.createFromAsset(getActivity().getAssets(), fonts);
        getFromDB();
        initialiseLayoutViews();


    }

    private void initialiseLayoutViews() {

        //just initiliase the first set layout
        TextView team1_textView = (TextView)getView().findViewById(R.id.team1_textView);
        TextView maxscore_textView = (TextView)getView().findViewById(R.id.maxscore_textView);
        TextView team2_textView = (TextView)getView().findViewById(R.id.team2_textView);

        team1_textView.setText(pilotaSetClass.getTeam1_name());
        team2_textView.setText(pilotaSetClass.getTeam2_name());
        maxscore_textView.setText(String.valueOf(pilotaSetClass.getGame_max_points()));

        // Team names use a different font asset from the one held in typeFace for the score cells.
        Typeface t = Typeface.createFromAsset(getActivity().getAssets(),"fonts/Caudex_Bold.ttf");

        team1_textView.setTypeface(t);
        team2_textView.setTypeface(t);

        maxscore_textView.setTypeface( typeFace );

        initialiseTableLayoutAndRows();

    }

    private void initialiseTableLayoutAndRows() {

        tableLayout = (TableLayout) getView().findViewById(R.id.ScoreTableLayout);
        // onStart runs again when the user comes back: start from an empty table
        tableLayout.removeAllViews();
        int n = 0;
        for(PilotaGameClass p : pilotaGameClassList)
        {
            n++;
            // Each game inflates a fresh row from score_table_row_diloseis with no parent; the row
            // is attached only at the end of the pass by addView.
            LayoutInflater inflater = (LayoutInflater) getActivity()
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            TableRow tableRow = (TableRow)inflater.inflate(   R.layout.score_table_row_diloseis, null);

            TextView team1_score = (TextView)tableRow.findViewById(R.id.team1_score);
            TextView team2_score = (TextView)tableRow.findViewById(R.id.team2_score);
            TextView game_score_page  = (TextView)tableRow.findViewById(R.id.game_score_page);

            ImageView suit_image = (ImageView)tableRow.findViewById(R.id.suit_image_score);

            TextView team1_arrow = (TextView)tableRow.findViewById(R.id.arrow_left);
            TextView team2_arrow = (TextView)tableRow.findViewById(R.id.arrow_right);

            // The edit icon and the title layout belong to the fragment view, not the row, so
            // these steps give the same result on every pass and are skipped entirely when the set
            // has no games.
            ImageView molivoui = (ImageView)getView().findViewById(R.id.editLastGame);

            LinearLayout titlinearLayout = (LinearLayout)getView().findViewById(R.id.linearl);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)titlinearLayout.getLayoutParams();
            // setMargins takes raw pixel values, here 10 on the left and right.
            layoutParams.setMargins(10, 0, 10, 0);
            titlinearLayout.setLayoutParams(layoutParams);

            molivoui.setVisibility(View.INVISIBLE);

            TextView team1_diloseis = (TextView)tableRow.findViewById(R.id.diloseis_left);
            TextView team2_diloseis = (TextView)tableRow.findViewById(R.id.diloseis_right);

            team1_diloseis.setText(String.valueOf(p.getTeam1_game_extra()));
            team2_diloseis.setText(String.valueOf(p.getTeam2_game_extra()));

            team1_diloseis.setTypeface( typeFace );
            team2_diloseis.setTypeface( typeFace );



            team1_score.setTypeface( typeFace );
            team2_score.setTypeface( typeFace );
            game_score_page.setTypeface( typeFace );

            setArrows(p,team1_arrow,team2_arrow);

            team1_score.setText(String.valueOf(p.getTeam1_score()));
            team2_score.setText(String.valueOf(p.getTeam2_score()));



            // A score equal to the previous game's is shown as "-", except on the first row, which
            // has no previous game, and on the last row, which always shows both totals. n is
            // 1-based, so the previous game sits at index n - 2; for the third row, n = 3 compares
            // with index 1.
            if (  n > 1  && n != pilotaGameClassList.size()  )
            {
                if (p.getTeam1_score() == pilotaGameClassList.get(n - 2).getTeam1_score())
                    team1_score.setText("-");

                if (p.getTeam2_score() ==  pilotaGameClassList.get(n-2).getTeam2_score())
                    team2_score.setText("-");
            }


            game_score_page.setText(String.valueOf(p.getGame_points_set()));
            // Only game_extra values 2 and 4 get a background shape; any other value keeps the row
            // layout's default.
            if ( p.getGame_extra() == 2 )
                game_score_page.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_large_black));
            else if (p.getGame_extra() == 4 )
                game_score_page.setBackgroundDrawable(getResources().getDrawable(R.drawable.closed_open_black));


            // matches needs the whole string to fit the pattern, so only the exact lowercase suit
            // names pick an image; any other text leaves the image from the row layout.
            String card_suit = p.getGame_card_type_set();
            if ( card_suit.matches("diamonds") )
            {
                suit_image.setImageDrawable(getResources().
                        getDrawable(R.drawable.diamonds_carved_pr));
            }
            else if (card_suit.matches("spades") )
            {
                suit_image.setImageDrawable(getResources().
                        getDrawable(R.drawable.spades_carved_pr));

            }
            else if (card_suit.matches("clubs") )
            {
                suit_image.setImageDrawable(getResources().
                        getDrawable(R.drawable.clubs_carved_pr));

            }
            else if (card_suit.matches("hearts") )
            {
                suit_image.setImageDrawable(getResources().
                        getDrawable(R.drawable.hearts_carved_pr));
            }


            tableLayout.addView(tableRow);
        }

    }

    /**
     * Marks which team the game belongs to: only a game team whose string form is exactly "team1"
     * puts the arrow on the left; every other value, including "null" from a null field, puts it
     * on the right. The unused side is cleared, so a row never shows two arrows.
     */
    private void setArrows( PilotaGameClass pilotaGameClass, TextView team1_arrow, TextView team2_arrow )
    {
        if ( String.valueOf(pilotaGameClass.getGame_team()).matches("team1") )
        {
            team1_arrow.setText(ARROW_LEFT);
            team2_arrow.setText("");
        }
        else
        {
            team2_arrow.setText(ARROW_RIGHT);
            team1_arrow.setText("");
        }
    }

    /**
     * Reads the set through a cursor, which is closed here once converted, and reads the games of
     * the set as a list. Both data sources are closed before returning, so the views work only
     * from the fields filled here.
     */
    private void getFromDB()
    {
        openDatabase();
        Cursor cursor  = pilotaSetDataSource.getSetRowFromID(setID);
        pilotaSetClass = pilotaSetDataSource.cursorToPilotaSet(cursor);
        cursor.close();
        pilotaGameClassList = pilotaGameDataSource.getAllPilotaGameBySetID(setID);

        closeDatabase();
    }

    //close database sources
    private void closeDatabase()
    {
        pilotaSetDataSource.close();
        pilotaGameDataSource.close();

    }

    /**
     * New data source objects are made on every call, so each onStart opens fresh connections and
     * getFromDB closes them.
     */
    private void openDatabase()
    {
        pilotaSetDataSource = new PilotaSetDataSource(this.getActivity());
        pilotaGameDataSource = new PilotaGameDataSource(this.getActivity());
        pilotaSetDataSource.open();
        pilotaGameDataSource.open();

    }


}
