package com.daldavel.battleheroes.normal.freefull.google.global.android.common;

/**
 * Defines the Java class BoxProcess.
 * This class handles box processing.
 */
public class BoxProcess {
	
	/**
	 * The reference of the SCENE_GAME class
	 */
	SCENE_GAME game;
	
	/**
	 * The units of the width and height
	 */
	int WIDTH, HEIGHT;
	
    /**
     * The reference of the image class
     */
	ImageProcess im;
	CommonUtil util;
	UserData ud;
	DataBase db;
	
	/**
	 * The maximum number of the box
	 */
	final int MAX_BOX = 10;
	
	/**
	 * The counting number of the box
	 */
	public int boxcount;
	
    /**
     * The data class of the box
     * @see BoxData
     */
	BoxData[] box;
	
	final int BOX_WAIT = 0;
	final int BOX_INSERT = 1;
	final int BOX_NONE = 10;
	final int BOX_TOUCH = 20;
	final int BOX_BOMB = 30;
	final int BOX_DELETE = 40;	
	final int BOX_INNER = 50;
	
	BoxCheck[] boxcheck;
	int[] SHOW_IN_BOX = new int[MAX_BOX];
	int countbox;
	boolean boxin = false;

	int [][] DRAW_RANK = new int[MAX_BOX][3];
	
	/**
	 * Constructor
	 * 
	 * @param game
	 */
	public BoxProcess(SCENE_GAME game) {
		this.game = game;

		im = this.game.im;
		util = this.game.util;
		ud = this.game.ud;
		db = this.game.db;
		WIDTH = this.game.WIDTH;
		HEIGHT = this.game.HEIGHT;
	}

    /**
     * This function draws the box.
     * 
     * @param box
     * @see #DrawAllBox()
     */
	private void DrawBox(BoxData box) {
		if(box.State == BOX_DELETE)
			im.gl10.glColor4f(1.0f - box.DeleteFrame/20.0f, 1.0f - box.DeleteFrame/20.0f, 1.0f - box.DeleteFrame/20.0f, 1.0f - box.DeleteFrame/20.0f);			
		
		if(box.Kind == 0) {
			im.FXGDraw(game.GoldBox, box.x - game.ScrollX, 290 + box.y, box.Frame);
		} else {
			im.FXGDraw(game.SilverBox, box.x - game.ScrollX, 290 + box.y, box.Frame);
		}
        
		if(box.HP[0] > 0) {
			im.DrawImgS(game.UIImg, 96, box.x - game.UIImg.si[96].wid/2 - game.ScrollX, 290 + box.y - 90);
			// Bar width is proportional to remaining HP. For example, a width of 60 with HP 2 of 4
			// gives a 30-pixel bar.
			float boxhp=game.UIImg.si[97].wid*box.HP[0]/box.HP[1];
			im.DrawImgS(game.UIImg, 97, box.x - game.UIImg.si[96].wid/2 - game.ScrollX + 1, 290 + box.y - 90 + 1, 0, 0, (int)boxhp, game.UIImg.si[97].hei);
		}
		// restore the color after fading
		if(box.State == BOX_DELETE)
			im.gl10.glColor4f(1, 1, 1, 1);
		
		// Only after all HP is gone: the reward rises one pixel per frame after 87, the first
		// frame of BOX_BOMB.
		if(box.HP[0] == 0  && box.State != BOX_DELETE) {
			// rising offset of the reward above the opened box
			int dist=box.Frame-87;
			if(box.Kind == 0) {
				im.DrawImgS(game.UIImg, 41, box.x - game.ScrollX - 30, 290 + box.y - dist - box.boxH - game.UIImg.si[55].hei);
			}
			if(box.GoldCheck)
			{
				im.DrawNumSize(box.x - game.ScrollX, 290 + box.y - dist - box.boxH, box.Gold, game.UIImg, -1, 0, 0, 118, 0.7f);
				im.DrawImgS(game.UIImg, 55, box.x - game.ScrollX - game.UIImg.si[55].wid, 290 + box.y - dist - box.boxH -3);
			}
		}
		
		if(!game.GamePause) {
			// remove the box when its time runs out
			box.Time--;
			// Time starts at 600 frames and only counts down while the game is not paused. A box
			// that is already exploding is not switched to fading out.
			if( box.Time == 0 && box.State != BOX_DELETE && box.State != BOX_BOMB)
				ChangeAct(box, BOX_DELETE);
		}
	}
	
