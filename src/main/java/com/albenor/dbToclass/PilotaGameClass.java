/*
 * Carries one game row: the game-wide settings (points, card type, extra, date, team), four
 * counters per team, the two original point values, and the id of the owning set. Values move in
 * and out only through plain getters and setters, with no checks or derived fields. toString hands
 * every value to InfoClass.stringAdder as name and text pairs under the label "PilotaGame".
 */
package com.albenor.dbToclass;

import com.albenor.utilities.InfoClass;

public class PilotaGameClass {

    /**
     * Row id of the game; toString labels it "_id", the name of the game table's primary key
     * column.
     */
    private long id;
    private int game_points_set;
    private String game_card_type_set;
    private int game_extra;
    /**
     * Kept as text exactly as given; no parsing or format check happens here.
     */
    private String game_date;
    private String game_team;
    /**
     * Every per-team counter starts at 0 and is set on its own, so nothing here keeps points,
     * extra, totals and score consistent with each other; callers must set each one.
     */
    private int team1_game_extra;
    private int team1_game_points;
    private int team1_game_total_points;
    private int team1_score;
    private int team2_game_extra;
    private int team2_game_points;
    private int team2_game_total_points;
    private int team2_score;
    /**
     * Id of the set this game belongs to; it stays 0 until setSet_id is called, because long
     * fields start at 0.
     */
    private long set_id;
    /**
     * Stored apart from team1_game_points, so setting one never changes the other; each is read
     * back only through its own getter.
     */
    private int team1_game_points_original;
    private int team2_game_points_original;

    public int getGame_points_set() {
        return game_points_set;
    }

    public void setGame_points_set(int game_points_set) {
        this.game_points_set = game_points_set;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getTeam2_game_total_points() {
        return team2_game_total_points;
    }

    public void setTeam2_game_total_points(int team2_game_total_points) {
        this.team2_game_total_points = team2_game_total_points;
    }

    public int getTeam2_score() {
        return team2_score;
    }

    public void setTeam2_score(int team2_score) {
        this.team2_score = team2_score;
    }

    public int getTeam2_game_extra() {
        return team2_game_extra;
    }

    public void setTeam2_game_extra(int team2_game_extra) {
        this.team2_game_extra = team2_game_extra;
    }

    public int getTeam2_game_points() {
        return team2_game_points;
    }

    public void setTeam2_game_points(int team2_game_points) {
        this.team2_game_points = team2_game_points;
    }

    public int getTeam1_game_total_points() {
        return team1_game_total_points;
    }

    public void setTeam1_game_total_points(int team1_game_total_points) {
        this.team1_game_total_points = team1_game_total_points;
    }

    public int getTeam1_game_extra() {
        return team1_game_extra;
    }

    public void setTeam1_game_extra(int team1_game_extra) {
        this.team1_game_extra = team1_game_extra;
    }

    public int getTeam1_game_points() {
        return team1_game_points;
    }

    public void setTeam1_game_points(int team1_game_points) {
        this.team1_game_points = team1_game_points;
    }

    public int getTeam1_score() {
        return team1_score;
    }

    public void setTeam1_score(int team1_score) {
        this.team1_score = team1_score;
    }

    public int getGame_extra() {
        return game_extra;
    }

    public void setGame_extra(int game_extra) {
        this.game_extra = game_extra;
    }

    public String getGame_card_type_set() {
        return game_card_type_set;
    }

    public void setGame_card_type_set(String game_card_type_set) {
        this.game_card_type_set = game_card_type_set;
    }

    public String getGame_date() {
        return game_date;
    }

    public void setGame_date(String game_date) {
        this.game_date = game_date;
    }

    public String getGame_team() {
        return game_team;
    }

    public void setGame_team(String game_team) {
        this.game_team = game_team;
    }

    @Override
    public String toString() {
        // Every int goes through String.valueOf so that each argument after the label is a String,
        // given in name then value order. The keys follow the database column names, so
        // team1_game_points_original appears as "team1_points_original". The String fields are
        // passed unchanged and are null if their setters were never called.
        return InfoClass.stringAdder(
                "PilotaGame",
                "game_card_type_set", this.getGame_card_type_set(),
                "game_date", this.getGame_date(),
                "game_team", this.getGame_team(),
                "game_extra", String.valueOf(this.getGame_extra()),
                "game_points_set", String.valueOf(this.getGame_points_set()),
                "_id", String.valueOf(this.getId()),
                //team 1
                "team1_game_extra", String.valueOf(this.getTeam1_game_extra()),
                "team1_game_points", String.valueOf(this.getTeam1_game_points()),
                "game_card_type_set", this.getGame_card_type_set(),
                "team1_points_original", String.valueOf(this.getTeam1_game_points_original()),
                "team2_points_original", String.valueOf(this.getTeam2_game_points_original()),
                "team1_game_total_points", String.valueOf(this.getTeam1_game_total_points()),
                "team1_score", String.valueOf(this.getTeam1_score()),
                // team 2
                "team2_game_extra", String.valueOf(this.getTeam2_game_extra()),
                "team2_game_points", String.valueOf(this.getTeam2_game_points()),
                "team2_game_total_points", String.valueOf(this.getTeam2_game_total_points()),
                "team2_score", String.valueOf(this.getTeam2_score()),
                "set_id", String.valueOf(this.set_id)



        );
    }

    public long getSet_id() {
        return set_id;
    }

    public void setSet_id(long set_id) {
        this.set_id = set_id;
    }

    public int getTeam1_game_points_original() {
        return team1_game_points_original;
    }

    public void setTeam1_game_points_original(int team1_game_points_original) {
        this.team1_game_points_original = team1_game_points_original;
    }

    public int getTeam2_game_points_original() {
        return team2_game_points_original;
    }

    public void setTeam2_game_points_original(int team2_game_points_original) {
        this.team2_game_points_original = team2_game_points_original;
    }
}
