package com.daldavel.battleheroes.normal.freefull.google.global.android.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.daldavel.hub.api.CSHub;
import com.daldavel.hub.api.ui.Dashboard;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The game server's jobs through httpPost and the title: ranking, notice, gift, asset log, server down. */
@RunWith(RobolectricTestRunner.class)
public class GameServerTest {

	/** Rank: Login, GiftList, RankRecord, Ranking; the board lists the player's own entry last. */
	@Test
	public void rankingSendsTheRecordAndShowsThePlayer() throws Exception {
		GameHost host = signedInTitle();
		host.tap(540, 257);
		waitFor(host, () -> host.gMain.title.TitleStatus == 3);
		httpPost http = host.gMain.http;
		assertTrue(http.RankNum >= 1 && http.UserNum >= 1 && host.gMain.isRankon);
		assertEquals(http.UserNum, http.RankUserNum[http.RankNum - 1]);
		assertEquals(host.gMain.HUB_NICK, http.HubID[http.RankNum - 1]);
		host.close();
	}

	/** The title's first frame asks for notices; one held by the server opens at frame 180 and closes. */
	@Test
	public void aNoticeHeldByTheServerOpensOnTheTitleAndCloses() throws Exception {
		GameHost host = new GameHost();
		host.server.addNotice("x");
		host.frames(300);
		waitFor(host, () -> host.gMain.http.NoticeSize == 1);
		host.frames(200);
		assertEquals(4, host.gMain.title.TitleStatus);
		assertEquals("x", host.gMain.http.Comment[0]);
		host.tap(738, 35);
		assertEquals(0, host.gMain.http.NoticeSize);
		assertEquals(0, host.gMain.title.TitleStatus);
		host.close();
	}

	/**
	 * A gift is confirmed, credited once on close with a "109" log, and the next request has none; a
	 * second gift in the same launch, after that log was sent, is confirmed and credited too.
	 */
	@Test
	public void aGiftIsCreditedOnceAndGoneOnTheNextRequest() throws Exception {
		GameHost host = signedInTitle();
		host.server.addGift("g", 1, 500);
		int gold = host.gMain.ud.Gold;
		host.tap(540, 257);
		waitFor(host, () -> host.gMain.title.TitleStatus == 5);
		assertEquals(1, host.gMain.http.GiftSu);
		host.tap(738, 35);
		// no gift left: the log is sent, then the ranking is asked again and shown
		waitFor(host, () -> host.gMain.title.TitleStatus == 3);
		assertEquals(gold + 500, host.gMain.ud.Gold);
		assertEquals(0, host.gMain.http.GiftSu);
		List<JSONObject> log = host.server.assetLog();
		assertEquals("109", log.get(log.size() - 1).getString("ActionID"));

		host.server.addGift("g", 2, 30);
		int gems = host.gMain.ud.Cristal;
		host.tap(738, 35); // the board's close
		assertEquals(0, host.gMain.title.TitleStatus);
		host.tap(540, 257);
		waitFor(host, () -> host.gMain.title.TitleStatus == 5);
		host.tap(738, 35);
		waitFor(host, () -> host.gMain.title.TitleStatus == 3);
		assertEquals(gems + 30, host.gMain.ud.Cristal);
		host.close();
	}

	/** A purchase writes a "106" asset log entry; signed in, it is sent and the count drops to 0. */
	@Test
	public void aPurchaseLogReachesTheServer() throws Exception {
		GameHost host = StartTest.newGame(new float[] { 200, 250 });
		signIn(host);
		host.gMain.BuyCashConfirm(0);
		waitFor(host, () -> host.gMain.http.VarLogNum == 0 && !host.server.assetLog().isEmpty());
		List<JSONObject> log = host.server.assetLog();
		JSONObject last = log.get(log.size() - 1);
		assertEquals("106", last.getString("ActionID"));
		assertEquals("4001", last.getString("ItemID"));
		host.close();
	}

