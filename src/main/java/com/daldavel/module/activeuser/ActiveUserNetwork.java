package com.daldavel.module.activeuser;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The module's server tasks, run synchronously off the UI thread. The server's base URL is the
 * system property "activeuser.server"; without it every task fails. A task posts a JSON object to
 * base + "/" + task name and the server answers a JSON object whose "result" is 0 on success.
 * - "referrer.c2s": posts {appid, referrer}.
 * - "version.s2c": posts {appid}; the answer's "version" is the latest version, written as
 *   major.minor.patch_status_revision.
 */
public final class ActiveUserNetwork {
	public static class ReceivedData {
		/**
		 * Stays false when the task is unknown or anything throws.
		 */
		public boolean isSuccessed = false;
	}

	public static class ReceivedReferrerData extends ReceivedData {
	}

	public static class ReceivedVersionData extends ReceivedData {
		public String version;
	}

	public static ReceivedData processNetworkTask(String task) {
		try {
			JSONObject req = new JSONObject();
			req.put("appid", ActiveUserData.packageName);
			if ("referrer.c2s".equals(task)) {
				req.put("referrer", ActiveUserProperties.getProperty("referrer"));
				ReceivedReferrerData r = new ReceivedReferrerData();
				// Success needs only a reply whose "result" is 0; its other fields are not read.
				r.isSuccessed = post(task, req) != null;
				return r;
			}
			if ("version.s2c".equals(task)) {
				ReceivedVersionData r = new ReceivedVersionData();
				JSONObject res = post(task, req);
				// A reply without "version" counts as failure, even with result 0.
				r.version = res == null ? null : res.optString("version", null);
				r.isSuccessed = r.version != null;
				return r;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new ReceivedData();
	}

	/**
	 * Returns the server's answer when its "result" is 0, else null.
	 */
	private static JSONObject post(String task, JSONObject req) throws Exception {
		String server = System.getProperty("activeuser.server");
		if (server == null) {
			return null;
		}
		// The URL is base + "/" + task, so a base ending in "/" gives a double slash.
		HttpURLConnection conn = (HttpURLConnection) new URL(server + "/" + task).openConnection();
		try {
			// Ten seconds for the connect and for each read, so a dead server fails the calling
			// thread instead of holding it.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = conn.getOutputStream();
			out.write(req.toString().getBytes("UTF-8"));
			out.close();
			// Any status but 200 counts as no answer; the body is not read.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			for (int n; (n = in.read(b)) > 0;) {
				buf.write(b, 0, n);
			}
			in.close();
			JSONObject res = new JSONObject(buf.toString("UTF-8"));
			// A missing "result" reads as -1 and fails.
			return res.optInt("result", -1) == 0 ? res : null;
		} finally {
			// Runs on every path, the early return and a parse error included.
			conn.disconnect();
		}
	}
}
