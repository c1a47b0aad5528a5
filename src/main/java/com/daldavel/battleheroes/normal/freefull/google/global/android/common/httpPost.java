/*
 * Runs a background thread that exchanges JSON messages with the game server over HTTP POST, one
 * exchange at a time. A request starts when ProtocolNum holds an even Req value and isSend is
 * true, as SetAssetVarLog arranges. The loop in run then builds the body with the matching Send
 * method, posts it, and passes the reply to ReceiveProcess, which maps the reply's Protocol name
 * to the odd Res value and calls its handler. Handlers either store results in the shared arrays
 * and end the exchange, or set ProtocolNum to the next request so the loop chains on. Login leads
 * either to the asset log upload or, in the ranking flow, to gifts, rank record and ranking;
 * synchronized methods keep log appends apart from the upload's snapshot and compaction.
 */
package com.daldavel.battleheroes.normal.freefull.google.global.android.common;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.daldavel.hub.api.CSHub;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

//HTTP POST전송 스레드
public class httpPost extends Thread
{
	/**
	 * Source of session keys, user data in ud and title screen state; handlers write their results
	 * back into it.
	 */
	GameMain gMain;

	/**
	 * Even values are requests whose Send method fills j; the next odd value is the matching reply
	 * that ReceiveProcess dispatches.
	 */
	final int ReqLogin = 0;
	final int ResLogin = 1;
	final int ReqNoticeList = 2;
	final int ResNoticeList = 3;
	final int ReqGiftList = 4;
	final int ResGiftList = 5;
	final int ReqGiftReceiveConfirm = 6;
	final int ResGiftReceiveConfirm = 7;
	final int ReqRankRecord = 8;
	final int ResRankRecord = 9;
	final int ReqRanking = 10;
	final int ResRanking = 11;
	final int ReqAssetVarLog = 12;
	final int ResAssetVarLog = 13;
	/**
	 * These sizes fix the constructor's arrays; receivers index them by the reply's list position,
	 * so an index past the end throws inside their empty catch and the copy stops there.
	 */
	final int MaxRankCount = 32;	//이 숫자보다 많은 수의 랭킹을 불러오지 못함
	final int MaxNoticeCount = 10;	//이 숫자보다 많은 수의 공지를 불러오지 못함
	final int MaxGiftCount = 10;	//이 숫자보다 많은 수의 선물을 불러오지 못함
	
	String Version = "1.0.0";
	String AppVersion = "1.0.0";
	/**
	 * Server URL comes from the game.server system property, falling back to the built-in default.
	 */
	String Server_Address = System.getProperty("game.server", "https://gameserver.example/game/battle_heroes/gateway.php");
	
	boolean SendMessage, ReceiveMessage;
	
	String ProtocolName;
	int ResultNum;
	String ResultMsg;
	/**
	 * Count of valid entries in the gMain.ud log arrays; the arrays may be longer, and entries
	 * past this count are ignored.
	 */
	int VarLogNum = 0;
	int SentLogNum = 0;	// 마지막 자산 로그 요청에 담긴 로그 수
	
	int NoticeSize;
	/**
	 * Shared by notices and gifts: ReceiveNoticeList and RecevieGiftList both write texts here, so
	 * the last list received owns it.
	 */
	String Comment[];
	String RegDate[];
	
	int RankNum;
	int RankUserNum[];
	int Rank[];
	int Score[];
	String[] HubID;
	int HeroNum[], HeroLV[];
	int FirstGrade[], SecondGrade[];
	
	int GiftSu, GiftNum[], GiftType[], GiftCount[], ItemIdx[];	
	
	JSONArray jArr = new JSONArray();
	/**
	 * Holds the request being built until run writes it, then the reply being parsed; run and
	 * ReceiveProcess set it to null after use.
	 */
	JSONObject j = new JSONObject();
	
