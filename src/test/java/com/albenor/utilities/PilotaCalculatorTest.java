/*
 * Checks the scoring rules of one Pilota game through PilotaCalculator. calculate builds a game
 * from a bidding team, a bid, a multiplier in game_extra, the first team's points and each team's
 * declarations, and pairs it with the shared set. One of gameChoiceSelector, gameKapo or gamelost
 * then scores it. The game totals, the case code and the set are read back.
 */
package com.albenor.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.albenor.dbToclass.PilotaGameClass;
import com.albenor.dbToclass.PilotaSetClass;

import org.junit.Test;

/** The scoring rules of a game of Pilota. */
public class PilotaCalculatorTest {

	/**
	 * A new JUnit instance is made for each case, so each case gets its own set; its max is set to
	 * 301 on first use, and a score put on it, as in the last case, carries into the next
	 * calculator.
	 */
	private PilotaSetClass set = new PilotaSetClass();

	private PilotaCalculator calculate(String team, int bid, int extra, int points1, int declarations1,
			int declarations2) {
		PilotaGameClass game = new PilotaGameClass();
		game.setGame_team(team);
		game.setGame_points_set(bid);
		game.setGame_extra(extra);
		game.setTeam1_game_points(points1);
		// The two teams' points always add up to 162 here.
		game.setTeam2_game_points(162 - points1);
		// Declarations are given in points and stored in tens: 20 becomes 2.
		game.setTeam1_game_extra(declarations1 / 10);
		game.setTeam2_game_extra(declarations2 / 10);
		if (set.getGame_max_points() == 0) {
			set.setGame_max_points(301);
		}
		return new PilotaCalculator(game, null, set);
	}

	private static void assertTotals(PilotaCalculator calculator, int total1, int total2) {
		assertEquals(total1, calculator.getPilotaGameClass().getTeam1_game_total_points());
		assertEquals(total2, calculator.getPilotaGameClass().getTeam2_game_total_points());
	}

	@Test
	public void pointsAreRoundedToTensTowardsTheSevenOrTheHigherSix() {
		PilotaCalculator calculator = calculate("team1", 8, 1, 87, 0, 0);
		calculator.gameChoiceSelector();
		// Team1 bid 8 and made it with 87 points, which rounds up to 9, while team2's 75 rounds
		// down to 7.
		assertTotals(calculator, 9 + 8, 7);
		assertEquals(1, calculator.getCase_msg());

		calculator = calculate("team2", 8, 1, 76, 0, 0);
		calculator.gameChoiceSelector();
		// Here team2 holds 86 against 76: 86 goes up to 9 and 76 down to 7, so the higher six
		// carries.
		assertTotals(calculator, 7, 9 + 8);
		assertEquals(2, calculator.getCase_msg());
	}

	@Test
	public void declarationsCountTowardsTheBid() {
		PilotaCalculator calculator = calculate("team1", 10, 1, 80, 20, 0);
		calculator.gameChoiceSelector();
		// Team1's 8 points plus its 2 of declarations reach the bid of 10, giving 2 + 8 + 10 = 20,
		// and team2 keeps its 8.
		assertTotals(calculator, 2 + 8 + 10, 8);

		calculator = calculate("team2", 9, 1, 82, 20, 0);
		calculator.gameChoiceSelector();
		assertEquals(4, calculator.getCase_msg());
		// Team2 has 80, so 8, short of its bid of 9, while team1 holds the declarations; team1
		// takes its 2, the whole 16 and the bid, 27, with case 4.
		assertTotals(calculator, 2 + 16 + 9, 0);
	}

	@Test
	public void doubledGamesGoWholeToTheWinner() {
		PilotaCalculator calculator = calculate("team1", 8, 2, 100, 0, 0);
		calculator.gameChoiceSelector();
		// With the multiplier 2 the bid counts twice: 8 × 2 = 16 on top of the game's 16, all to
		// team1.
		assertTotals(calculator, 16 + 16, 0);

		calculator = calculate("team1", 8, 4, 60, 0, 0);
		calculator.gameChoiceSelector();
		assertEquals(3, calculator.getCase_msg());
		// A multiplier of 4 on a failed bid of 8 gives team2 16 + 32, with case 3.
		assertTotals(calculator, 0, 16 + 32);
	}

	@Test
	public void capoWinsOnlyUpToItsTwentyFivePoints() {
		PilotaCalculator calculator = calculate("team2", 8, 1, 0, 0, 0);
		calculator.gameKapo(InfoClass.RIGHT);
		assertEquals(6, calculator.getCase_msg());
		// A capo at a bid of 8 makes 25 + 8 for team2, with case 6.
		assertTotals(calculator, 0, 25 + 8);

		calculator = calculate("team1", 26, 1, 0, 0, 0);
		calculator.gameKapo(InfoClass.LEFT);
		assertEquals(3, calculator.getCase_msg());
		// A bid of 26 is above the capo's 25 and goes to the other side as 16 + 26, with case 3.
		assertTotals(calculator, 0, 16 + 26);
	}

	@Test
	public void wrongPlayAndInverseCapoScoreForTheOtherTeam() {
		PilotaCalculator calculator = calculate("team1", 9, 2, 0, 0, 0);
		calculator.gamelost(InfoClass.RIGHT);
		assertEquals(4, calculator.getCase_msg());
		// A wrong play with the multiplier 2 on a bid of 9 gives team1 16 + 18 and does not end
		// the set.
		assertTotals(calculator, 16 + 18, 0);
		assertFalse(calculator.isFinish());

		set.setScore_team2(100);
		calculator = calculate("team1", 9, 1, 0, 0, 0);
		calculator.gameKapo(InfoClass.RIGHT);
		assertEquals(7, calculator.getCase_msg());
		// An inverse capo gives team2 exactly what it lacks to the max, 301 − 100 = 201; that ends
		// the set and moves its game counter to 2.
		assertTotals(calculator, 0, 301 - 100);
		assertTrue(calculator.isFinish());
		assertEquals(2, calculator.getPilotaSetClass().getCurrent_game_no());
	}
}
