/*
 * Scores one finished game and folds the result into the running set score. A caller first fills
 * the game object with the playing team, game points and extras, then calls gameKapo, gamelost or
 * gameChoiceSelector. Each sets the two game totals through the private win/lose helpers, records
 * an outcome code in case_msg and ends in scoreUpdate. The game and set objects passed in are
 * changed in place and read back through the getters, with isFinish and getCase_msg. Every entry
 * call also advances the set's game counter.
 */
package com.albenor.utilities;

import android.content.Context;

import com.albenor.dbToclass.PilotaGameClass;
import com.albenor.dbToclass.PilotaSetClass;

public class PilotaCalculator{
	
	private PilotaGameClass pilotaGameClass;
	private PilotaSetClass pilotaSetClass;
	
	/**
	 * Extra points added to a pooled total. Each entry point sets it before any helper reads it.
	 */
	private int penalty_points;
	private boolean finish;
	private Context context;
	/**
	 * Outcome code from the last entry call, 1 to 8 by branch. It keeps its old value when the
	 * game team matches no branch.
	 */
	private int case_msg;

    public PilotaCalculator(final PilotaGameClass newpilotaGameClass, final Context newcontext, final PilotaSetClass newpilotaSetClass){
		pilotaGameClass = newpilotaGameClass;
		pilotaSetClass = newpilotaSetClass;
		context = newcontext;
	}

    /**
     * Side "left" pairs with team1 and "right" with team2. On a matching side, the team wins
     * outright if PILOTA_KAPO plus its extra reaches the game's points set; otherwise it loses
     * with the normal penalty. On the other team's side, the anapodo helpers give the opponent
     * enough to reach the set maximum. If the game team is neither "team1" nor "team2", no branch
     * runs, and scoreUpdate reuses whatever totals the game already holds.
     */
    public void gameKapo(final String team_side) {
		// The kapo value serves as the penalty on the winning branches. The losing branches
		// overwrite it with the normal penalty.
		penalty_points = InfoClass.PILOTA_KAPO;
		if(pilotaGameClass.getGame_team().equals("team1") && team_side.equals("left")){
			if((InfoClass.PILOTA_KAPO+pilotaGameClass.getTeam1_game_extra()) >= pilotaGameClass.getGame_points_set()){
				team1KapoWin();
				case_msg = 5;
			}else{
				penalty_points = InfoClass.PILOTA_PENALTY_POINTS;
				team1LoosesGame();
				case_msg = 3;
			}
		}else if(pilotaGameClass.getGame_team().equals("team2") && team_side.equals("right")){
			if((InfoClass.PILOTA_KAPO+pilotaGameClass.getTeam2_game_extra()) >= pilotaGameClass.getGame_points_set()){
				team2KapoWin();
				case_msg = 6;
			}else{
				penalty_points = InfoClass.PILOTA_PENALTY_POINTS;
				team2LoosesGame();
				case_msg = 4;
			}
		}else if(pilotaGameClass.getGame_team().equals("team1") && team_side.equals("right")){
			team1Anapodo();
			case_msg = 7;
		}else if(pilotaGameClass.getGame_team().equals("team2") && team_side.equals("left")){
			team2Anapodo();
			case_msg = 8;
		}
		scoreUpdate();
	}

    /**
     * On a matching side the playing team loses. Otherwise the other team loses: team1 on "right"
     * charges team2 (code 4), and team2 on "left" charges team1 (code 3).
     */
    public void gamelost(final String team_side) {
		penalty_points = InfoClass.PILOTA_PENALTY_POINTS;
		if(pilotaGameClass.getGame_team().equals("team1") && team_side.equals("left")){
			team1LoosesGame();
			case_msg = 3;
		}else if(pilotaGameClass.getGame_team().equals("team2") && team_side.equals("right")){
			team2LoosesGame();
			case_msg = 4;
		}else if(pilotaGameClass.getGame_team().equals("team1") && team_side.equals("right")){
			team2LoosesGame();
			case_msg = 4;
		}else if(pilotaGameClass.getGame_team().equals("team2") && team_side.equals("left")){
			team1LoosesGame();
			case_msg = 3;
		}
		scoreUpdate();
	}

