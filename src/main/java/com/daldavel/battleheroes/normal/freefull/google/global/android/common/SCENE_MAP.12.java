package com.daldavel.battleheroes.normal.freefull.google.global.android.common;

// This file is an excerpt of the SCENE_MAP class. It holds the code that draws the map tutorial
// messages for each tutorial step, with the text chosen by the game language.
public class SCENE_MAP
{
	ImgStack MapMenu;
	int TutorialFrame;
	boolean tutorialon;
	GameMain gMain;
	ImageProcess im;
	FontManager fm;
	UserData ud;
	int WIDTH;
	
	/**
	 * Draws the tutorial panel for one step: 0 is map selection, 1 is leader hero selection, 2 is
	 * team hero selection. Any other value draws nothing. Language codes outside 0 to 4 draw the
	 * panel with no text.
	 */
	private void DrawTutorial(int tutorialnum)
	{
		switch ( tutorialnum )
		{
		// Map Selection
		case 0:
			// A negative nowMapNo means no map is chosen yet, so the hint asks the player to touch
			// the stage. Map 0 moves on to the READY hint. Any other map draws nothing.
			if ( ud.nowMapNo < 0 )
			{
				// The panel is built from two copies of image 47. The left copy ends at the screen
				// centre, and the mirrored copy starts there, less half a pixel so no seam shows.
				// Together they make a box 2*wid wide.
				im.DrawImgS(MapMenu, 47, WIDTH/2-MapMenu.si[47].wid,53);
				im.DrawImgSCPDir(MapMenu, 47,WIDTH/2+MapMenu.si[47].wid-0.5f,53);
				
				fm.SetFontSize(24);
				fm.SetFontColor(255, 255, 255);
				
				switch ( gMain.Language )
				{
				case 0:
					// The text is centred at WIDTH/2 and its width is capped at the panel width
					// less 24, leaving 12 pixels of margin on each side.
					fm.DrawStrWidMaxSize("[STAGE 1]을 터치하여 진행할 전장을 선택합니다.", WIDTH/2, 74, 20, MapMenu.si[47].wid*2-24);
					break;
				case 1:
					fm.DrawStrWidMaxSize("Touch [STAGE 1] and select the Battle Field.", WIDTH/2, 74, 20, MapMenu.si[47].wid*2-24);
					break;
				case 2:
					fm.DrawStrWidMaxSize("[STAGE 1]をタッチして戦場を選択します。", WIDTH/2, 74, 20, MapMenu.si[47].wid*2-24);
					break;
				case 3:
					fm.DrawStrWidMaxSize("点击[STAGE 1]选择要进行的战场。", WIDTH/2, 74, 20, MapMenu.si[47].wid*2-24);
					break;
				case 4:
					fm.DrawStrWidMaxSize("點擊[STAGE 1]選擇要進行的戰場。", WIDTH/2, 74, 20, MapMenu.si[47].wid*2-24);
					break;	
				}
				// Resets the GL color to opaque white after the text. TutorialFrame counts the
				// frames this hint has been shown.
				im.gl10.glColor4f(1, 1, 1, 1);
				TutorialFrame++;
			}
			else if ( ud.nowMapNo == 0 )
			{
				im.DrawImgS(MapMenu, 47, WIDTH/2-MapMenu.si[47].wid,53);
				im.DrawImgSCPDir(MapMenu, 47,WIDTH/2+MapMenu.si[47].wid-0.5f,53);
				
				fm.SetFontSize(24);
				fm.SetFontColor(255, 255, 255);
	
				switch ( gMain.Language )
				{
				case 0:
					fm.DrawStrWidMaxSize("[READY]를 터치하면 영웅 선택화면으로 이동합니다.", WIDTH/2, 74, 20, MapMenu.si[47].wid*2-24);
					break;
				case 1:
					fm.DrawStrWidMaxSize("Touch [READY] to go to Hero Selection page.", WIDTH/2, 74, 20, MapMenu.si[47].wid*2-24);
					break;
				case 2:
					fm.DrawStrWidMaxSize("[READY]をタッチすると、英雄選択画面に移動します。", WIDTH/2, 74, 20, MapMenu.si[47].wid*2-24);
					break;
				case 3:
					fm.DrawStrWidMaxSize("点击[READY]会移动到英雄选择画面。", WIDTH/2, 74, 20, MapMenu.si[47].wid*2-24);
					break;
				case 4:
					fm.DrawStrWidMaxSize("點擊[READY]會移動到英雄選擇畫面。", WIDTH/2, 74, 20, MapMenu.si[47].wid*2-24);
					break;
				}		
				im.gl10.glColor4f(1, 1, 1, 1);
				TutorialFrame++;	
			}
			break;
		// Hero Select
		case 1:
			if ( ud.SelectHero[0] < 0 )
			{
				// Marks that the leader hint was shown while the leader slot was empty. Step 1
				// uses this flag to keep a preselected leader, and step 2 uses it to allow its
				// fade.
				tutorialon = true;
				// The hero panel uses image 81 at y 334. The two main lines go at 363 and 387, and
				// the hint line at 426.
				im.DrawImgS(MapMenu, 81, WIDTH/2-MapMenu.si[81].wid,334);
				im.DrawImgSCPDir(MapMenu, 81,WIDTH/2+MapMenu.si[81].wid-0.5f,334);
				
				fm.SetFontSize(24);
				fm.SetFontColor(255, 255, 255);
	
				switch ( gMain.Language )
				{
				case 0:
					fm.DrawStrWidMaxSize("처음 영웅을 선택하면 [Leader]슬롯에 장착됩니다.", WIDTH/2, 363, 20, MapMenu.si[81].wid*2-24);
					fm.DrawStrWidMaxSize("[Leader] 영웅은 직접 조정 할 수 있습니다.", WIDTH/2, 387, 20, MapMenu.si[81].wid*2-24);
					break;
				case 1:
					fm.DrawStrWidMaxSize("The Hero selected for the first time is inserted in the [Leader] slot.", WIDTH/2, 363, 20, MapMenu.si[81].wid*2-24);
					fm.DrawStrWidMaxSize("You can directly control the [Leader] Hero.", WIDTH/2, 387, 20, MapMenu.si[81].wid*2-24);
					break;
				case 2:
					fm.DrawStrWidMaxSize("最初に選択した英雄は[Leader]スロットに装着されます。", WIDTH/2, 363, 20, MapMenu.si[81].wid*2-24);
					fm.DrawStrWidMaxSize("[Leader]英雄は直接操作することができます。", WIDTH/2, 387, 20, MapMenu.si[81].wid*2-24);
					break;
				case 3:
					fm.DrawStrWidMaxSize("选择第一个英雄时，英雄会安置在[Leader]槽。", WIDTH/2, 363, 20, MapMenu.si[81].wid*2-24);
					fm.DrawStrWidMaxSize("[Leader]英雄可以亲自操控。", WIDTH/2, 387, 20, MapMenu.si[81].wid*2-24);
					break;
				case 4:
					fm.DrawStrWidMaxSize("選擇第一個英雄時，英雄會安置在[Leader]槽。", WIDTH/2, 363, 20, MapMenu.si[81].wid*2-24);
					fm.DrawStrWidMaxSize("[Leader]英雄可以親自操控。", WIDTH/2, 387, 20, MapMenu.si[81].wid*2-24);
					break;
				}
				
				// The orange size-20 hint is set inside each language case, so an unknown language
				// keeps the size-24 white settings. The GL color is not reset in this branch.
				switch ( gMain.Language )
				{
				case 0:
					fm.SetFontSize(20);
					fm.SetFontColor(255, 156, 0);
					fm.DrawStrWidMaxSize("장착된 영웅 슬롯을 터치하면 장착 해제를 할 수 있습니다.", WIDTH/2, 426, 20, MapMenu.si[81].wid*2-24);
					break;
				case 1:
					fm.SetFontSize(20);
					fm.SetFontColor(255, 156, 0);
					fm.DrawStrWidMaxSize("Touch the slotted Hero to remove the Hero.", WIDTH/2, 426, 20, MapMenu.si[81].wid*2-24);
					break;
				case 2:
					fm.SetFontSize(20);
					fm.SetFontColor(255, 156, 0);
					fm.DrawStrWidMaxSize("装着英雄のスロットをタッチすると、装着解除できます。", WIDTH/2, 426, 20, MapMenu.si[81].wid*2-24);
					break;
				case 3:
					fm.SetFontSize(20);
					fm.SetFontColor(255, 156, 0);
					fm.DrawStrWidMaxSize("点击已使用的英雄槽就可以解除英雄。", WIDTH/2, 426, 20, MapMenu.si[81].wid*2-24);
					break;
				case 4:
					fm.SetFontSize(20);
					fm.SetFontColor(255, 156, 0);
					fm.DrawStrWidMaxSize("點擊已使用的英雄槽就可以解除英雄。", WIDTH/2, 426, 20, MapMenu.si[81].wid*2-24);
					break;
				}
				
			}
			else if ( ud.SelectHero[0] > -1 )
			{
				if ( !tutorialon )
				{
					// Until this step has been shown with no leader chosen, any leader already set
					// is cleared. This makes the player pick the leader while the tutorial text is
					// on screen.
					ud.SelectHero[0] = -1;
				}
				
				// The fade only works if TutorialFrame is near 0 when this branch first runs.
				// While no leader is chosen the counter is not advanced here, so it keeps whatever
				// value earlier code left.
				if ( TutorialFrame < 20 )
				{
					// Fades the panel out over 20 frames. Every channel, alpha included, is set to
					// 1 - TutorialFrame/20, so frame 0 draws at full strength and frame 10 at 0.5.
					// Once TutorialFrame reaches 20 nothing is drawn.
					im.gl10.glColor4f(1-(float)TutorialFrame/20.f, 1-(float)TutorialFrame/20.f, 1-(float)TutorialFrame/20.f, 1-(float)TutorialFrame/20.f);
					im.DrawImgS(MapMenu, 81, WIDTH/2-MapMenu.si[81].wid,334);
					im.DrawImgSCPDir(MapMenu, 81,WIDTH/2+MapMenu.si[81].wid-0.5f,334);
					
					fm.SetFontSize(24);
					fm.SetFontColor(255, 255, 255);
		
					switch ( gMain.Language )
					{
					case 0:
						fm.DrawStrWidMaxSize("처음 영웅을 선택하면 [Leader]슬롯에 장착됩니다.", WIDTH/2, 363, 20, MapMenu.si[81].wid*2-24);
						fm.DrawStrWidMaxSize("[Leader] 영웅은 직접 조정 할 수 있습니다.", WIDTH/2, 387, 20, MapMenu.si[81].wid*2-24);
						break;
					case 1:
						fm.DrawStrWidMaxSize("The Hero selected for the first time is inserted in the [Leader] slot.", WIDTH/2, 363, 20, MapMenu.si[81].wid*2-24);
						fm.DrawStrWidMaxSize("You can directly control the [Leader] Hero.", WIDTH/2, 387, 20, MapMenu.si[81].wid*2-24);
						break;
					case 2:
						fm.DrawStrWidMaxSize("最初に選択した英雄は[Leader]スロットに装着されます。", WIDTH/2, 363, 20, MapMenu.si[81].wid*2-24);
						fm.DrawStrWidMaxSize("[Leader]英雄は直接操作することができます。", WIDTH/2, 387, 20, MapMenu.si[81].wid*2-24);
						break;
					case 3:
						fm.DrawStrWidMaxSize("选择第一个英雄时，英雄会安置在[Leader]槽。", WIDTH/2, 363, 20, MapMenu.si[81].wid*2-24);
						fm.DrawStrWidMaxSize("[Leader]英雄可以亲自操控。", WIDTH/2, 387, 20, MapMenu.si[81].wid*2-24);
						break;
					case 4:
						fm.DrawStrWidMaxSize("選擇第一個英雄時，英雄會安置在[Leader]槽。", WIDTH/2, 363, 20, MapMenu.si[81].wid*2-24);
						fm.DrawStrWidMaxSize("[Leader]英雄可以親自操控。", WIDTH/2, 387, 20, MapMenu.si[81].wid*2-24);
						break;
					}
					
					switch ( gMain.Language )
					{
					case 0:
						fm.SetFontSize(20);
						fm.SetFontColor(255, 156, 0);
						fm.DrawStrWidMaxSize("장착된 영웅 슬롯을 터치하면 장착 해제를 할 수 있습니다.", WIDTH/2, 426, 20, MapMenu.si[81].wid*2-24);
						break;
					case 1:
						fm.SetFontSize(20);
						fm.SetFontColor(255, 156, 0);
						fm.DrawStrWidMaxSize("Touch the slotted Hero to remove the Hero.", WIDTH/2, 426, 20, MapMenu.si[81].wid*2-24);
						break;
					case 2:
						fm.SetFontSize(20);
						fm.SetFontColor(255, 156, 0);
						fm.DrawStrWidMaxSize("装着英雄のスロットをタッチすると、装着解除できます。", WIDTH/2, 426, 20, MapMenu.si[81].wid*2-24);
						break;
					case 3:
						fm.SetFontSize(20);
						fm.SetFontColor(255, 156, 0);
						fm.DrawStrWidMaxSize("点击已使用的英雄槽就可以解除英雄。", WIDTH/2, 426, 20, MapMenu.si[81].wid*2-24);
						break;
					case 4:
						fm.SetFontSize(20);
						fm.SetFontColor(255, 156, 0);
						fm.DrawStrWidMaxSize("點擊已使用的英雄槽就可以解除英雄。", WIDTH/2, 426, 20, MapMenu.si[81].wid*2-24);
						break;
					}
					// Puts the GL color back to opaque white so later drawing is not left tinted
					// or faded by this panel.
					im.gl10.glColor4f(1, 1, 1, 1);
					TutorialFrame++;
				}
			}
			break;
		case 2:
			// The team hero hint shows only while the leader slot is filled and the second slot is
			// still empty.
			if ( ud.SelectHero[0] > -1 && ud.SelectHero[1] < 0 )
			{
				im.DrawImgS(MapMenu, 81, WIDTH/2-MapMenu.si[81].wid,334);
				im.DrawImgSCPDir(MapMenu, 81,WIDTH/2+MapMenu.si[81].wid-0.5f,334);
				
				fm.SetFontSize(24);
				fm.SetFontColor(255, 255, 255);
				
				switch ( gMain.Language )
				{
				case 0:
					fm.DrawStrWidMaxSize("영입한 추가 영웅을 터치하여 동료영웅 슬롯에", WIDTH/2, 363, 20, MapMenu.si[81].wid*2-24);
					fm.DrawStrWidMaxSize("장착하면 전투 중에 그 영웅을 출전시킬 수 있습니다.", WIDTH/2, 387, 20, MapMenu.si[81].wid*2-24);
					break;
				case 1:
					fm.DrawStrWidMaxSize("Touch the recruited Heroes to insert them in the Team Hero slot.", WIDTH/2, 363, 20, MapMenu.si[81].wid*2-24);
					fm.DrawStrWidMaxSize("Slotted Hero can be used in combat.", WIDTH/2, 387, 20, MapMenu.si[81].wid*2-24);
					break;
				case 2:
					fm.DrawStrWidMaxSize("追加した英雄をタッチして仲間英雄スロットに", WIDTH/2, 363, 20, MapMenu.si[81].wid*2-24);
					fm.DrawStrWidMaxSize("装着すると、戦闘中に出場させることができます。", WIDTH/2, 387, 20, MapMenu.si[81].wid*2-24);
					break;
				case 3:
					fm.DrawStrWidMaxSize("点击招募的英雄并加入伙伴英雄槽 ", WIDTH/2, 363, 20, MapMenu.si[81].wid*2-24);
					fm.DrawStrWidMaxSize("就可以在战斗中让该英雄上阵。", WIDTH/2, 387, 20, MapMenu.si[81].wid*2-24);
					break;
				case 4:
					fm.DrawStrWidMaxSize("點擊招募的英雄並加入夥伴英雄槽 ", WIDTH/2, 363, 20, MapMenu.si[81].wid*2-24);
					fm.DrawStrWidMaxSize("就可以在戰鬥中讓該英雄上陣。", WIDTH/2, 387, 20, MapMenu.si[81].wid*2-24);
					break;
				}
				
				switch ( gMain.Language )
				{
				case 0:
					fm.SetFontSize(20);
					fm.SetFontColor(255, 156, 0);
					fm.DrawStrWidMaxSize("장착된 영웅 슬롯을 터치하면 장착 해제를 할 수 있습니다.", WIDTH/2, 426, 20, MapMenu.si[81].wid*2-24);
					break;
				case 1:
					fm.SetFontSize(20);
					fm.SetFontColor(255, 156, 0);
					fm.DrawStrWidMaxSize("Touch the slotted Hero to remove the Hero.", WIDTH/2, 426, 20, MapMenu.si[81].wid*2-24);
					break;
				case 2:
					fm.SetFontSize(20);
					fm.SetFontColor(255, 156, 0);
					fm.DrawStrWidMaxSize("装着英雄のスロットをタッチすると、装着解除できます。", WIDTH/2, 426, 20, MapMenu.si[81].wid*2-24);
					break;
				case 3:
					fm.SetFontSize(20);
					fm.SetFontColor(255, 156, 0);
					fm.DrawStrWidMaxSize("点击已使用的英雄槽就可以解除英雄。", WIDTH/2, 426, 20, MapMenu.si[81].wid*2-24);
					break;
				case 4:
					fm.SetFontSize(20);
					fm.SetFontColor(255, 156, 0);
					fm.DrawStrWidMaxSize("點擊已使用的英雄槽就可以解除英雄。", WIDTH/2, 426, 20, MapMenu.si[81].wid*2-24);
					break;
				}
				
			}
			else if ( ud.SelectHero[1] > -1 && tutorialon )
			{
				if ( TutorialFrame < 20 )
				{
					// Same 20-frame fade as step 1, started once the second hero slot is filled.
					// It is drawn only while tutorialon is set, so this fade runs only if step 1
					// was shown with an empty leader slot.
					im.gl10.glColor4f(1-(float)TutorialFrame/20.f, 1-(float)TutorialFrame/20.f, 1-(float)TutorialFrame/20.f, 1-(float)TutorialFrame/20.f);
					im.DrawImgS(MapMenu, 81, WIDTH/2-MapMenu.si[81].wid,334);
					im.DrawImgSCPDir(MapMenu, 81,WIDTH/2+MapMenu.si[81].wid-0.5f,334);
					
					fm.SetFontSize(24);
					fm.SetFontColor(255, 255, 255);

					switch ( gMain.Language )
					{
					case 0:
						fm.DrawStrWidMaxSize("영입한 추가 영웅을 터치하여 동료영웅 슬롯에", WIDTH/2, 363, 20, MapMenu.si[81].wid*2-24);
						fm.DrawStrWidMaxSize("장착하면 전투 중에 그 영웅을 출전시킬 수 있습니다.", WIDTH/2, 387, 20, MapMenu.si[81].wid*2-24);
						break;
					case 1:
						fm.DrawStrWidMaxSize("Touch the recruited Heroes to insert them in the Team Hero slot.", WIDTH/2, 363, 20, MapMenu.si[81].wid*2-24);
						fm.DrawStrWidMaxSize("Slotted Hero can be used in combat.", WIDTH/2, 387, 20, MapMenu.si[81].wid*2-24);
						break;
					case 2:
						fm.DrawStrWidMaxSize("追加の英雄をタッチして、仲間英雄スロットに", WIDTH/2, 363, 20, MapMenu.si[81].wid*2-24);
						fm.DrawStrWidMaxSize("装着すると、戦闘中に出場させることができます!", WIDTH/2, 387, 20, MapMenu.si[81].wid*2-24);
						break;
					case 3:
						fm.DrawStrWidMaxSize("点击招募的英雄并加入伙伴英雄槽 ", WIDTH/2, 363, 20, MapMenu.si[81].wid*2-24);
						fm.DrawStrWidMaxSize("就可以在战斗中让该英雄上阵。", WIDTH/2, 387, 20, MapMenu.si[81].wid*2-24);
						break;
					case 4:
						fm.DrawStrWidMaxSize("點擊招募的英雄並加入夥伴英雄槽 ", WIDTH/2, 363, 20, MapMenu.si[81].wid*2-24);
						fm.DrawStrWidMaxSize("就可以在戰鬥中讓該英雄上陣。", WIDTH/2, 387, 20, MapMenu.si[81].wid*2-24);
						break;
					}
					
					switch ( gMain.Language )
					{
					case 0:
						fm.SetFontSize(20);
						fm.SetFontColor(255, 156, 0);
						fm.DrawStrWidMaxSize("장착된 영웅 슬롯을 터치하면 장착 해제를 할 수 있습니다.", WIDTH/2, 426, 20, MapMenu.si[81].wid*2-24);
						break;
					case 1:
						fm.SetFontSize(20);
						fm.SetFontColor(255, 156, 0);
						fm.DrawStrWidMaxSize("Touch the slotted Hero to remove the Hero.", WIDTH/2, 426, 20, MapMenu.si[81].wid*2-24);
						break;
					case 2:
						fm.SetFontSize(20);
						fm.SetFontColor(255, 156, 0);
						fm.DrawStrWidMaxSize("装着英雄のスロットをタッチすると、装着解除できます。", WIDTH/2, 426, 20, MapMenu.si[81].wid*2-24);
						break;
					case 3:
						fm.SetFontSize(20);
						fm.SetFontColor(255, 156, 0);
						fm.DrawStrWidMaxSize("点击已使用的英雄槽就可以解除英雄。", WIDTH/2, 426, 20, MapMenu.si[81].wid*2-24);
						break;
					case 4:
						fm.SetFontSize(20);
						fm.SetFontColor(255, 156, 0);
						fm.DrawStrWidMaxSize("點擊已使用的英雄槽就可以解除英雄。", WIDTH/2, 426, 20, MapMenu.si[81].wid*2-24);
						break;
					}
					im.gl10.glColor4f(1, 1, 1, 1);
					TutorialFrame++;
				}
			}
			break;
		}
	}
	
}