	int tmpnum = -1;
	/**
	 * Current step: even means a request to build and post, odd means a reply was received, -1
	 * means none.
	 */
	int ProtocolNum = -1;
	int UserNum;
	/**
	 * Time of the last post, checked against the 1500 ms limit in run; handlers set 0 when a flow
	 * is finished.
	 */
	long sendTime;
	/**
	 * isSend gates the loop in run; isRanking selects the ranking chain after login, and isSendLog
	 * the asset log upload, during which errors do not call gMain.NetworkErr.
	 */
	boolean isSend = false, isLogin = false, isRanking = false, isSendLog = false;
	
	/**
	 * Allocates the fixed-size result arrays and starts the thread at once, so the loop is running
	 * as soon as the object exists.
	 */
	public httpPost(GameMain gMain) {
		this.gMain = gMain;
		SendMessage = false;
		ReceiveMessage = false;
		jArr = new JSONArray();
		Comment = new String[MaxNoticeCount];
		RegDate = new String[MaxNoticeCount];
		RankUserNum = new int[MaxRankCount];
		Rank = new int[MaxRankCount];
		Score = new int[MaxRankCount];
		HubID = new String[MaxRankCount];
		HeroNum = new int[MaxRankCount];
		HeroLV = new int[MaxRankCount];
		FirstGrade = new int[MaxRankCount];
		SecondGrade = new int[MaxRankCount];
		GiftNum = new int[MaxGiftCount];
		GiftType = new int[MaxGiftCount];
		GiftCount = new int[MaxGiftCount];
		ItemIdx = new int[MaxGiftCount];
		this.start();
	}	
	
	@Override
	public void run() 
	{																// 전송을 위한 OutputStreamWriter
		// Sleeps 150 ms per pass while isSend is false; while it is true, each pass opens a new
		// connection and handles one exchange.
		for(;;) {
			if(isSend) {
				try{
					StringBuffer sb = new StringBuffer();
					URL url = new URL(Server_Address);
					HttpURLConnection conn = (HttpURLConnection)url.openConnection();
					conn.setDefaultUseCaches(false);
					conn.setDoInput(true);
					conn.setDoOutput(true);
					conn.setRequestMethod("POST");
					conn.setRequestProperty("Content-type", "application/x-www-form-urleocnded");
					// The Send method leaves the body in j; odd and -1 values build nothing.
					switch(ProtocolNum) {
					case ReqLogin: SendLogin();break;
					case ReqNoticeList: SendNoticeList();break;
					case ReqGiftList: SendGiftList();break;
					case ReqGiftReceiveConfirm: SendGiftReceiveConfirm();break;
					case ReqRankRecord: SendRankRecord();break;
					case ReqRanking: SendRanking();break;
					case ReqAssetVarLog: SendAssetVarLog();break;
					default:break;
					}
					// In Java -1 % 2 is -1, so the idle value never posts. ProtocolNum is reset
					// before the reply, so after ReceiveProcess it holds a reply number, a next
					// request chosen by a handler, or -1.
					if(j!=null && ProtocolNum%2==0) {
						ProtocolNum = -1;
						sendTime = System.currentTimeMillis();	// 시간초과는 요청마다 새로 잰다
						OutputStreamWriter osw = new OutputStreamWriter(conn.getOutputStream(), "UTF-8");
						sb.append(j.toString());
						if(sb != null) {
							osw.write(sb.toString());
						}
						osw.flush();
						osw.close();
						j = null;
					}
					// Reads the whole reply into one string; with no body written, the request
					// still goes out as an empty POST.
					InputStreamReader isr =	new InputStreamReader(conn.getInputStream(), "UTF-8");
					BufferedReader br = new BufferedReader(isr);
					StringBuffer strbuf = new StringBuffer();
					for(;;) {
						String line = br.readLine(); if(line == null) break;						
						strbuf.append(line);
					}
					String sBuf = strbuf.toString();
					// A non-empty reply goes to ReceiveProcess, which may put the next request in
					// ProtocolNum for the next pass.
					if(sBuf.length()>0) {
						ReceiveProcess(sBuf);
						br.close(); 
						isr.close();
						j = null;
						tmpnum = ProtocolNum;
					}
					else if(System.currentTimeMillis() - sendTime <= 1500) continue;	// 빈 응답이면 시간초과 전까지 다시 시도
				}
				catch(Exception e) {
					// Any connection or parse failure ends the exchange; during a log upload the
					// error is not shown to the player.
					System.err.println("http Exception");
					j = null;
					isSend = false;
					if(!isSendLog) gMain.NetworkErr();
				}
				// Also runs after each reply: a finished flow has sendTime 0, so this fires at
				// once, ends the loop and clears gMain.title.Donttouch. A chained request keeps
				// the previous sendTime until posted, so if the last exchange took over 1500 ms
				// the chain stops here.
				if(System.currentTimeMillis() - sendTime > 1500) {
					System.err.println("http TimeOver!");
					gMain.title.Donttouch = false;
					sendTime = 0;
					isSend = false;
				}
			}
			else {
				try{
					sleep(150);
				}catch(Exception e){}
			}
		}
	}	
	
