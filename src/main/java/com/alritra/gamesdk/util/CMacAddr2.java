/*
 * Supplies device identifiers that persist across runs by storing a random UUID or the Wi-Fi MAC
 * in files under the SDK's account directory, and hashes them to 32-character hex MD5 strings. One
 * shared instance comes from getins. GetMac and getUuid each keep their own file, so the two can
 * return different values; getMacAddress and getEncryptMac both derive from GetMac.
 * getOldMacAddress reads a JSON file on external storage instead, takes a dev-mac or dev-uuid
 * entry through ParseID, and caches the hashed result in memory.
 */
package com.alritra.gamesdk.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.alritra.gamesdk.api.SDKWrapper;

import java.io.File;
import java.security.MessageDigest;
import java.util.UUID;

import org.json.JSONObject;

public class CMacAddr2 {
	
	private CMacAddr2() {	
	}
	
	/**
	 * volatile makes the double-checked locking in getins publish a fully built instance to other
	 * threads.
	 */
	private static volatile CMacAddr2 macins = null;
    private static final Object LOCK = new Object();
    public static CMacAddr2 getins() {
        if (macins == null) {
            synchronized (LOCK) {
                // The second check inside the lock stops two threads that both saw null from
                // creating two instances.
                if (macins == null) {
                    macins = new CMacAddr2();
                }
            }
        }
        return macins;
    }
    
    private String ALRITRA_DEVICE = "alritra.dev.json";
    private String ALRITRA_UUID = "uuid";
    private String id = null;

	// 获取Mac 地址
	public String GetMac() {
		// Returns the id stored in alritra.dev.json when the file holds a valid string. Otherwise it
		// creates a new id and writes it back. If an exception occurs, the result may be empty or
		// may not be saved.
		String res = "";
		try {
		    String dbFile = SDKBufDir.GetAccountDBPath(
		            SDKWrapper.getInstance().getContext(), "com.alritra.game") + ALRITRA_DEVICE;
		    File dbf = new File(dbFile);
		    if (dbf.exists()) {
		        res = SDKBufDir.readFile(dbFile);
		    }
		    // A missing file, a failed read or an invalid stored string all lead to a fresh id.
		    if (!SDKValid.IsValidString(res)) {
		        // From Android M on, a random UUID is used directly; older devices try the Wi-Fi
		        // MAC first.
		        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
		            res = UUID.randomUUID().toString();
		        } else {
		            WifiManager wifi = (WifiManager) SDKWrapper.getInstance().getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		            if (wifi != null) {
		                WifiInfo info = wifi.getConnectionInfo();
		                res = info.getMacAddress();
		                // A null address or either of these two fixed strings counts as no usable
		                // MAC and falls back to a random UUID.
		                if (res == null || res.equals("02:00:00:00:00:00") || res.equals("00:00:00:00:00:00")) {
		                    res = UUID.randomUUID().toString();
		                }
		                SDKLog.i("find mac addr " + res);
		            } else {
		                res = UUID.randomUUID().toString();
		            }
		        }
		        // Saved so that later calls read back the same id.
		        SDKBufDir.writeFile(dbFile, res);
		    }
		} catch (Exception e) {
		    SDKLog.e(e.getMessage(), e);
		}
		return res;
	}
	
	public String getUuid(){
		String uuid = "";
		try {
			String dbFile = SDKBufDir.GetAccountDBPath(SDKWrapper.getInstance().getContext(), "com.alritra.game");
			dbFile = dbFile+ALRITRA_UUID;
			File dbf = new File(dbFile);
			if (dbf.exists()) {
				uuid = SDKBufDir.readFile(dbFile);	
			}
			// Unlike GetMac, only empty content triggers a new UUID; any non-empty content is
			// returned as stored.
			if (TextUtils.isEmpty(uuid)) {
				uuid = UUID.randomUUID().toString();
				SDKBufDir.writeFile(dbFile, uuid);
			}
		} catch (Exception e) {
			SDKLog.e(e.toString());
		}
		return uuid;
	}
	
	public String getEncryptMac(){
		// GetMac runs twice here; the second call normally reads back the id the first one wrote.
		return  TextUtils.isEmpty(GetMac()) ? "" : String.valueOf(AlriTraUtil.desEncodeString(GetMac()));
	}
	
    String GetUUID() {
        String uuid = UUID.randomUUID().toString();
        SDKLog.i("get uuid " + uuid);
        return uuid;
    }
    
    String ParseID(String devStr) {
        try {
            JSONObject jdev = new JSONObject(devStr);
            // dev-mac wins over dev-uuid; null comes back when neither holds a valid string or the
            // text is not a JSON object.
            if (jdev.has("dev-mac")) {
                String mac = jdev.getString("dev-mac");
                if (SDKValid.IsValidString(mac)) {
                    SDKLog.i("Find mac id form file " + mac );
                    return getMd5(mac);
                }
            }
            if (jdev.has("dev-uuid")) {
                String uuid = jdev.getString("dev-uuid");
                if (SDKValid.IsValidString(uuid)) {
                    SDKLog.i("Find uuid form file " + uuid);
                    return getMd5(uuid);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

	public String getOldMacAddress(){
	    
		// A null parse result is not treated as cached, so the next call reads the file again.
		if (SDKValid.IsValidString(id)) {
            return id;
        }
		
        File sdCache = new File(Environment.getExternalStorageDirectory(), ALRITRA_DEVICE);
        if (sdCache.exists()) {
            String sd = SDKCopy.readFile(sdCache);
            SDKLog.i("sd card cache file : " + sd);
            id = ParseID(sd);
            SDKLog.i("Old deviceID is " + id);
        } else {
        	SDKLog.i("NO old deviceID file....");
        }
        return id;
	}
	
	public String getMacAddress(){
	    String mac = GetMac();
	    return getMd5(mac);
	}
	
    public String getMd5(String str) {
        if (!SDKValid.IsValidString(str)) {
            return "";
        }
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // Each char is cut to its low 8 bits, so characters above U+00FF are hashed as their
            // truncated values.
            char[] ch = str.toCharArray();
            byte[] byffer = new byte[ch.length];
            for (int i = 0; i < ch.length; i ++) {
                byffer[i] = (byte)ch[i];
            }
            byte[] bs = md5.digest(byffer);
            StringBuilder hexValue = new StringBuilder();
            for (byte b : bs) {
                // Masking turns the signed byte into 0 to 255, and values below 16 get a leading
                // zero, so byte 0x0a becomes "0a" and the 16 digest bytes always give 32 hex
                // characters.
                int val = b & 0xFF;
                if (val < 16) {
                    hexValue.append("0");
                }
                hexValue.append(Integer.toHexString(val));
            }
            SDKLog.i("device id is " + hexValue.toString());
            return hexValue.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when the digest throws; the input then comes back unhashed.
        return str;
    }
}
