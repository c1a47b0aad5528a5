/*
 * Records one hit: position, frame count, random effect choice, and critical and skill flags.
 */
package com.daldavel.battleheroes.normal.freefull.google.global.android.common;

public class HitEffect
{
	boolean	HitEnemy;
	int		HitFrame;
	int		RandomHitEffect;
	
	float	x;
	float	y;
	
	boolean isCri;
	boolean isSkill;
	
	public HitEffect()
	{
	}

}