	/**
	 * Builds the login request with account, device and currency fields; ReceiveLogin decides
	 * which request follows.
	 */
	public void SendLogin() {	
		WifiManager w = (WifiManager) gMain.gActivity.getSystemService(Context.WIFI_SERVICE);
		j = new JSONObject();
		try {			
			j.put("Protocol", "ReqLogin");
			j.put("Version", Version);
			j.put("SessionKey", gMain.HUB_SESSIONKEY);
			JSONObject jData = new JSONObject();
			jData.put("AppID", gMain.APPID);
			jData.put("GameIndex", "YOUR_GAME_INDEX");
			jData.put("HubUid", gMain.HUB_UID);
			jData.put("NickName", gMain.HUB_NICK);
			jData.put("MacAddress", w.getConnectionInfo().getMacAddress());
			jData.put("OSType", "android");
			jData.put("Email", gMain.HUB_EMAIL);
			jData.put("GuestID", "NULL");
			jData.put("MarketName", "Google");
			jData.put("DeviceModel", Build.MODEL);
			jData.put("DeviceID", gMain.HUB_DID);
			jData.put("OSVersion", Build.VERSION.RELEASE);
			jData.put("AppType", "free");
			jData.put("AppVersion", AppVersion);
			jData.put("Cash", gMain.ud.Cristal);
			j.put("Data", jData);
		} catch (Exception e) {}
		sendTime = System.currentTimeMillis();
	}
	
	/**
	 * Stores the server's UserNo, which every later request sends. A pending asset log upload is
	 * requested before the ranking chain's gift list.
	 */
	public void ReceiveLogin(String sBuf){
		try{
			j = new JSONObject(sBuf);
			JSONObject jData = (JSONObject) j.get("Data");
			int nDsize = jData.length();
			for(int i=0;i<nDsize;i++){
				UserNum = jData.getInt("UserNo");
			}
		}catch(Exception e){}
		if(isSendLog)	ProtocolNum = ReqAssetVarLog;
		else if(isRanking) ProtocolNum = ReqGiftList;
	}	
	
	/**
	 * Language 0 to 4 maps to a code; any other value keeps the KOR default.
	 */
	public void SendNoticeList() {
		String lang = "KOR";
		j = new JSONObject();
		try {			
			j.put("Protocol", "ReqNoticeList");
			j.put("Version", Version);
			j.put("SessionKey", gMain.HUB_SESSIONKEY);
			JSONObject jData = new JSONObject();
			switch(gMain.Language) {
			case 0: lang = "KOR"; break;
			case 1: lang = "ENG"; break;
			case 2: lang = "JPN"; break;
			case 3: lang = "CHS"; break;
			case 4: lang = "CHT"; break;	
			}			
			jData.put("Lang", lang);
			jData.put("Market", "Go");
			j.put("Data", jData);
		} catch (Exception e) {}
		sendTime = System.currentTimeMillis();
	}
	
