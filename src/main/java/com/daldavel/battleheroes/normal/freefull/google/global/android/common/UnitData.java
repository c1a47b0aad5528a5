/*
 * Holds the full mutable state of one battle unit in package-private fields, with fixed-size
 * arrays allocated once per object. Get copies another unit's state into this one field by field.
 * It copies array contents element by element, so Get never makes the two objects share an array.
 * It stores countnum one lower than the source. The Encode fields are copied next to their plain
 * counterparts, so a copy carries both.
 */
package com.daldavel.battleheroes.normal.freefull.google.global.android.common;

public class UnitData {
	boolean isHero;
	boolean isMine;
	int State;
	int kind;
	boolean LevelUp;
	int LevelUpFrame;
	float x,y,starty;
	/**
	 * Two-slot array; Get copies both entries, so any slot added here also needs its own copy line
	 * there.
	 */
	float hp[] = new float[2];
	float att,dep,attdelay,attspeed,movespeed,PlusX;
	float cri;
	float range;
	/**
	 * Nine entries, matching the nine rows of stopt; Get walks both with one loop bounded by
	 * strange.length, so the two sizes must stay equal or the stopt access goes out of bounds.
	 */
	int[] strange = new int[9];
	int strangecount;
	float AirBornY,AirBornFrame;
	float AirBornMaxY;
	float nowframe;
	int skillkind[] = new int[2];
	int useskillframe[]  = new int[2];
	int maxskillframe[]  = new int[2];
	int skillpo;
	int skillendframe;
	int countnum;
	/**
	 * The first index spans two slots, like skillkind and skillpower, and the second spans seven;
	 * Get copies these with the hard-coded bounds 2 and 7, which must track these sizes.
	 */
	float SkillPosX[][] =  new float[2][7];
	float SkillPosY[][] =  new float[2][7];
	float skillpower[] =  new float[2];
	float skillcool[][] =  new float[2][2];
	int skillFrame[][] =  new int[2][7];
	int skillcontinuecount;
	int skillmove;
	float stopt[][] = new float[9][5];
	int camp;
	boolean dir;
	boolean isSplashAttack;
	int Circumstance;
	int Frame;
	int Target;
	boolean unbeatable;
	int EffectCount;
	boolean DeleteCheck;
	float EffectData[][] = new float[3][4];
	float shadowwid, shadowhei;
	int homedelay;
	boolean thisFrameAttack;
	boolean thisFrameAttack2;
	boolean isPiercing;
	float[] SkillRange = new float[2];
	int PiercingNum;
	int PlusHP;
	int Level;
	int DrawHPGage;
	int HealingFrame;
	float MinRange, MaxRange;
	float PlusCri;
	float Plusatt,Plusdef,Plusattspeed,Plusmovespeed;
	boolean Talk;
	boolean TalkOn;
	int TalkNum;
	int TalkFrame;
	int TalkCheckFrame;
	int TalkOnFrame;
	boolean SkillOn[] = new boolean[2];
	
	float Encodehp[] = new float[2];
	float Encodeatt,Encodedep,Encodeattspeed,Encodeattdelay,Encodemovespeed,Encodecri;
	float Encodeskillpower[] = new float[2];
	float Encodeskillcool[][] = new float[2][2];
	float EncodePlusatt,EncodePlusattspeed,EncodePlusdef,EncodePlusmovespeed;
	
