/*
 * Checks Rule.canMove on boards that hold only the pieces each test places. Also checks
 * AndroidTool.initRandom, whose output GameView uses to shuffle the pieces.
 */
package org.daldaro.dev.android.game.chess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.daldaro.dev.android.game.tool.AndroidTool;
import org.junit.Test;

public class RuleTest {
    private final Rule rule = new Rule();

    /**
     * Places from at (1, 1) and to directly below it at (1, 2), so each case is a one-step move or
     * capture.
     */
    private boolean step(int from, int to) {
	int[][] qizi = new int[4][8];
	qizi[1][1] = from;
	qizi[1][2] = to;
	return rule.canMove(qizi, 1, 1, 1, 2);
    }

    @Test
    public void onlyOneOrthogonalStep() {
	int[][] qizi = new int[4][8];
	qizi[0][0] = 1;
	assertTrue(rule.canMove(qizi, 0, 0, 1, 0));
	assertFalse(rule.canMove(qizi, 0, 0, 0, 2));
	assertFalse(rule.canMove(qizi, 0, 0, 1, 1));
    }

    @Test
    public void captureRanks() {
	assertTrue(step(3, 30));
	assertTrue(step(30, 3));
	assertTrue(step(4, 30));
	assertFalse(step(3, 40));
	assertFalse(step(30, 4));
	assertTrue(step(1, 70));
	assertTrue(step(10, 7));
	assertFalse(step(7, 10));
	assertFalse(step(70, 1));
    }

    @Test
    public void emptyTargetFromEitherSide() {
	assertTrue(step(7, 0));
	assertTrue(step(70, 0));
	assertTrue(step(60, 0));
    }

    @Test
    public void initRandomIsAPermutationWithZeroFirst() {
	// Each of 100 draws must hold every number from 0 to 31 exactly once, with 0 in the first
	// slot.
	for (int n = 0; n < 100; n++) {
	    int[] random = AndroidTool.initRandom();
	    assertEquals(0, random[0]);
	    int[] sorted = random.clone();
	    Arrays.sort(sorted);
	    for (int k = 0; k < 32; k++) {
		assertEquals(k, sorted[k]);
	    }
	}
    }
}