	/**
	 * Copies each notice into Comment and RegDate by position, then ends the exchange; NoticeSize
	 * is set from the reply's length before the copy.
	 */
	public void ReceiveNoticeList(String sBuf){
		NoticeSize = 0;
		try{
			j = new JSONObject(sBuf);
			JSONArray jData = j.getJSONArray("Data");
			NoticeSize = jData.length();
			for(int i=0;i<NoticeSize;i++){
				Comment[i] = jData.getJSONObject(i).getString("Comment");
				RegDate[i] = jData.getJSONObject(i).getString("RegDate");
			}
		}catch(Exception e){}
		isSend = false;
		sendTime = 0;
	}
	
	/**
	 * Asks for 30 entries from rank 1, within the 32 slots of the rank arrays; both numbers are
	 * sent as strings.
	 */
	public void SendRanking() {
		j = new JSONObject();
		try {			
			j.put("Protocol", "ReqRanking");
			j.put("Version", Version);
			j.put("SessionKey", gMain.HUB_SESSIONKEY);
			JSONObject jData = new JSONObject();
			jData.put("UserNo", UserNum);
			jData.put("Rank", "1");
			jData.put("Count", "30");
			j.put("Data", jData);
		} catch (Exception e) {}
	}
	
	/**
	 * Fills the rank arrays whatever the flow; only in the ranking flow does it publish the count,
	 * switch the title screen to state 3 and end the chain.
	 */
	public void ReceiveRanking(String sBuf){
		int dSize = 0;
		try{
			j = new JSONObject(sBuf);
			JSONArray jData = j.getJSONArray("Data");
			dSize = jData.length();
			for(int i=0;i<dSize;i++){
				RankUserNum[i] = jData.getJSONObject(i).getInt("UserNo");
				Rank[i] = jData.getJSONObject(i).getInt("Rank");
				Score[i] = jData.getJSONObject(i).getInt("Score");
				HubID[i] = jData.getJSONObject(i).getString("HubID");
				HeroNum[i] = jData.getJSONObject(i).getInt("HeroNo");
				HeroLV[i] = jData.getJSONObject(i).getInt("HeroLV");
				FirstGrade[i] = jData.getJSONObject(i).getInt("FirstGrade");
				SecondGrade[i] = jData.getJSONObject(i).getInt("SecondGrade");
			}
		}catch(Exception e){}
		
		if(isRanking) {
			RankNum = dSize;
			gMain.isRankon = true;
			gMain.title.TitleStatus = 3;
			gMain.setHubButton(2);
			gMain.title.Donttouch = false;
			isRanking = false;
			isSend = false;
			sendTime = 0;
		}
	}
	
	/**
	 * Same language mapping as SendNoticeList, sent with the UserNum from login.
	 */
	public void SendGiftList() {
		String lang = "KOR";
		j = new JSONObject();
		try {			
			j.put("Protocol", "ReqGiftList");
			j.put("Version", Version);
			j.put("SessionKey", gMain.HUB_SESSIONKEY);
			JSONObject jData = new JSONObject();
			switch(gMain.Language) {
			case 0: lang = "KOR"; break;
			case 1: lang = "ENG"; break;
			case 2: lang = "JPN"; break;
			case 3: lang = "CHS"; break;
			case 4: lang = "CHT"; break;	
			}			
			jData.put("Lang", lang);
			jData.put("UserNo", UserNum);
			j.put("Data", jData);
		} catch (Exception e) {}
	}
	
	/**
	 * GiftSu is the reply's length. In the ranking flow, pending gifts lead to a receive
	 * confirmation, while an empty list leads on to the rank record.
	 */
	public void RecevieGiftList(String sBuf){
		int dSize;
		GiftSu = 0;
		try{
			j = new JSONObject(sBuf);
			JSONArray jData = j.getJSONArray("Data");
			dSize = jData.length();
			GiftSu = dSize;
			for(int i=0;i<dSize;i++){
				GiftNum[i] = jData.getJSONObject(i).getInt("GiftNo");
				// Gift texts overwrite notice texts in the shared Comment array.
				Comment[i] = jData.getJSONObject(i).getString("Comment");
				GiftType[i] = jData.getJSONObject(i).getInt("Type");
				GiftCount[i] = jData.getJSONObject(i).getInt("Count");
				ItemIdx[i] = jData.getJSONObject(i).getInt("ItemIdx");
			}
		}catch(Exception e){}
		
		if(isRanking) {
			if(GiftSu>0) ProtocolNum = ReqGiftReceiveConfirm;
			else ProtocolNum = ReqRankRecord;
		}
	}
	