	/**
	 * Overwrites this unit with Unit's state. Unit must be non-null and keep the array sizes from
	 * the field initializers, since the loops index its arrays with this object's bounds or with
	 * literal counts.
	 */
	public void Get(UnitData Unit)
	{
		isHero = Unit.isHero;
		isMine = Unit.isMine;
		State = Unit.State;
		kind = Unit.kind;
		LevelUp = Unit.LevelUp;
		LevelUpFrame = Unit.LevelUpFrame;
		x=Unit.x;y=Unit.y;starty=Unit.starty;
		hp[0]=Unit.hp[0];hp[1]=Unit.hp[1];
		att=Unit.att;dep=Unit.dep;attdelay=Unit.attdelay;attspeed=Unit.attspeed;movespeed=Unit.movespeed;
		cri=Unit.cri;isSplashAttack=Unit.isSplashAttack;
		Circumstance = Unit.Circumstance;
		Frame = Unit.Frame;
		range=Unit.range;nowframe=Unit.nowframe;
		camp = Unit.camp;
		// Stored one below the source, so copying a unit whose countnum is 5 gives 4; every other
		// copied scalar is taken unchanged.
		countnum = Unit.countnum-1;
		// One loop fills strange and all five columns of each stopt row, using strange's length as
		// the bound for both.
		for(int i=0;i<strange.length;i++)
		{
			strange[i]=Unit.strange[i];
			stopt[i][0]=Unit.stopt[i][0];
			stopt[i][1]=Unit.stopt[i][1];
			stopt[i][2]=Unit.stopt[i][2];
			stopt[i][3]=Unit.stopt[i][3];
			stopt[i][4]=Unit.stopt[i][4];
		}
		strangecount = Unit.strangecount;
		shadowwid = Unit.shadowwid; shadowhei = Unit.shadowhei;
		Target = Unit.Target;
		EffectCount = Unit.EffectCount;
		// The bounds come from this object's EffectData, so Unit's array must also be at least 3
		// by 4.
		for(int i=0;i<EffectData.length;i++)
			for(int j=0;j<EffectData[i].length;j++)
				EffectData[i][j]=Unit.EffectData[i][j];
		skillpower[0]=Unit.skillpower[0];
		skillpower[1]=Unit.skillpower[1];
		skillcool[0][0]=Unit.skillcool[0][0];
		skillcool[0][1]=Unit.skillcool[0][1];
		skillcool[1][0]=Unit.skillcool[1][0];
		skillcool[1][1]=Unit.skillcool[1][1];
		thisFrameAttack=Unit.thisFrameAttack;
		thisFrameAttack2=Unit.thisFrameAttack2;
		DrawHPGage = Unit.DrawHPGage;
		DeleteCheck=Unit.DeleteCheck;
		dir = Unit.dir;
		Level = Unit.Level;
		homedelay = Unit.homedelay;
		PlusHP = Unit.PlusHP;
		skillendframe = Unit.skillendframe;
		skillkind[0]=Unit.skillkind[0];
		skillkind[1]=Unit.skillkind[1];
		useskillframe[0]=Unit.useskillframe[0];
		maxskillframe[0]=Unit.maxskillframe[0];
		useskillframe[1]=Unit.useskillframe[1];
		maxskillframe[1]=Unit.maxskillframe[1];
		skillpo = Unit.skillpo;
		PlusX = Unit.PlusX;
		SkillOn[0] = Unit.SkillOn[0]; SkillOn[1] = Unit.SkillOn[1];
		unbeatable = Unit.unbeatable;
		// Literal bounds are used rather than lengths; they cover the whole 2 by 7 allocation of
		// all three arrays.
		for(int i=0; i<2; i++){
			for(int j=0; j<7; j++){
				SkillPosX[i][j] = Unit.SkillPosX[i][j];
				SkillPosY[i][j] = Unit.SkillPosY[i][j];
				skillFrame[i][j] = Unit.skillFrame[i][j];
			}
		}
		AirBornY = Unit.AirBornY; AirBornMaxY = Unit.AirBornMaxY; AirBornFrame = Unit.AirBornFrame;  
		skillcontinuecount = Unit.skillcontinuecount; skillmove = Unit.skillmove;
		SkillRange[0] = Unit.SkillRange[0]; SkillRange[1] = Unit.SkillRange[1];
		PiercingNum = Unit.PiercingNum;
		HealingFrame = Unit.HealingFrame;
		MinRange = Unit.MinRange; MaxRange = Unit.MaxRange;
		PlusCri = Unit.PlusCri;
		Plusatt = Unit.Plusatt; Plusattspeed =Unit.Plusattspeed; Plusdef = Unit.Plusdef; Plusmovespeed = Unit.Plusmovespeed;
		Talk = Unit.Talk;TalkOn = Unit.TalkOn;TalkNum=Unit.TalkNum;TalkFrame=Unit.TalkFrame;TalkCheckFrame=Unit.TalkCheckFrame;TalkOnFrame=Unit.TalkOnFrame;
		// Encode values are copied verbatim, not recomputed from the plain stats copied above.
		Encodehp[0]=Unit.Encodehp[0]; Encodehp[1]=Unit.Encodehp[1];
		Encodeatt=Unit.Encodeatt; Encodedep=Unit.Encodedep; Encodeattspeed=Unit.Encodeattspeed; Encodeattdelay=Unit.Encodeattdelay; Encodemovespeed=Unit.Encodemovespeed; Encodecri=Unit.Encodecri;
		Encodeskillpower[0] = Unit.Encodeskillpower[0]; Encodeskillpower[1] = Unit.Encodeskillpower[1]; 
		Encodeskillcool[0][0] = Unit.Encodeskillcool[0][0]; Encodeskillcool[0][1] = Unit.Encodeskillcool[0][1]; 
		Encodeskillcool[1][0] = Unit.Encodeskillcool[1][0]; Encodeskillcool[1][1] = Unit.Encodeskillcool[1][1];
		EncodePlusatt=Unit.EncodePlusatt;
		EncodePlusattspeed=Unit.EncodePlusattspeed;
		EncodePlusdef=Unit.EncodePlusdef;
		EncodePlusmovespeed=Unit.EncodePlusmovespeed;
	}
}
