/*
 * The system's build properties, read from /system/build.prop. MIUIUtils looks up the ro.miui.*
 * keys in it.
 */
package com.alritra.libs.game.tools.androidType;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class BuildProperties
{
	private final Properties properties;

	private BuildProperties() throws IOException
	{
		properties = new Properties();
		FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
		try
		{
			properties.load(in);
		}
		finally
		{
			in.close();
		}
	}

	/**
	 * Throws IOException when build.prop cannot be read.
	 */
	public static BuildProperties newInstance() throws IOException
	{
		return new BuildProperties();
	}

	public String getProperty(final String name, final String defaultValue)
	{
		return properties.getProperty(name, defaultValue);
	}
}