	/**
	 * Reports the score, the first selected hero with its level and two item grades, the stage and
	 * upgrade levels; Stage, DemolishLV and GoldLV are sent as the stored value plus one.
	 * SelectHero[0] indexes HerosLevel and HeroItemLevel, so it must be a valid hero index.
	 */
	public void SendRankRecord() {
		j = new JSONObject();
		try {			
			j.put("Protocol", "ReqRankRecord");
			j.put("Version", Version);
			j.put("SessionKey", gMain.HUB_SESSIONKEY);
			JSONObject jData = new JSONObject();
			jData.put("UserNo", UserNum);
			jData.put("Score", gMain.title.RankScore());
			jData.put("HeroNo", gMain.ud.SelectHero[0]);
			jData.put("HeroLV", gMain.ud.HerosLevel[gMain.ud.SelectHero[0]]);
			jData.put("FirstGrade", gMain.ud.HeroItemLevel[gMain.ud.SelectHero[0]][0]);
			jData.put("SecondGrade", gMain.ud.HeroItemLevel[gMain.ud.SelectHero[0]][1]);
			jData.put("Stage", gMain.ud.openMapNo+1);	
			jData.put("CurGold", gMain.ud.Gold);
			jData.put("CurGem", gMain.ud.Cristal);
			jData.put("SwordLV", gMain.ud.MinionLevel[0]);
			jData.put("BowLV", gMain.ud.MinionLevel[1]);
			jData.put("SpearLV", gMain.ud.MinionLevel[2]);
			jData.put("DemolishLV", gMain.ud.DemolishLevel+1);
			jData.put("GoldLV", gMain.ud.ClearGoldLevel+1);
			j.put("Data", jData);
		} catch (Exception e) {}
	}
	
	/**
	 * Lists GiftNum[0] to GiftNum[GiftSu-1] from the last gift list; jArr is replaced so earlier
	 * entries are not resent.
	 */
	public void SendGiftReceiveConfirm() {
		j = new JSONObject();
		jArr = new JSONArray();
		try {			
			j.put("Protocol", "ReqGiftReceiveConfirm");
			j.put("Version", Version);
			j.put("SessionKey", gMain.HUB_SESSIONKEY);
			JSONObject jData = new JSONObject();
			jData.put("UserNo", UserNum);
			for(int i=0;i<GiftSu;i++){
				JSONObject jData2 = new JSONObject();
				jData2.put("GiftNo", GiftNum[i]);
				jArr.put(jData2);
			}
			jData.put("GiftNoList", jArr);
			j.put("Data", jData);
		} catch (Exception e) {}
	}
	
	/**
	 * Replaces GiftNum and GiftSu with the numbers the server confirmed. In the ranking flow this
	 * ends the chain with title state 5, so no rank record or ranking is requested on this path.
	 */
	public void ReceiveGiftConfirm(String sBuf) {
		try{
			j = new JSONObject(sBuf);
			JSONObject jData = (JSONObject) j.get("Data");
			JSONArray jData2 = jData.getJSONArray("GiftNoList");
			GiftSu = jData2.length();
			for(int i=0;i<GiftSu;i++){
				GiftNum[i] = jData2.getJSONObject(i).getInt("GiftNo");
			}
		}catch(Exception e){}
		if(isRanking) {
			isSend = false;
			isRanking = false;
			gMain.title.TitleStatus = 5;
		}
	}
	
