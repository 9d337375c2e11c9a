/*
 * Holds one match's row: its id, the id of its tournament, its round, its maximum points and its
 * two team names. Each field has a plain getter and setter, and no value is checked.
 */
package com.albenor.dbToclass;

public class MatchesClass {

    private long id;
    /**
     * Ties the match to a tournament by id; nothing here checks that such a tournament exists.
     */
    private long tournId;
    private int maxPoints;
    private int round;
    private String team1;
    private String team2;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getTournId() {
        return tournId;
    }

    public void setTournId(long tournId) {
        this.tournId = tournId;
    }

    public int getMaxPoints() {
        return maxPoints;
    }

    public void setMaxPoints(int maxPoints) {
        this.maxPoints = maxPoints;
    }

    public int getRound() {
        return round;
    }

    public void setRound(int round) {
        this.round = round;
    }

    public String getTeam1() {
        return team1;
    }

    public void setTeam1(String team1) {
        this.team1 = team1;
    }

    public String getTeam2() {
        return team2;
    }

    public void setTeam2(String team2) {
        this.team2 = team2;
    }
}
