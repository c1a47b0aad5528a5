package com.daldavel.battleheroes.normal.freefull.google.global.android.common;

public class ArrowData {
	int State;	// 0 end, 1, arrow run, 2, dead
	float x;
	float y;
	int kind;
	float dmg;
	float xmove, ymove;
	float yplus;
	float endy;
	int camp;
	boolean DeleteCheck;
	boolean isPiercing;		//관통시키냐 아니냐
	boolean isMine;			//1레벨 미만 숙주정령은 아군공격을 당한다 이거.
	
	float cri;
	
	int FXGImgNum[] = new int[2]; //해당 오브젝트의 FXG Image No와 Frame No
	float NowFrame;
	float EndFrame;
	
	float Angle;
	
	int srcKind;		// 시전한 멀티 Kind
	boolean srcHero;	// 시전한 멀티 HeroID
	
	
	int skillKind;		//스킬에 의한 데미지면 스킬아이디, 평타면 -1(히어로 명중 인정시에만)

	boolean GetHP;
	
	int PiercingNum;
	
	/**
	 * Copies every field from the given arrow; FXGImgNum is copied by value into this object's own
	 * array, so the two arrows never share it afterwards.
	 */
	public void Get(ArrowData arrow) {
		State = arrow.State;
		x = arrow.x;
		y = arrow.y;
		kind = arrow.kind;
		dmg = arrow.dmg;
		xmove = arrow.xmove;
		ymove = arrow.ymove;
		yplus = arrow.yplus;
		endy = arrow.endy;
		camp = arrow.camp;
		DeleteCheck = arrow.DeleteCheck;
		isPiercing = arrow.isPiercing;
		isMine = arrow.isMine;
		
		cri = arrow.cri;
		
		// Only the first two entries are copied, matching the array length of 2 set at
		// declaration.
		FXGImgNum[0] = arrow.FXGImgNum[0];
		FXGImgNum[1] = arrow.FXGImgNum[1];
		NowFrame = arrow.NowFrame;
		EndFrame = arrow.EndFrame;
		
		Angle = arrow.Angle;
		
		srcKind = arrow.srcKind;		// 시전한 멀티 Kind
		srcHero = arrow.srcHero;	// 시전한 멀티 HeroID
				
		skillKind = arrow.skillKind;
		
		// New fields must be added here too, or copies will silently keep stale values.
		GetHP = arrow.GetHP;
		
		PiercingNum = arrow.PiercingNum;
	}
}