	/**
	 * Snapshots the count in SentLogNum so ReceiveProcess knows which entries went out. At most
	 * the newest 10 are sent: with VarLogNum 13, indices 3 to 12; with 4, indices 0 to 3.
	 */
	public synchronized void SendAssetVarLog() {
		SentLogNum = VarLogNum;
		j = new JSONObject();
		jArr = new JSONArray();
		try {			
			j.put("Protocol", "ReqAssetVarLog");
			j.put("Version", Version);
			j.put("SessionKey", gMain.HUB_SESSIONKEY);
			if(VarLogNum>9) {
				for(int i=(VarLogNum-10);i<VarLogNum;i++) {
					JSONObject jData = new JSONObject();
					jData.put("Date", gMain.ud.Date[i]);
					jData.put("UserNo", UserNum);
					jData.put("ActionID", gMain.ud.ActionID[i]);
					jData.put("ActionName", gMain.ud.ActionName[i]);
					jData.put("ItemID", gMain.ud.ItemID[i]);
					jData.put("ItemName", gMain.ud.ItemName[i]);
					jData.put("AssetName", gMain.ud.AssetName[i]);
					jData.put("AmountPrev", gMain.ud.AmountPrev[i]);
					jData.put("AmountVar", gMain.ud.AmountVar[i]);
					jData.put("AmountCurr", gMain.ud.AmountCurr[i]);
					jArr.put(jData);
				}
			}
			else {
				for(int i=0;i<VarLogNum;i++){
					JSONObject jData = new JSONObject();
					jData.put("Date", gMain.ud.Date[i]);
					jData.put("UserNo", UserNum);
					jData.put("ActionID", gMain.ud.ActionID[i]);
					jData.put("ActionName", gMain.ud.ActionName[i]);
					jData.put("ItemID", gMain.ud.ItemID[i]);
					jData.put("ItemName", gMain.ud.ItemName[i]);
					jData.put("AssetName", gMain.ud.AssetName[i]);
					jData.put("AmountPrev", gMain.ud.AmountPrev[i]);
					jData.put("AmountVar", gMain.ud.AmountVar[i]);
					jData.put("AmountCurr", gMain.ud.AmountCurr[i]);
					jArr.put(jData);
				}
			}
			// Data here is an array of entries, unlike the object other requests send.
			j.put("Data", jArr);
		} catch (Exception e) {}
	}
	
