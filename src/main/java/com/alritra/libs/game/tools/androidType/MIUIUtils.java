/*
 * isMIUI reads three ro.miui.* system properties through BuildProperties. It returns true when at
 * least one of them is present and logs each value it finds.
 */
package com.alritra.libs.game.tools.androidType;

import android.util.Log;

import java.io.IOException;

public class MIUIUtils
{
	private static final String TAG = MIUIUtils.class.getSimpleName();

	private static final String KEY_MIUI_VERSION_CODE = "ro.miui.ui.version.code";
	private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
	private static final String KEY_MIUI_INTERNAL_STORAGE = "ro.miui.internal.storage";

	public static boolean isMIUI()
	{
		boolean bIsMiui = false;
		try
		{
			final BuildProperties prop = BuildProperties.newInstance();
			String code = prop.getProperty(KEY_MIUI_VERSION_CODE, null);
			if (code != null)
			{
				Log.d(TAG, "MIUI VERSION CODE:" + code);
			}
			String name = prop.getProperty(KEY_MIUI_VERSION_NAME, null);
			if (name != null)
			{
				Log.d(TAG, "MIUI VERSION NAME:" + name);
			}
			String storage = prop.getProperty(KEY_MIUI_INTERNAL_STORAGE, null);
			if (storage != null)
			{
				Log.d(TAG, "KEY_MIUI_INTERNAL_STORAGE:" + storage);
			}

			// All three lookups run before this test, so every value found is logged. Any single
			// non-null value is enough.
			if (code != null || name != null || storage != null)
			{
				bIsMiui = true;
			}
		}
		catch (final IOException e)
		{
			return false;
		}

		return bIsMiui;
	}
}
