// Stand-in for the hub SDK's cloud save (GameDataManager): the saves are files per uid and game
// name in the app's private storage. Calls are synchronous (GameMain makes them on the GL thread).
package com.daldavel.hub.api.resource;

import android.content.Context;

import com.daldavel.hub.api.CSHub;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class GameDataManager {
	public long size;
	byte[] upload;
	byte[] data;

	File dir(long uid) {
		return new File(CSHub.activity.getDir("hubgamedata", Context.MODE_PRIVATE), String.valueOf(uid));
	}

	// size is the size of what the uid holds
	public boolean checkGameDataExist(long uid) {
		File[] files = dir(uid).listFiles();
		size = 0;
		if (files == null)
			return false;
		for (File f : files)
			size += f.length();
		return files.length > 0;
	}

	// kept until uploadCompleteGameData stores it; a first upload and an overwrite store alike
	public boolean uploadGameData(long uid, boolean exists, String gameName, byte[] data) {
		upload = data.clone();
		return true;
	}

	public boolean uploadCompleteGameData(long uid, String gameName) {
		try {
			dir(uid).mkdirs();
			FileOutputStream out = new FileOutputStream(new File(dir(uid), gameName));
			out.write(upload);
			out.close();
			upload = null;
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public boolean downloadGameData(long uid, String gameName) {
		File f = new File(dir(uid), gameName);
		try {
			DataInputStream in = new DataInputStream(new FileInputStream(f));
			data = new byte[(int) f.length()];
			in.readFully(data);
			in.close();
			return true;
		} catch (Exception e) {
			data = null;
			return false;
		}
	}

	// the hub keeps no copy once it is restored
	public boolean downloadCompleteGameData(long uid, String gameName) {
		return new File(dir(uid), gameName).delete();
	}

	public byte[] getGameData() {
		return data;
	}

	public void clearGameDataManager() {
		upload = null;
		data = null;
		size = 0;
	}
}