	/**
	 * Appends one entry to the parallel log arrays in gMain.ud: each call allocates new arrays one
	 * slot longer than VarLogNum and copies only the valid entries across. If the hub reports a
	 * logged-in user, it starts the login chain that uploads the log.
	 */
	public synchronized void SetAssetVarLog(String actionId, String actionName, int itemId, String itemName, int itemIndex, int amountPrev, int amountVar, int amountCurr) {
		Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so the date string adds 1.
		int month = cal.get(Calendar.MONTH);
		int day = cal.get(Calendar.DAY_OF_MONTH);
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int min = cal.get(Calendar.MINUTE);
		int sec = cal.get(Calendar.SECOND);
		
		// 기존 로그를 임시 보관한 뒤 한 칸 늘린 배열로 옮김
		String[][] tmp = new String[VarLogNum][9];
		for(int i=0;i<VarLogNum;i++){
			tmp[i][0] = gMain.ud.Date[i];
			tmp[i][1] = gMain.ud.ActionID[i];
			tmp[i][2] = gMain.ud.ActionName[i];
			tmp[i][3] = gMain.ud.ItemID[i];
			tmp[i][4] = gMain.ud.ItemName[i];
			tmp[i][5] = gMain.ud.AmountPrev[i];
			tmp[i][6] = gMain.ud.AmountVar[i];
			tmp[i][7] = gMain.ud.AmountCurr[i];
			tmp[i][8] = gMain.ud.AssetName[i];
		}
		gMain.ud.Date = new String[VarLogNum+1];
		gMain.ud.ActionID = new String[VarLogNum+1];
		gMain.ud.ActionName = new String[VarLogNum+1];
		gMain.ud.ItemID = new String[VarLogNum+1];
		gMain.ud.ItemName = new String[VarLogNum+1];
		gMain.ud.AmountPrev = new String[VarLogNum+1];
		gMain.ud.AmountVar = new String[VarLogNum+1];
		gMain.ud.AmountCurr = new String[VarLogNum+1];
		gMain.ud.AssetName = new String[VarLogNum+1];
		for(int i=0;i<VarLogNum;i++){
			gMain.ud.Date[i] = tmp[i][0];
			gMain.ud.ActionID[i] = tmp[i][1];
			gMain.ud.ActionName[i] = tmp[i][2];
			gMain.ud.ItemID[i] = tmp[i][3];
			gMain.ud.ItemName[i] = tmp[i][4];
			gMain.ud.AmountPrev[i] = tmp[i][5];
			gMain.ud.AmountVar[i] = tmp[i][6];
			gMain.ud.AmountCurr[i] = tmp[i][7];
			gMain.ud.AssetName[i] = tmp[i][8];
		}
		
		// Fields are not zero-padded, so 9 h 7 min 3 s is written 9:7:3.
		gMain.ud.Date[VarLogNum] = year + "-" + (month+1) + "-" + day + " " + hour + ":" + min + ":" + sec;
		gMain.ud.ActionID[VarLogNum] = actionId;
		gMain.ud.ActionName[VarLogNum] = actionName;
		gMain.ud.ItemID[VarLogNum] = Integer.toString(itemId);
		// The one-based index gets two digits below 10: itemIndex 8 appends 09, itemIndex 11
		// appends 12.
		int idx = itemIndex+1;
		if(idx>9) gMain.ud.ItemName[VarLogNum] = itemName + idx;
		else gMain.ud.ItemName[VarLogNum] = itemName + "0" + idx;
		gMain.ud.AmountPrev[VarLogNum] = Integer.toString(amountPrev);
		gMain.ud.AmountVar[VarLogNum] = Integer.toString(amountVar);
		gMain.ud.AmountCurr[VarLogNum] = Integer.toString(amountCurr);
		// 아이템 ID 범위에 따라 자산 종류(골드/크리스탈) 결정
		if(itemId > 1060 && itemId != 1061 && itemId != 1063 && itemId != 1066 && itemId != 1069 && itemId != 1071
				&& itemId != 1074 && itemId != 1077 && itemId != 1079 && itemId != 1082
				&& (itemId <= 2000 || itemId > 2048 || itemId % 2 != 1) && (itemId < 2049 || itemId > 2067)
				&& (itemId <= 3000 || itemId > 3003)) {
			// Crystal needs itemId above 1060 and outside the listed IDs, the odd IDs 2001 to
			// 2047, 2049 to 2067 and 3001 to 3003: 1062 and 2004 give Crystal, while 1063, 2003,
			// 2050 and 3002 give Gold.
			gMain.ud.AssetName[VarLogNum] = "Crystal";
		}
		else {
			gMain.ud.AssetName[VarLogNum] = "Gold";
		}
		VarLogNum++;
		// Caps the count at 150; at the cap the entry just written sits at index 150, past the
		// count, and the next call's copy drops it.
		if(VarLogNum>150) VarLogNum = 150;
		// ReqLogin with isSendLog set makes ReceiveLogin request the upload next.
		if(CSHub.isUserLoggedIn()) {
			ProtocolNum = ReqLogin;
			isSendLog = true;
			isSend = true;
		}
	}
	
