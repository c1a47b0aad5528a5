/*
 * Per-stage clear flags and ClearStar values for 50 stages, indexed by stage.
 */
package com.daldavel.battleheroes.normal.freefull.google.global.android.common;

public class StageData {

	final int MAX_STAGE = 50;

	boolean[] Clear;
	int[] ClearStar;
	
	public StageData() {
    	Clear = new boolean[MAX_STAGE];
    	ClearStar = new int[MAX_STAGE];
	}
	
	
}
