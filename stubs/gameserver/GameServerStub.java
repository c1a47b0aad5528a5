/*
 * Stand-in for the game's server gateway (httpPost) and the ActiveUser module's server, which are not
 * in this repository. It listens on loopback (the JDK's HttpServer, any free port) and answers from
 * what it was sent and what it holds; it starts empty.
 * - POST /gateway, a JSON object {Protocol, Version, SessionKey, Data}: the answer is {Protocol:
 *   "Res..." for "Req...", ResultCode: 100, ResultMsg: "OK", Data}. ReqLogin gives one user number
 *   per hub uid. ReqRankRecord keeps the user's latest record. ReqRanking ranks the records by score
 *   and lists Count of them from place Rank, then the asking user's own entry last (HubID is the nick
 *   name sent at login). ReqNoticeList gives the newest 10 notices held, ReqGiftList the first 10
 *   gifts held (for any user), ReqGiftReceiveConfirm removes the listed gifts and lists those it
 *   removed, ReqAssetVarLog keeps each entry. Anything else gets ResultMsg "FAIL".
 * - POST /referrer.c2s keeps the referrer; POST /version.s2c answers the version set by setVersion
 *   (result 0), or result 1 while none is set.
 */
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameServerStub implements HttpHandler {

	static final String FAIL = "{\"Protocol\":\"\",\"ResultCode\":1,\"ResultMsg\":\"FAIL\"}";

	private HttpServer server;
	private final Map<String, Integer> userNos = new HashMap<String, Integer>();
	private final Map<Integer, String> nickNames = new HashMap<Integer, String>();
	private final Map<Integer, JSONObject> records = new HashMap<Integer, JSONObject>();
	private final List<JSONObject> notices = new ArrayList<JSONObject>();
	private final List<JSONObject> gifts = new ArrayList<JSONObject>();
	private final List<JSONObject> assetLog = new ArrayList<JSONObject>();
	private int lastGiftNo;
	private String referrer, version;

	public void start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	/** Points httpPost (read when it is made), the ActiveUser module and the tracer at this server. */
	public void setProperties() {
		System.setProperty("game.server", baseUrl() + "/gateway");
		System.setProperty("activeuser.server", baseUrl());
		System.setProperty("tracer.server", baseUrl());
	}

	public synchronized void addNotice(String comment) throws JSONException {
		notices.add(new JSONObject().put("Comment", comment)
				.put("RegDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
	}

	/** Type 1 is gold, 2 gems. Returns the gift's number. */
	public synchronized int addGift(String comment, int type, int count) throws JSONException {
		gifts.add(new JSONObject().put("GiftNo", ++lastGiftNo).put("Comment", comment).put("Type", type)
				.put("Count", count).put("ItemIdx", 0));
		return lastGiftNo;
	}

	public synchronized List<JSONObject> assetLog() {
		return new ArrayList<JSONObject>(assetLog);
	}

	public synchronized String referrer() {
		return referrer;
	}

	public synchronized void setVersion(String version) {
		this.version = version;
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		String out;
		try {
			out = answer(ex.getRequestURI().getPath(),
					new JSONObject(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))).toString();
		} catch (Exception e) {
			out = FAIL;
		}
		byte[] b = out.getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(200, b.length);
		ex.getResponseBody().write(b);
		ex.close();
	}

	private synchronized JSONObject answer(String path, JSONObject req) throws JSONException {
		if (path.equals("/referrer.c2s")) {
			referrer = req.getString("referrer");
			return new JSONObject().put("result", 0);
		}
		if (path.equals("/version.s2c")) {
			return new JSONObject().put("result", version == null ? 1 : 0).put("version", version);
		}
		String p = path.equals("/gateway") ? req.getString("Protocol") : "";
		JSONObject d = req.optJSONObject("Data");
		Object data = new JSONObject();
		if (p.equals("ReqLogin")) {
			String uid = d.getString("HubUid");
			if (!userNos.containsKey(uid)) {
				userNos.put(uid, userNos.size() + 1);
			}
			nickNames.put(userNos.get(uid), d.optString("NickName"));
			data = new JSONObject().put("UserNo", userNos.get(uid));
		} else if (p.equals("ReqNoticeList")) {
			data = new JSONArray(notices.subList(Math.max(0, notices.size() - 10), notices.size()));
		} else if (p.equals("ReqGiftList")) {
			data = new JSONArray(gifts.subList(0, Math.min(10, gifts.size())));
		} else if (p.equals("ReqGiftReceiveConfirm")) {
			JSONArray asked = d.getJSONArray("GiftNoList"), removed = new JSONArray();
			for (int i = 0; i < asked.length(); i++) {
				final int no = asked.getJSONObject(i).getInt("GiftNo");
				if (gifts.removeIf(g -> g.optInt("GiftNo") == no)) {
					removed.put(new JSONObject().put("GiftNo", no));
				}
			}
			data = new JSONObject().put("GiftNoList", removed);
		} else if (p.equals("ReqRankRecord")) {
			records.put(d.getInt("UserNo"), d);
		} else if (p.equals("ReqRanking")) {
			List<JSONObject> ranked = new ArrayList<JSONObject>(records.values());
			Collections.sort(ranked, (a, b) -> Integer.compare(b.optInt("Score"), a.optInt("Score")));
			int from = d.getInt("Rank") - 1, count = d.getInt("Count");
			JSONArray list = new JSONArray();
			JSONObject own = null;
			for (int i = 0; i < ranked.size(); i++) {
				JSONObject r = ranked.get(i);
				JSONObject e = new JSONObject().put("UserNo", r.getInt("UserNo")).put("Rank", i + 1)
						.put("Score", r.getInt("Score")).put("HubID", nickNames.get(r.getInt("UserNo")))
						.put("HeroNo", r.getInt("HeroNo")).put("HeroLV", r.getInt("HeroLV"))
						.put("FirstGrade", r.getInt("FirstGrade")).put("SecondGrade", r.getInt("SecondGrade"));
				if (i >= from && i < from + count) {
					list.put(e);
				}
				if (r.getInt("UserNo") == d.getInt("UserNo")) {
					own = e;
				}
			}
			if (own != null) {
				list.put(own);
			}
			data = list;
		} else if (p.equals("ReqAssetVarLog")) {
			JSONArray entries = req.getJSONArray("Data");
			for (int i = 0; i < entries.length(); i++) {
				assetLog.add(entries.getJSONObject(i));
			}
		} else {
			throw new JSONException("unknown protocol: " + p);
		}
		return new JSONObject().put("Protocol", "Res" + p.substring(3)).put("ResultCode", 100)
				.put("ResultMsg", "OK").put("Data", data);
	}
}
