/*
 * Keeps a single FrameLayout, built with the first context passed in, until clearReponseView drops
 * it; the next getInstance then builds a new one.
 */
package com.alritra.gamesdk.view.BBS;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * 客服回复界面
 *
 */
public class ServiceReponseView extends FrameLayout {
	
	private ServiceReponseView(Context context) {
		super(context);
	}
	private static ServiceReponseView rView=null;
	public static ServiceReponseView getInstance(Context context) {
		if (rView==null) {
			rView=new ServiceReponseView(context);
		}
		return rView;
	}
	
	public static void clearReponseView(Context context) {
		rView=null;
	}
}
