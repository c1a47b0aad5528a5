/*
 * Holds one player's saved progress: hero unlocks and levels, minion levels, currencies, per-stage
 * results and a set of parallel String log arrays. New puts the fields it touches back to a
 * starting profile, with each loop bound matched to the allocated size of its array.
 */
package com.daldavel.battleheroes.normal.freefull.google.global.android.common;

public class UserData {
	
	/**
	 * Sizes every per-stage array below, and New's stage loop uses it as its bound.
	 */
	final int MAX_STAGE = 50;

	boolean Tutorial;
	boolean MyCampTutorial;
	boolean ReviewOn;
	boolean HubLogIn;
	boolean InitRanking;
	boolean OpenHero[] = new boolean[24];
	int SelectHero[] = new int[12];
	boolean HeroDieCount[] = new boolean[6];
	boolean HeroAppear[] = new boolean[12];
	int HeroResponTime[] = new int[6];
	int HerosLevel[] = new int[60];
	int HeroExp[][] = new int[60][2];
	int HeroGetExp[] = new int[60];
	int HeroItemLevel[][] = new int[60][2];
	boolean OpenHeroItem[][] = new boolean[60][2];
	public int MinionLevel[] = new int[3];
	boolean CallingMyTeam;
	int CallMyTeam;
	
	int Gold;
	int Cristal;
	int Resurrection;
	
	///스테이지 클리어 정보 //
	int openMapNo;
	int nowMapNo;
	int mapClearGrade[] = new int[MAX_STAGE];
	long bestScore[] = new long[MAX_STAGE];
	int StagePlusLevel[] = new int[MAX_STAGE];
	boolean StagePlus[] = new boolean[MAX_STAGE];
	boolean StageBonusGold[] = new boolean[MAX_STAGE];
	
	//넥서스 업그레이드 정보//
	int NexusLevel;
	
	//넥서스 파괴 스테이지
	int DemolishLevel;
	
	//넥서스 스테이지 클리어 하기
	int ClearGoldLevel;
	
	int HPPosition;
	
    int VarLogNum;
    /**
     * These arrays are never allocated here and New does not touch them, so they stay null until
     * assigned.
     */
    String AmountVar[];
    String Date[];
    String ActionID[];
    String ActionName[];
    String AssetName[];
    String AmountPrev[];
    String AmountCurr[];
    String ItemID[];
    String ItemName[];
    
    /**
     * Leaves Resurrection, HPPosition, CallingMyTeam, CallMyTeam, VarLogNum and the log arrays as
     * they are, so on a reused object they keep their earlier values.
     */
    public void New() {
    	
		Tutorial = true;
		MyCampTutorial = true;
		ReviewOn = false;
		HubLogIn = false;
		InitRanking = false;
		for(int i=0; i<24; i++)
        	OpenHero[i] = false;
        for(int i=0; i<12; i++)
        	SelectHero[i] = -1;
        for(int i=0; i<6; i++){
        	HeroDieCount[i] = false;
        	HeroResponTime[i] = -1;
        }
        for(int i=0; i<12; i++)
        	HeroAppear[i] = false;
        for(int i=0; i<60; i++){
        	// Heroes and, below, minions start at level 1, while experience and item levels start
        	// at 0.
        	HerosLevel[i] = 1;
        	for(int j=0; j<2; j++){
        		HeroExp[i][j] = 0;
        		OpenHeroItem[i][j] = false;
            	HeroItemLevel[i][j] = 0;
        	}
        	HeroGetExp[i] = 0;
        }
        for(int i=0; i<3; i++)
        	MinionLevel[i] = 1;
        
        Gold = 888888642;
        Cristal = 888888642;
        
        openMapNo = 0; nowMapNo = 0;
        for(int i=0; i<MAX_STAGE; i++){
			mapClearGrade[i] = 0;
			bestScore[i] = 0;
			StagePlusLevel[i] = 0;
			StagePlus[i] = false;
			StageBonusGold[i] = false;
		}
        
        //넥서스 업그레이드 정보//
    	NexusLevel = 0;
    	
    	//넥서스 파괴 스테이지
    	DemolishLevel = 0;
    	
    	//넥서스 스테이지 클리어 하기
    	ClearGoldLevel = 0;
    }
}
