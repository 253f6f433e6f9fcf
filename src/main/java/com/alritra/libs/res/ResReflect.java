/*
 * Looks up resource ids by field name, using reflection on the nested string and drawable classes
 * of the class named by IRCLASS. These classes are loaded once, when the lazily created singleton
 * is built. Both getters return the field's int value, or log and return 0 when the field is
 * missing, not an int, or not public.
 */
package com.alritra.libs.res;

import android.util.Log;

import com.alritra.framework.util.Validator;

import java.lang.reflect.Field;

public class ResReflect
{
	/**
	 * Read only in the constructor, so changing it after the first getIns call has no effect.
	 */
	public static String IRCLASS = "com.alritra.main.IR";

	static String TAG = ResReflect.class.getSimpleName();
	static ResReflect ins = null;

	public static ResReflect getIns()
	{
		if (ins == null)
			ins = new ResReflect();
		return ins;
	}

	Class<?> IR_string, IR_drawable;

	ResReflect()
	{
		if (!Validator.isValidString(IRCLASS))
			Log.e(TAG, "IRCLASS path is null, can not construct IR instance");

		try
		{
			// If either class is missing, the exception is logged and the fields stay unset.
			IR_string = Class.forName(IRCLASS + "$string");
			IR_drawable = Class.forName(IRCLASS + "$drawable");
		} catch (ClassNotFoundException e)
		{
			Log.e(TAG, "can not construct IR instance according to the path "
					+ IRCLASS);
			e.printStackTrace();
		}
	}

	public int getDrawable(String name)
	{
		try
		{
			Field f = IR_drawable.getField(name);
			// For a static field the argument is ignored. For an instance field it is not a
			// matching object, so IllegalArgumentException is thrown and 0 is returned.
			return f.getInt(int.class);
		} catch (NoSuchFieldException e)
		{
			Log.e(TAG, "ERR: can't find such field, please ADD!!!!!!!!!!!!!!");
			e.printStackTrace();
		} catch (IllegalArgumentException e)
		{
			Log.e(TAG, "ERR: NOT int field, please FIX!!!!!!!!!!!!!!");
			e.printStackTrace();
		} catch (IllegalAccessException e)
		{
			Log.e(TAG, "ERR: NOT public field, please FIX!!!!!!!!!!!!!!");
			e.printStackTrace();
		}

		return 0;
	}

	public int getString(String name)
	{
		try
		{
			Field f = IR_string.getField(name);
			// Reads the value as an object only to log it, before returning it as an int.
			String value = f.get(null).toString();
			Log.d(TAG, name + " 's value is " + value);
			return f.getInt(int.class);
		} catch (NoSuchFieldException e)
		{
			Log.e(TAG, "ERR: can't find such field:" + name + " , please ADD!!!!!!!!!!!!!!");
			e.printStackTrace();
		} catch (IllegalArgumentException e)
		{
			Log.e(TAG, "ERR: NOT int field:" + name + ", please FIX!!!!!!!!!!!!!!");
			e.printStackTrace();
		} catch (IllegalAccessException e)
		{
			Log.e(TAG, "ERR: NOT public field:" + name + ", please FIX!!!!!!!!!!!!!!");
			e.printStackTrace();
		}

		return 0;
	}
}
