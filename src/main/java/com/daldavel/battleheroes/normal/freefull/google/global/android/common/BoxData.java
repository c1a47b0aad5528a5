/*
 * Mutable record of one box's state, position, HP pair, gold, timing and bounds. The constructor
 * zeroes the counters and bounds, and Get copies every field from another BoxData.
 */
package com.daldavel.battleheroes.normal.freefull.google.global.android.common;

public class BoxData {

    int[] HP = new int[2];
    /**
     * State, Kind and Cristal start at -1 instead of 0.
     */
    int State = -1;
    int Kind = -1;
    float x = 0.0f;
    float y = 0.0f;
    int Cristal = -1;
    boolean GoldCheck = false;
    int Gold = 0;
    int Time;
    int Frame;
    int DeleteFrame;
    boolean DeleteCheck;
    float boxX;
    float boxY;
    float boxW;
    float boxH;

    public BoxData() {
	HP[0] = HP[1] = 0;
	Time = 0;
	Frame = 0;
	DeleteFrame = 0;
	DeleteCheck = false;
	boxX = boxY = boxW = boxH = 0.0f;
    }

    /**
     * HP values are copied element by element into this object's own array, so the two objects
     * never share it.
     */
    public void Get(BoxData B) {
	
	State = B.State;
	Kind = B.Kind;
	x = B.x;
	y = B.y;
	Cristal = B.Cristal;
	GoldCheck = B.GoldCheck;
	Gold = B.Gold;
	HP[0] = B.HP[0];
	HP[1] = B.HP[1];
	Time = B.Time;
	Frame = B.Frame;
	DeleteFrame = B.DeleteFrame;
	DeleteCheck = B.DeleteCheck;
	boxX = B.boxX;
	boxY = B.boxY;
	boxW = B.boxW;
	boxH = B.boxH;
    }

}
