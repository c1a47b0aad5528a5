/*
 * Per-tower state: camp, position, hp and attspeed pairs, range, att, dep, effect arrays and
 * destroy flags. The Encode-prefixed fields parallel att, dep, hp and attspeed.
 */
package com.daldavel.battleheroes.normal.freefull.google.global.android.common;

public class TowerData {
	
	public TowerData() {

	}
		int camp;
	    int kind;
	    float x;
	    float y;
	    float[] hp		= new float[2];
	    float[] attspeed	= new float[2];
	    float range;
	    float att;
	    float dep;
	    int EffectCount;
	    float EffectFrame;
	    float[][] EffectData = new float[3][4];
	    float[] EffectSize	= new float[2];
	    int DestroyFrame;
	    int imgnum;

		float Encodeatt;	
	    float Encodedep;
			float[] Encodehp    = new float[2];    
	    float[] Encodeattspeed    = new float[2];
	    int DrawRange;    
	    	    
	    
	    int isNexus;
	    boolean isDestroy;
	    
	    boolean HeroMinion;
	    boolean DestroyCheck;
}