    /**
     * This function controls actions of the box.
     * 
     * @param box
     */
	public void ActProcess(BoxData box) {
		if(game.GamePause)
			return;
		switch(box.State) {
			case BOX_WAIT:
				ChangeAct(box, BOX_INSERT);
				break;
			case BOX_INSERT:  // box dropping in
				box.Frame++;
				if(box.Frame >= 51)
					ChangeAct(box, BOX_NONE);
				break;
			case BOX_NONE:
				box.Frame++;
				// Idle animation loops over frames 52..69.
				if(box.Frame >= 70)
					box.Frame = 52;						
				break;
			case BOX_TOUCH:
				box.Frame++;
				if(box.Frame >= 86) {
					ChangeAct(box, BOX_NONE);
				}
                
				// Once HP is used up, the box's gold and crystal are added to the stage totals
				// exactly once, because the state leaves BOX_TOUCH in the same step.
				if(box.HP[0] <= 0){
					if (box.Kind == 0) {
						game.gMain.http.SetAssetVarLog("108", "Box_Bonus", 6001, "Box_Get_", 0, game.ud.Cristal, box.Cristal, game.ud.Cristal+box.Cristal);
					}
					game.StageGetGold += box.Gold;
					game.StageGetCristal += box.Cristal;
					
					ChangeAct(box, BOX_BOMB);
				}

				break;
			case BOX_BOMB:
				box.Frame++;
				if(box.Frame >= 132)
					box.DeleteCheck = true;
				break;
			case BOX_DELETE:
				box.DeleteFrame++;
				if(box.DeleteFrame >= 20)
					box.DeleteCheck = true;
		}
	}

	/**
     * This function changes the box's state.
     * 
     * @param box
     * @param act
     * @see #ActProcess(BoxData)
     */
	public void ChangeAct(BoxData box, int act){
		box.State = act;
		switch(act) {
			case BOX_INSERT:
				box.Frame = 0;
				break;
			case BOX_NONE:
				box.Frame = 52;
				break;
			case BOX_TOUCH:
				box.Frame = 71;
				game.gMain.PlaySnd(56, false);
				break;
			case BOX_BOMB:
				box.Frame = 87;
				// Queues a reward panel for ShowInnerBox at slot countbox, shown for 180 frames.
				// Each bomb adds one entry and ShowInnerBox removes one when a panel ends;
				// countbox must stay below MAX_BOX here.
				if(countbox < MAX_BOX) {
					boxcheck[countbox].frame = 180;
					boxcheck[countbox].gold = box.Gold;
					boxcheck[countbox].kind = box.Kind;
					countbox++;
				}
				game.gMain.PlaySnd(57, false);
				
				break;
			case BOX_DELETE:
				box.Frame = 52;
				break;
		}
	}

    /**
     * This function deletes the box.
     *    
     * @param n
     * @see #Loop()
     */
	public void DeleteBox(int n) {
		// Shifts every later entry down one slot by copying its fields into the slot before, so
		// the array stays packed in 0..boxcount-1. The old last slot keeps a stale copy that
		// InsertBox overwrites on reuse.
		for(int i=n; i < boxcount-1; i++) {
			box[i].Get(box[i+1]);
		}
		boxcount--;
	}
	
    /**
     * This function draws all boxes.
     *    
     * @see #Loop()
     * @see #DrawBox(BoxData)
     */
	public void DrawAllBox() {
		for(int i = 0; i < boxcount; i++) {
			DRAW_RANK[i][0] = i;
			DRAW_RANK[i][1] = (int)box[i].y;
			DRAW_RANK[i][2] = 0;
		}
		// Selection-style swap sort on y, ascending, so boxes lower on screen (larger y) are drawn
		// last and appear in front. Only the first boxcount rows are used.
		for(int i = 0; i < boxcount; i++) {
			for(int j = i; j < boxcount; j++) {
				if(DRAW_RANK[i][1] > DRAW_RANK[j][1]) {
					for(int k = 0; k < 3; k++) {
						int t;
						t = DRAW_RANK[i][k];
						DRAW_RANK[i][k] = DRAW_RANK[j][k];
						DRAW_RANK[j][k] = t;
					}
				}
			}
		}
		for(int i=0; i < boxcount; i++)
			DrawBox(box[DRAW_RANK[i][0]]);
	}
	