	/** A log written while the purchase log is on its way is kept when that one is acknowledged. */
	@Test
	public void aLogWrittenWhileOneIsSentIsKept() throws Exception {
		GameHost host = StartTest.newGame(new float[] { 200, 250 });
		signIn(host);
		int[] requests = { 0 };
		HttpServer s = serve(host, ex -> {
			if (++requests[0] == 2) // the log's own request, after the login
				host.gMain.http.SetAssetVarLog("106", "Shop_Cash", 4002, "Cash_Buy_", 1, 0, 55, 55);
			host.server.handle(ex);
		});
		host.gMain.BuyCashConfirm(0);
		waitFor(host, () -> !host.server.assetLog().isEmpty() && !host.gMain.http.isSend);
		assertEquals("4001", host.server.assetLog().get(0).getString("ItemID"));
		assertEquals(1, host.gMain.http.VarLogNum);
		assertEquals("4002", host.gMain.ud.ItemID[0]);
		s.stop(0);
		host.close();
	}

	/** Server down: Rank shows the network-error dialog; its OK gives the title its touches back. */
	@Test
	public void withTheServerStoppedRankShowsTheNetworkErrorAndTheTitleAnswersAgain() throws Exception {
		GameHost host = signedInTitle();
		host.server.stop();
		host.tap(540, 257);
		waitFor(host, () -> host.dialog() != null);
		assertEquals(host.gMain.NotNetworkMessage[host.gMain.Language], host.dialogText());
		host.press("ok");
		host.tap(562, 116);
		assertEquals(1, host.gMain.title.TitleStatus);
		host.close();
	}

	/** A server that answers with empty replies: Rank times out and the title answers again. */
	@Test
	public void emptyRepliesTimeOutAndTheTitleAnswersAgain() throws Exception {
		GameHost host = signedInTitle();
		HttpServer empty = serve(host, ex -> {
			ex.sendResponseHeaders(200, -1);
			ex.close();
		});
		host.tap(540, 257);
		waitFor(host, () -> !host.gMain.http.isSend && !host.gMain.title.Donttouch);
		host.tap(562, 116);
		assertEquals(1, host.gMain.title.TitleStatus);
		empty.stop(0);
		host.close();
	}

	/** Each reply of Rank's four requests takes 0.6 s: each has its own time-out, so the board is shown. */
	@Test
	public void aSlowServerStillShowsTheRanking() throws Exception {
		GameHost host = signedInTitle();
		HttpServer slow = serve(host, ex -> {
			try {
				Thread.sleep(600);
			} catch (InterruptedException e) {
			}
			host.server.handle(ex);
		});
		host.tap(540, 257);
		waitFor(host, () -> host.gMain.title.TitleStatus == 3);
		slow.stop(0);
		host.close();
	}

	/** Points httpPost at a loopback server with the given handler. */
	static HttpServer serve(GameHost host, HttpHandler handler) throws Exception {
		HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		s.createContext("/", handler);
		s.start();
		host.gMain.http.Server_Address = "http://127.0.0.1:" + s.getAddress().getPort() + "/gateway";
		return s;
	}

	/**
	 * A saved game at the title, signed in to the hub: a new game saved once the map has picked the
	 * leader (the record indexes by it; the select screen saves before), then the next start.
	 */
	static GameHost signedInTitle() throws Exception {
		GameHost first = StartTest.newGame(new float[] { 200, 250 });
		first.gMain.SaveGame();
		first.close();
		GameHost host = new GameHost();
		signIn(host);
		host.frames(500);
		return host;
	}

	static void signIn(GameHost host) {
		Dashboard.open(0);
		ShadowLooper.idleMainLooper();
		host.press("cancel");
		assertTrue(CSHub.isUserLoggedIn());
	}

	/** Frames with short sleeps until done, for at most 5 s: the http thread runs on its own. */
	static void waitFor(GameHost host, BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		while (!done.getAsBoolean()) {
			assertTrue(host.status(), System.currentTimeMillis() < end);
			host.frames(1);
			Thread.sleep(10);
		}
	}
}
