/*
 * Decides whether a piece may take a single orthogonal step by comparing codes, where a cell value
 * of ten or more is read by its tens digit.
 */
package org.daldaro.dev.android.game.chess;

public class Rule {
    public boolean canMove(int[][] qizi, int fromX, int fromY, int toX, int toY) {
	// only single orthogonal steps are allowed
	if ((Math.abs(fromY - toY) + Math.abs(fromX - toX)) > 1)
	    return false;
	int value;
	if (qizi[toX][toY] >= 10) {
	    value = qizi[toX][toY] / 10 - qizi[fromX][fromY];
	} else {
	    value = qizi[toX][toY] - qizi[fromX][fromY] / 10;
	}
	// A difference of 6 is always allowed, e.g. 1 onto 70 gives 7 - 1. A difference of -6 is
	// allowed only onto an empty cell.
	if (value == 6)
	    return true;
	if (value <= 0) {
	    if (value == -6 && qizi[toX][toY] != 0) {
		return false;
	    } else {
		return true;
	    }
	}
	return false;
    }
}
