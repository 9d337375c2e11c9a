/*
 * Holds one match invitation: its id and date, the invited user, and up to three other players
 * filled in one at a time by position. setPlayer puts each player in the partner slot or one of
 * two rival slots and marks the invitation valid. checkPlayerExist tests an id against those
 * slots, and callers set the sent flag.
 */
package com.albenor.dbToclass;

public class Invitation {

    private String date;
    private long invitationId;
    private String partner;
    private PilotaUserClass invitee;
    private long partner_id;
    private String rival1;
    private String rival2;
    private long rival1_id;
    private long rival2_id;

    /**
     * Starts false and only setPlayer sets it to true; nothing here resets it, so one recognized
     * position is enough for getValid to report true.
     */
    private Boolean valid = false;
    private Boolean sent = false;

    public long getId() {
        return invitationId;
    }

    public void setId(long id) {
        this.invitationId = id;
    }

    public PilotaUserClass getInvitee() {
        return invitee;
    }

    /**
     * Builds a new PilotaUserClass on every call, passing invitee_username to setUsername and
     * invitee_id to setUser, and replaces any earlier invitee.
     */
    public void setInvitee(String invitee_id, String invitee_username) {
        PilotaUserClass p = new PilotaUserClass();
        p.setUsername(invitee_username);
        p.setUser(invitee_id);
        this.invitee = p;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public long getRival1_id() {
        return rival1_id;
    }

    public void setRival1_id(long rival1_id) {
        this.rival1_id = rival1_id;
    }

    public long getRival2_id() {
        return rival2_id;
    }

    public void setRival2_id(long rival2_id) {
        this.rival2_id = rival2_id;
    }

    public long getPartner_id() {
        return partner_id;
    }

    public void setPartner_id(long partner_id) {
        this.partner_id = partner_id;
    }

    public String getRival1() {
        return rival1;
    }

    public void setRival1(String rival1) {
        this.rival1 = rival1;
    }

    public String getRival2() {
        return rival2;
    }

    public void setRival2(String rival2) {
        this.rival2 = rival2;
    }

    public String getPartner() {
        return partner;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    /**
     * Matching is exact and case-sensitive; any other position changes nothing, valid included,
     * and a null position throws NullPointerException. Repeating a position overwrites that slot.
     */
    public void setPlayer(String team_position, String team_member, long player_id) {
        if (team_position.equals("partner")) {
            setPartner(team_member);
            setPartner_id(player_id);
            this.valid = true;
        } else if (team_position.equals("rival_1")) {
            setRival1_id(player_id);
            setRival1(team_member);
            this.valid = true;
        } else if (team_position.equals("rival_2")) {
            setRival2_id(player_id);
            setRival2(team_member);
            this.valid = true;
        }
    }

    /**
     * Slot ids start at 0, so 0 matches any slot not yet filled; with only the partner set to 7,
     * both 7 and 0 give true and 5 gives false.
     */
    public Boolean checkPlayerExist(long object_id) {

        if (object_id == this.getPartner_id()) {
            return true;
        } else if (object_id == this.getRival1_id()) {
            return true;
        }
        else if (object_id == this.getRival2_id()) {
            return true;
        }

        return false;
    }

    public Boolean getValid() {
        return valid;
    }

    public Boolean getSent() {
        return sent;
    }

    public void setSent(Boolean sent) {
        this.sent = sent;
    }
}
