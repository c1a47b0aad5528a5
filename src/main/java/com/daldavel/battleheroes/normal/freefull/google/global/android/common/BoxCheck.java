/*
 * Holds one box-check entry; Get copies frame, count, kind and gold but leaves ison unchanged.
 */
package com.daldavel.battleheroes.normal.freefull.google.global.android.common;

public class BoxCheck {
    boolean ison;
    int frame = 0;
    int count = 0;
    int kind = 0;
    int gold = 0;
    
    public void Get(BoxCheck g) {
	frame = g.frame;
	count = g.count;
	kind = g.kind;
	gold = g.gold;
    }
}