	/**
	 * Divides both game points by PILOTA_TRUNCATE_INTEGER and rounds by comparing each remainder
	 * with PILOTA_BAR_INTEGER. A remainder above the bar rounds that team up and the other down,
	 * with team1 checked first. If both sit exactly on the bar, the larger quotient rounds up; if
	 * both are below, both round down. Any other mix, such as one on the bar and one below, leaves
	 * the points untouched.
	 */
	private void pointTrancation() {
		int i_temp1,i_temp2;
		
		i_temp1 = pilotaGameClass.getTeam1_game_points() % InfoClass.PILOTA_TRUNCATE_INTEGER; 
		i_temp2 = pilotaGameClass.getTeam2_game_points() % InfoClass.PILOTA_TRUNCATE_INTEGER;
		
		double db_temp1 = (double) pilotaGameClass.getTeam1_game_points()/InfoClass.PILOTA_TRUNCATE_INTEGER;
		double db_temp2 = (double) pilotaGameClass.getTeam2_game_points()/InfoClass.PILOTA_TRUNCATE_INTEGER;
		
		if(i_temp1 > InfoClass.PILOTA_BAR_INTEGER ){
			pilotaGameClass.setTeam1_game_points((int) Math.ceil(db_temp1));
			pilotaGameClass.setTeam2_game_points((int) Math.floor(db_temp2));
		}else if(i_temp2 > InfoClass.PILOTA_BAR_INTEGER){
			pilotaGameClass.setTeam1_game_points((int) Math.floor(db_temp1));
			pilotaGameClass.setTeam2_game_points((int) Math.ceil(db_temp2));
		}else if(i_temp1 == InfoClass.PILOTA_BAR_INTEGER && i_temp2 == InfoClass.PILOTA_BAR_INTEGER){
			if(db_temp1 > db_temp2){
				pilotaGameClass.setTeam1_game_points((int) Math.ceil(db_temp1));
				pilotaGameClass.setTeam2_game_points((int) Math.floor(db_temp2));
			}else{
				pilotaGameClass.setTeam1_game_points((int) Math.floor(db_temp1));
				pilotaGameClass.setTeam2_game_points((int) Math.ceil(db_temp2));
			}
		}else if(i_temp1 < InfoClass.PILOTA_BAR_INTEGER && i_temp2 < InfoClass.PILOTA_BAR_INTEGER){
			pilotaGameClass.setTeam1_game_points((int) Math.floor(db_temp1));
			pilotaGameClass.setTeam2_game_points((int) Math.floor(db_temp2));
		}
	}

    /**
     * The win test uses raw points before truncation: game points plus ten times the extra must
     * reach ten times the points set. For example, 85 points with extra 0 against a set of 9 gives
     * 85 < 90, a loss. Truncation then shrinks the points before the helpers read them.
     */
    public void gameChoiceSelector() {
        penalty_points = InfoClass.PILOTA_PENALTY_POINTS;
		if(pilotaGameClass.getGame_team().equals("team1")){	
			if((pilotaGameClass.getTeam1_game_points()+(pilotaGameClass.getTeam1_game_extra()*10)) < ((pilotaGameClass.getGame_points_set())*10)){
                pointTrancation();
				team1LoosesGame();
				case_msg = 3;
			}else{
                pointTrancation();
				team1WinsGame();
				case_msg = 1;
			}
		}else if(pilotaGameClass.getGame_team().equals("team2")){
			if((pilotaGameClass.getTeam2_game_points()+(pilotaGameClass.getTeam2_game_extra()*10)) < ((pilotaGameClass.getGame_points_set())*10)){
                pointTrancation();
				team2LoosesGame();
				case_msg = 4;
			}else{
                pointTrancation();
				team2WinsGame();
				case_msg = 2;
			}
		}	
		scoreUpdate();
	}

	/**
	 * With game_extra equal to 1, each side keeps its own extra plus points, and team1 also gets
	 * the points set. Otherwise team2 gets 0 and team1 pools both extras, the penalty and points
	 * set times game_extra. For example, extras 1 and 2, penalty 3, set 5 and game_extra 2 give
	 * 1+2+3+10 = 16.
	 */
	private void team1WinsGame() {
		if(pilotaGameClass.getGame_extra() == 1){
			pilotaGameClass.setTeam1_game_total_points(pilotaGameClass.getTeam1_game_extra()+pilotaGameClass.getTeam1_game_points()+pilotaGameClass.getGame_points_set());
			pilotaGameClass.setTeam2_game_total_points(pilotaGameClass.getTeam2_game_extra()+pilotaGameClass.getTeam2_game_points());
		}else{
			pilotaGameClass.setTeam2_game_total_points(0);
			pilotaGameClass.setTeam1_game_total_points(pilotaGameClass.getTeam2_game_extra()+pilotaGameClass.getTeam1_game_extra()+penalty_points +(pilotaGameClass.getGame_points_set()*pilotaGameClass.getGame_extra()));
		}
	}