    /**
     * This function inserts the box.
     *    
     * @param sx
     * @param sy
     */
	public void InsertBox(float sx, float sy) {
		if(boxcount >= MAX_BOX)
			return;
		BoxData ProBox = box[boxcount];

		ProBox.State = BOX_WAIT;
		// Roughly a 1 in 100 chance, assuming rand(n) returns 0..n-1, of a gold box that also
		// carries one crystal.
		if(util.rand(100) < 1) {
			ProBox.Kind = 0;
			ProBox.Cristal = 1;
		} else {
			ProBox.Kind = 1;
			ProBox.Cristal = 0;
		}
		ProBox.x = sx;
		ProBox.y = sy + 20;
		ProBox.boxX = ProBox.x - 39;
		ProBox.boxY = ProBox.y - 74;
		ProBox.boxW = 79;
		ProBox.boxH = 74;
		if(util.rand(1)==0) {
			ProBox.GoldCheck = true;

			// Gold is the map's base value at column 17, increased by 0, 10, ... or 50 percent.
			// For example, base 100 gives between 100 and 150.
			ProBox.Gold = (int)(db.MAP_DATA[ud.nowMapNo][17] + (db.MAP_DATA[ud.nowMapNo][17]*(util.rand(6)/10f)));
		}
		
		// HP grows by one every 10 maps. For example, map 25 gives 5.
		ProBox.HP[0] = ProBox.HP[1] = (ud.nowMapNo/10)+3;
		ProBox.Time = 10 * 60;
		ProBox.Frame = 0;
		ProBox.DeleteFrame = 0;
		ProBox.DeleteCheck = false;
		boxcount++;
	}
	
    /**
     * This function controls box processing.
     *      
     * @see #ActProcess(BoxData)
     * @see #DrawAllBox()
     * @see #DeleteBox(int)
     */
	public void Loop() {
		// Stops as soon as i reaches boxcount, so only the live boxes are stepped.
		for(int i=0; i < MAX_BOX; i++){
			if(i < boxcount)
				ActProcess(box[i]);
			if(i >= boxcount)
				break;
		}
		
		// Runs before DrawAllBox, so the reward panel is drawn first and boxes appear over it.
		ShowInnerBox();
		DrawAllBox();
		
		for(int i=0; i < boxcount; i++) {
			if(box[i].DeleteCheck) {
				DeleteBox(i);
				// Steps back because DeleteBox moved the next box into slot i, and that box still
				// has to be checked.
				i--;
			}
		}
	}
	
    /**
     * This function initializes box processing.
     *    
     * @see #ActProcess(BoxData)
     * @see #DrawAllBox()
     * @see #DeleteBox(int)
     */
	public void NewGameBoxInit() {
		// This must run before Loop or InsertBox, because those index into these arrays.
		box = new BoxData[MAX_BOX];
		boxcheck = new BoxCheck[MAX_BOX];
		for(int i = 0; i < MAX_BOX; i++) {
			box[i] = new BoxData();
			boxcheck[i] = new BoxCheck();
		}
		countbox = 0;
	}
	
	public void ShowInnerBox() {
		if(boxcheck[0].frame <= 0)
			return;
		
		// Fades out over the last 20 frames. For example, frame 10 gives colour 0.5.
		if(boxcheck[0].frame < 20)
		{
			// The fade colour is left in effect for the draws below and reset after them.
			float color = boxcheck[0].frame/20.f;
			im.gl10.glColor4f(color, color, color, color);
		}

		im.DrawImgS(game.UIImg, 72, 5f, 115f);
		if(boxcheck[0].kind == 0)
			im.DrawImgS(game.UIImg, 52, 5f, 115f);
		else
			im.DrawImgS(game.UIImg, 51, 5f, 115f);
		
		if(boxcheck[0].kind == 0) 
		{
			im.DrawImgS(game.UIImg, 41, 40f, 122f);
			if(boxcheck[0].gold > 0)
			{
				im.DrawImgS(game.UIImg, 72, 5f, 155f);
				im.DrawImgS(game.UIImg, 52, 5f, 155f);
				im.DrawNumSize(70f, 167f, boxcheck[0].gold, game.UIImg, -1, 0, 0, 118, 0.7f);
				im.DrawImgS(game.UIImg, 55, 43f, 162f);
			}
		}
		else 
		{
			if(boxcheck[0].gold > 0)
			{
				im.DrawNumSize(70f, 127f, boxcheck[0].gold, game.UIImg, -1, 0, 0, 118, 0.7f);
				im.DrawImgS(game.UIImg, 55, 43f, 122f);
			}
		}
		im.gl10.glColor4f(1, 1, 1, 1);
		boxcheck[0].frame--;
		if(boxcheck[0].frame == 0) {
			// Shifts the queue front-to-back so the next reward panel moves into slot 0, then
			// drops the count by one.
			for(int i = 0; i < countbox - 1; i++)
				boxcheck[i].Get(boxcheck[i+1]);
			countbox--;
		}
	}
	
}
