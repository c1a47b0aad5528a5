// Stand-in for the AdPOPcorn tracer SDK's ATAESGetPuid (com.igaworks.AdPOPcornTracerSDK.cores):
// AES-encrypts the device id into the puid. The SDK's own key is not in this tree, so the
// stand-in makes a key on the device for the process; only the tracer's server could read a
// puid made with the SDK's key, and no tracer server is reached here.
package com.igaworks.AdPOPcornTracerSDK.cores;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public class ATAESGetPuid {

	private static SecretKey key = null;

	public static synchronized String encrypt(String plain) throws Exception {
		// The key lasts one process, so a restart changes every puid.
		if (key == null) {
			KeyGenerator generator = KeyGenerator.getInstance("AES");
			generator.init(128);
			key = generator.generateKey();
		}
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, key);
		return Base64.encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
	}
}
