/*
 * Holds a lazily created singleton with a string map. createMap allocates the map once and
 * afterwards only clears it, so init and getAntiMap on a null or empty map both leave an empty
 * map.
 */
package com.alritra.gamesdk.util;

import android.content.Context;

import java.util.HashMap;

public class AntiEmulatorUtil {

	private static AntiEmulatorUtil instance = null;

	private Context context = null;
	private HashMap<String, String> antiMap = null;

	private AntiEmulatorUtil() {
		this.context = null;
		this.antiMap = null;
	}

	public static AntiEmulatorUtil getInstance() {
		if (instance == null) {
			instance = new AntiEmulatorUtil();
		}
		return instance;
	}

	public void init(Context ctx) {
		this.context = ctx;

		createMap();
	}

	public HashMap<String, String> getAntiMap() {
		if (antiMap == null || antiMap.size() <= 0) {
			createMap();
		}
		return antiMap;
	}

    private void createMap() {
		if(antiMap == null) {
			antiMap = new HashMap<String, String>();
		}else{
			antiMap.clear();
		}
	}
}