	/**
	 * Runs on the network thread for each non-empty reply, synchronized with SetAssetVarLog. A
	 * ResultMsg of FAIL ends the exchange; only ResultCode 100 dispatches, and other codes leave
	 * ProtocolNum at -1.
	 */
	public synchronized void ReceiveProcess(String sBuf){
		try{
			j = new JSONObject(sBuf);
			ProtocolName = j.getString("Protocol");
			ResultNum = j.getInt("ResultCode");
			ResultMsg = j.getString("ResultMsg");
			if(ResultMsg.equals("FAIL")){
				isSend = false;
				if(!isSendLog) gMain.NetworkErr();
				return;
			}
			if(ResultNum == 100){
				if(ProtocolName.equals("ResLogin")){
					ProtocolNum = 1;
				}
				else if(ProtocolName.equals("ResNoticeList")){
					ProtocolNum = 3;
				}
				else if(ProtocolName.equals("ResGiftList")){
					ProtocolNum = 5;
				}
				else if(ProtocolName.equals("ResGiftReceiveConfirm")){
					ProtocolNum = 7;
				}
				else if(ProtocolName.equals("ResRankRecord")){
					ProtocolNum = 9;
				}
				else if(ProtocolName.equals("ResRanking")){
					ProtocolNum = 11;
				}
				else if(ProtocolName.equals("ResAssetVarLog")){
					ProtocolNum = 13;
				} else ProtocolNum = -1;
				
				switch(ProtocolNum) {
				case ResLogin: ReceiveLogin(sBuf); break;
				case ResNoticeList: ReceiveNoticeList(sBuf); break;
				case ResGiftList: RecevieGiftList(sBuf); break;
				case ResGiftReceiveConfirm: ReceiveGiftConfirm(sBuf); break;
				// The rank record reply has nothing to store and leads straight to the ranking
				// request.
				case ResRankRecord: ProtocolNum = ReqRanking; System.err.println("ResRankRecord"); break;
				case ResRanking: ReceiveRanking(sBuf); break;
				case ResAssetVarLog:
					// 보낸 뒤에 쌓인 로그는 보낸 로그의 자리로 당긴다
					int sent = SentLogNum>9 ? 10 : SentLogNum;
					// Entries appended since the upload start at SentLogNum and move down over the
					// sent ones: with SentLogNum 13 and VarLogNum 15, entries 13 and 14 move to 3
					// and 4, leaving 5 valid.
					for(int i=SentLogNum;i<VarLogNum;i++){
						gMain.ud.Date[i-sent] = gMain.ud.Date[i];
						gMain.ud.ActionID[i-sent] = gMain.ud.ActionID[i];
						gMain.ud.ActionName[i-sent] = gMain.ud.ActionName[i];
						gMain.ud.ItemID[i-sent] = gMain.ud.ItemID[i];
						gMain.ud.ItemName[i-sent] = gMain.ud.ItemName[i];
						gMain.ud.AmountPrev[i-sent] = gMain.ud.AmountPrev[i];
						gMain.ud.AmountVar[i-sent] = gMain.ud.AmountVar[i];
						gMain.ud.AmountCurr[i-sent] = gMain.ud.AmountCurr[i];
						gMain.ud.AssetName[i-sent] = gMain.ud.AssetName[i];
					}
					// More than 10 were pending, so after dropping the sent 10 the chain restarts
					// at ReqLogin for the next batch, with isSend still true.
					if(SentLogNum>9) {
						System.err.println("ResAssetVarLog VarLogNum >9");
						VarLogNum -= 10;
						ProtocolNum = 0;
						break;
					}
					System.err.println("ResAssetVarLog");
					// With 9 or fewer sent, those were entries 0 to sent-1: SentLogNum 4 and
					// VarLogNum 6 move 4 and 5 to 0 and 1, clear 2 to 5 and leave a count of 2.
					for(int i=VarLogNum-sent;i<VarLogNum;i++){
						gMain.ud.Date[i] = null;
						gMain.ud.ActionID[i] = null;
						gMain.ud.ActionName[i] = null;
						gMain.ud.ItemID[i] = null;
						gMain.ud.ItemName[i] = null;
						gMain.ud.AmountPrev[i] = null;
						gMain.ud.AmountVar[i] = null;
						gMain.ud.AmountCurr[i] = null;
						gMain.ud.AssetName[i] = null;
					}
					// Ends the upload and calls gMain.SaveGame once the log is shortened.
					VarLogNum -= sent;
					sendTime = 0;
					isSend = false;
					isSendLog = false;
					gMain.SaveGame();
					break;
				default: break;
				}
			}
		}catch(Exception e){}
		// Clears the parsed reply; a chained request's Send method builds a new j on the next
		// pass.
		j = null;
	}
}
