/*
 * Resolves string resources by name for callers and for the StringsProvider interface. The name is
 * mapped to an id through ResReflect and read with the context from setContext, which must run
 * first.
 */
package com.alritra.libs.res;

import android.content.Context;

import com.alritra.framework.util.SystemInfo;
import com.alritra.gamesdk.api.AlriTra;

public class GetStringFromIR implements AlriTra.StringsProvider
{
	static String TAG = GetStringFromIR.class.getSimpleName();
	static GetStringFromIR ins = null;
	
	public static GetStringFromIR getIns()
	{
		if(ins == null) ins = new GetStringFromIR();
		return ins;
	}
	
	public static String Get(String stringid)
	{
		String str = "";
		
		//特殊处理
		if(stringid.equalsIgnoreCase("urlserver"))
		{
			str = SystemInfo.getInstance().loginUrl;
		}else
		{
			int strid = ResReflect.getIns().getString(stringid);
			str = Get(strid);
		}
		
		return str;
	}

	public static String Get(int strid)
	{
		// An id of 0, which ResReflect returns for an unknown name, gives an empty string.
		return strid == 0 ? "" : ctx.getString(strid);
	}
	
	
	static Context ctx;
	public static void setContext(Context ctx_)
	{
		ctx = ctx_;
	}

	@Override
	public String getStringData(String key)
	{
		return Get(key);
	}
}
