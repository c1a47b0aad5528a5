// Stand-in for the ixmenex CPE reward SDK's AESUtil (kr.co.ixmenex.api): AES-encrypts a device
// value into {"Value": Base64 cipher text}. The SDK's own key is not in this tree, so the
// stand-in makes a key on the device for the process; only the reward server could read a value
// made with the SDK's key, and no reward server is reached here.
package kr.co.ixmenex.api;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

import org.json.JSONException;
import org.json.JSONObject;

public class AESUtil {

	private static SecretKey key = null;

	public static synchronized JSONObject encrypt(String plain, int type, int length) throws NoSuchAlgorithmException,
			NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException, JSONException {
		if (key == null) {
			KeyGenerator generator = KeyGenerator.getInstance("AES");
			generator.init(128);
			key = generator.generateKey();
		}
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, key);
		JSONObject result = new JSONObject();
		result.put("Value", Base64.encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP));
		return result;
	}
}