	private void team2WinsGame() {
		if(pilotaGameClass.getGame_extra() == 1){
			pilotaGameClass.setTeam2_game_total_points(pilotaGameClass.getTeam2_game_extra()+pilotaGameClass.getTeam2_game_points()+pilotaGameClass.getGame_points_set());
			pilotaGameClass.setTeam1_game_total_points(pilotaGameClass.getTeam1_game_extra()+pilotaGameClass.getTeam1_game_points());
		}else{
			pilotaGameClass.setTeam1_game_total_points(0);
			pilotaGameClass.setTeam2_game_total_points(pilotaGameClass.getTeam2_game_extra()+pilotaGameClass.getTeam1_game_extra()+ penalty_points +(pilotaGameClass.getGame_points_set()*pilotaGameClass.getGame_extra()));
		}
	}

	/**
	 * Same pooled sum as the win helpers' other branch, credited to team2 whatever game_extra is.
	 */
	private void team1LoosesGame() {
		pilotaGameClass.setTeam1_game_total_points(0);
		pilotaGameClass.setTeam2_game_total_points(pilotaGameClass.getTeam2_game_extra()+pilotaGameClass.getTeam1_game_extra()+ penalty_points +(pilotaGameClass.getGame_points_set()*pilotaGameClass.getGame_extra()));
	}

	private void team2LoosesGame() {
		pilotaGameClass.setTeam2_game_total_points(0);
		pilotaGameClass.setTeam1_game_total_points(pilotaGameClass.getTeam2_game_extra()+pilotaGameClass.getTeam1_game_extra()+ penalty_points +(pilotaGameClass.getGame_points_set()*pilotaGameClass.getGame_extra()));
	}
	
	/**
	 * Fixing the game points first means the win helper's game_extra == 1 branch adds PILOTA_KAPO
	 * to team1's total.
	 */
	private void team1KapoWin() {
		pilotaGameClass.setTeam1_game_points(InfoClass.PILOTA_KAPO);
		pilotaGameClass.setTeam2_game_points(0);
		team1WinsGame();
	}
	
	private void team2KapoWin() {
		pilotaGameClass.setTeam1_game_points(0);
		pilotaGameClass.setTeam2_game_points(InfoClass.PILOTA_KAPO);
		team2WinsGame();
	}
	
	/**
	 * Gives team1 exactly the gap between its set score and the set maximum, so after scoreUpdate
	 * it reaches the maximum and isFinish becomes true. For example, max 61 and score 40 give a
	 * total of 21.
	 */
	private void team2Anapodo() {
		pilotaGameClass.setTeam1_game_points(InfoClass.PILOTA_KAPO);
		pilotaGameClass.setTeam2_game_points(0);
		pilotaGameClass.setTeam2_game_total_points(0);
		pilotaGameClass.setTeam1_game_total_points(pilotaSetClass.getGame_max_points() - pilotaSetClass.getScore_team1());
	}

	private void team1Anapodo() {
		pilotaGameClass.setTeam2_game_points(InfoClass.PILOTA_KAPO);
		pilotaGameClass.setTeam1_game_points(0);
		pilotaGameClass.setTeam1_game_total_points(0);
		pilotaGameClass.setTeam2_game_total_points(pilotaSetClass.getGame_max_points() - pilotaSetClass.getScore_team2());
	}

	/**
	 * Must run after the game totals are set. The new score is the set score plus this game's
	 * total, written to the game and back to the set, so a second call would count the game twice.
	 * The game counter then rises by one and the finished flag is recomputed.
	 */
	private void scoreUpdate() {
		pilotaGameClass.setTeam1_score(pilotaSetClass.getScore_team1()+pilotaGameClass.getTeam1_game_total_points());
		pilotaGameClass.setTeam2_score(pilotaSetClass.getScore_team2()+pilotaGameClass.getTeam2_game_total_points());
		
		pilotaSetClass.setScore_team1(pilotaGameClass.getTeam1_score());
		pilotaSetClass.setScore_team2(pilotaGameClass.getTeam2_score());
		pilotaSetClass.setCurrent_game_no(pilotaSetClass.getCurrent_game_no()+1);
		checkIfSetFinished();
	}

	/**
	 * Either team reaching or passing the set maximum ends the set, even if both do.
	 */
	private void checkIfSetFinished() {
		
		if(pilotaSetClass.getScore_team1() >= pilotaSetClass.getGame_max_points() || pilotaSetClass.getScore_team2() >= pilotaSetClass.getGame_max_points()){
			 finish = true;
		}else{
			finish = false;
		}
		
		
	}
	
	public PilotaGameClass getPilotaGameClass() {
		return pilotaGameClass;
	}

	public PilotaSetClass getPilotaSetClass() {
		return pilotaSetClass;
	}


	public boolean isFinish() {
		return finish;
	}

	public int getCase_msg() {
		return case_msg;
	}
	 

}
