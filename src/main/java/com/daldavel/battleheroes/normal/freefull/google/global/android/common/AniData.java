package com.daldavel.battleheroes.normal.freefull.google.global.android.common;

/**
 * A battle animation that runs while check is set; frame counts its frames. For the result, camp
 * is the camp that lost (0 the player's).
 */
public class AniData {
	/**
	 * Counts up from 0 while check is set; SetGame resets both.
	 */
	boolean check;
	int camp;
	int frame;
}
