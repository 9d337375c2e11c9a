/*
 * Carries one set row: both team scores and names, how many games the set has and which one is
 * current, the point limit per game, the date, extra text, tournament details and a string of
 * player ids. Values are only stored and returned. toString passes all of them except players_ids
 * to InfoClass.stringAdder as name and text pairs under the label "PilotaSet".
 */
package com.albenor.dbToclass;

import com.albenor.utilities.InfoClass;

public class PilotaSetClass {

    private long id;
    private int score_team2;
    private String date;
    private String any_extra;
    /**
     * Starts at 0 and is only stored; nothing here checks that it stays within no_of_games.
     */
    private int current_game_no;
    private int no_of_games;
    private int game_max_points;
    private int score_team1;
    private String team1_name;
    private String team2_name;
    /**
     * Starts as three space-separated -1 values; setPlayers_ids replaces the whole string without
     * checking its form and accepts null.
     */
    private String players_ids = "-1 -1 -1";
    private String tournamentDetails;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAny_extra() {
        return any_extra;
    }

    public void setAny_extra(String any_extra) {
        this.any_extra = any_extra;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getCurrent_game_no() {
        return current_game_no;
    }

    public void setCurrent_game_no(int current_game_no) {
        this.current_game_no = current_game_no;
    }

    public int getNo_of_games() {
        return no_of_games;
    }

    public void setNo_of_games(int no_of_games) {
        this.no_of_games = no_of_games;
    }

    public int getScore_team2() {
        return score_team2;
    }

    public void setScore_team2(int score_team2) {
        this.score_team2 = score_team2;
    }

    public int getGame_max_points() {
        return game_max_points;
    }

    public void setGame_max_points(int game_max_points) {
        this.game_max_points = game_max_points;
    }

    public int getScore_team1() {
        return score_team1;
    }

    public void setScore_team1(int score_team1) {
        this.score_team1 = score_team1;
    }

    @Override
    public String toString() {
        // Keys are the set table's column names, such as "extra" for any_extra and "tournament"
        // for tournamentDetails. The date passes through String.valueOf, so a missing date appears
        // as the text "null", while extra, team names and tournament are passed as they are and
        // may be null.
        return InfoClass.stringAdder(
                "PilotaSet",
                "extra", this.getAny_extra(),
                "date", String.valueOf(this.getDate()),
                "current_game_no", String.valueOf(this.getCurrent_game_no()),
                "game_max_points", String.valueOf(this.getGame_max_points()),
                "_id", String.valueOf(this.getId()),
                "no_of_games", String.valueOf(this.getNo_of_games()),
                "score_team1", String.valueOf(this.getScore_team1()),
                "score_team2", String.valueOf(this.getScore_team2()),
                "team1_name", this.getTeam1_name(),
                "team2_name", this.getTeam2_name(),
                "tournament", this.getTournamentDetails()
                );
    }

    public String getTeam1_name() {
        return team1_name;
    }

    public void setTeam1_name(String team1_name) {
        this.team1_name = team1_name;
    }

    public String getTeam2_name() {
        return team2_name;
    }

    public void setTeam2_name(String team2_name) {
        this.team2_name = team2_name;
    }

    public void setPlayers_ids(String players_ids) {
        this.players_ids = players_ids;
    }

    public String getPlayers_ids() {
        // A null string comes back as a single "-1", not the three-value default, so splitting the
        // result on spaces gives one element here but three while the default is unchanged.
        if (players_ids == null) {
            return "-1";
        }
        return players_ids;
    }

    public void setTournamentDetails(String details) {
        this.tournamentDetails = details;
    }

    public String getTournamentDetails() {
        return tournamentDetails;
    }
    
}
