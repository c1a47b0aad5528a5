/*
 * Decides whether an AI unit uses a skill slot. Each CheckSkill_N returns false while that slot's
 * useskillframe is positive. Otherwise it counts enemies within the slot's SkillRange into ECount
 * and applies a rule to that count, and for CheckSkill_100 and CheckSkill_201 also to the unit's
 * HP. GetEnemyCountByRange also refills HeroHPSum, HeroCount and RangeUnitCount and sets lu.
 * CheckMyHP reads lu, so the count must come first.
 */
package com.daldavel.battleheroes.normal.freefull.google.global.android.common;

public class SkillCheck {

	int HPDownCheckCount;

	boolean HeroHP50Down;
	
	/**
	 * Sum of hp[0] over enemy heroes in range, rebuilt on each count.
	 */
	int HeroHPSum;

	int	HeroCount;
	
	/**
	 * In-range non-hero enemies of kind 1. It is zeroed when a melee non-hero is nearer.
	 */
	int	RangeUnitCount;

	/**
	 * The unit last passed to GetEnemyCountByRange.
	 */
	UnitData lu;

	SCENE_GAME 		game;
	UnitProcess 	uproc;
	CommonUtil		util;



    public boolean CheckSkill_0( UnitData unit ) {
    	boolean ret = false;

    	if( unit.useskillframe[0] > 0 ) return false;

    	ECount = GetEnemyCountByRange(unit,0);

    	// Three or more enemies always fire. One or two fire when rand(10) < 5. None never fires.
    	if( CheckEnemyCount(3) ) {
    		return true;
    	}
    	else if( CheckEnemyCount(1) ) {

    		if( util.rand(10) < 5 ) return true;
    	}

    	return ret;
    }

    /**
     * Same rule as CheckSkill_0, applied to slot 1.
     */
    public boolean CheckSkill_1( UnitData unit ) {
    	boolean ret = false;

    	if( unit.useskillframe[1] > 0 ) return false;

    	ECount = GetEnemyCountByRange(unit,1);

    	if( CheckEnemyCount(3) ) {
    		return true;
    	}
    	else if( CheckEnemyCount(1) ) {

    		if( util.rand(10) < 5 ) return true;
    	}

    	return ret;
    }


        
    public boolean CheckSkill_100( UnitData unit ) {
    	boolean ret = false;

    	if( unit.useskillframe[0] > 0 ) return false;

    	ECount = GetEnemyCountByRange(unit,0);

    	// Needs at least one enemy, then the chance rises as HP falls. For example, hp 50 of 100
    	// fails 50 > 80 but passes 50 > 40, so it takes the 70 roll.
    	if( CheckEnemyCount(1) ) {
    		if( CheckMyHP(0.8f) ) {
        		//MyHP가 80퍼이상일때 30%의 확률로 나와라.
        		if( util.rand(100) < 30 ) return true;
        	}
        	else if( CheckMyHP(0.4f) ) {
        		//MyHP가 80~40퍼 일때 70%의 확률로 나와라.
        		if( util.rand(100) < 70 ) return true;
        	}
        	else if( !CheckMyHP(0.4f) ) {
        		//MyHP가 40퍼 이하 일때 100%의 확률로 나와라.
        		return true;
        	}
    	}

    	return ret;
    }

    public boolean CheckSkill_101( UnitData unit ) {
    	boolean ret = false;

    	if( unit.useskillframe[1] > 0 ) return false;

    	ECount = GetEnemyCountByRange(unit,1);

    	if( CheckEnemyCount(3) ) {
    		return true;
    	}
    	else if( CheckEnemyCount(1) ) {

    		if( util.rand(10) < 5 ) return true;
    	}

    	return ret;
    }

    public boolean CheckSkill_200( UnitData unit ) {
    	boolean ret = false;

    	if( unit.useskillframe[0] > 0 ) return false;

    	ECount = GetEnemyCountByRange(unit,0);

    	if( CheckEnemyCount(3) ) {
    		return true;
    	}
    	else if( CheckEnemyCount(1) ) {

    		if( util.rand(10) < 5 ) return true;
    	}

    	return ret;
    }

    public boolean CheckSkill_201( UnitData unit ) {
    	boolean ret = false;

    	if( unit.useskillframe[1] > 0 ) return false;

    	ECount = GetEnemyCountByRange(unit,1);

    	if( CheckEnemyCount(1) ) {
    		if( CheckMyHP(0.8f) ) {
        		//MyHP가 80퍼이상일때 30%의 확률로 나와라.
        		if( util.rand(100) < 30 ) return true;
        	}
        	else if( CheckMyHP(0.4f) ) {
        		//MyHP가 80~40퍼 일때 70%의 확률로 나와라.
        		if( util.rand(100) < 70 ) return true;
        	}
        	else if( !CheckMyHP(0.4f) ) {
        		//MyHP가 40퍼 이하 일때 100%의 확률로 나와라.
        		return true;
        	}
    	}

    	return ret;
    }

    private int GetEnemyCountByRange(UnitData unit, int skillnum) {
      	int retCount = 0;

		HeroHPSum = 0;
		HeroCount = 0;
		RangeUnitCount = 0;

    	// Camps are 0 and 1, and this picks the other one.
    	int target = (unit.camp + 1) % 2;

    	float minRanged = 9999;
    	float minMelee = 9999;

    	for( int i = 0; i < game.uproc.unitcount[ target ]; i++ ) {
    		UnitData enemy = game.uproc.unit[target][i];

    		boolean in = false;
    		// Facing right counts every enemy with x at most unit.x + range. Facing left counts
    		// every enemy with x at least unit.x - range.
    		if( unit.dir == false ) { //right
    			if( enemy.x <= unit.x + unit.SkillRange[skillnum] ) in = true;
    		}
    		else {
    			if( enemy.x >= unit.x - unit.SkillRange[skillnum] ) in = true;
    		}
    		if (in) {
        		if( enemy.isHero ) {
        			HeroHPSum += enemy.hp[0];
        			HeroCount++;
        		}
        		else {
        			float dist = Math.abs( unit.x - enemy.x );
        			if( enemy.kind == 1 ) {
        				RangeUnitCount++;
        				if( minRanged > dist ) minRanged = dist;
        			}else {
        				if( minMelee > dist ) minMelee = dist;
        			}
        		}

	    		 retCount++;
    		}
    	}

    	// For example, nearest ranged 120 and nearest melee 80 gives 0. With no melee in range,
    	// minMelee stays 9999 and the count is kept.
    	if( minRanged > minMelee ) {
    		RangeUnitCount = 0;
    	}

       	lu = unit;
    	return retCount;

    }
    private boolean CheckEnemyCount(int count) {
    	return ( ECount >= count );
    }


    private boolean CheckMyHP( float data ) {
    	UnitData my = lu;

    	// The test is strict, so at exactly 80% of hp[1], CheckMyHP(0.8f) is false.
    	return (my.hp[0] > my.hp[1]*data);
   }
    
    public SkillCheck( SCENE_GAME game ) {
    	this.game = game;
    	uproc = this.game.uproc;
    	util = this.game.util;
    }

    /**
     * Enemy count from the latest GetEnemyCountByRange, read by CheckEnemyCount.
     */
    int ECount;
}
