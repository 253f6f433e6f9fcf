/*
 * Loads images from the assets folder and applies them, or rounded solid shapes, as view
 * backgrounds. Every setter that takes an image name goes through getDrawable, which does not
 * return null: a null name or a failed decode yields an empty ColorDrawable. Flag 1 also sets
 * bounds from the image's intrinsic size scaled by dipToPx, while any other flag leaves the bounds
 * unset. The shape setters build a RoundRectShape with a radius converted from dp.
 */
package com.alritra.gamesdk.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alritra.gamesdk.util.SDKLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Process-wide singleton that loads drawables from the assets folder "alritraRes/" and builds
 * backgrounds; the Context given on first creation is kept for all later calls.
 */
public final class ResourceFactory {

	/**
	 * Prefix joined to every asset name. File.separator is "/" on Android, matching asset paths.
	 */
	private static final String res = "alritraRes" + File.separator;

	private static ResourceFactory instance = null;

	/**
	 * Guards creation so that concurrent first calls build a single instance.
	 */
	private static Lock lock = new ReentrantLock();

	private Context context = null;

	private ResourceFactory(Context context)
	{
		this.context = context;
	}

	/**
	 * Once the instance exists, it is returned without locking, and the context argument is
	 * ignored.
	 */
	public static ResourceFactory getInstance(Context context)
	{
		if (instance != null)
		{
			return instance;
		}
		else
		{
			try
			{
				lock.lock();
				if (instance == null)
				{
					instance = new ResourceFactory(context);
				}
			}
			finally
			{
				lock.unlock();
			}
			return instance;
		}
	}

	/**
	 * @param picname
	 * picname just like test.9.png test.png;
	 *  */
	public final Drawable getDrawable(String picname, int flag)
	{
		Drawable drawable;
		if (picname == null)
		{
			drawable = new ColorDrawable();
		}
		else
		{
			InputStream fis = null;
			try
			{
				// Asset paths are relative to "alritraRes/", so "test.png" opens
				// "alritraRes/test.png".
				fis = context.getResources().getAssets().open(res + picname);
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			// If open failed, fis is null. createFromStream then returns null, and the empty
			// ColorDrawable below takes its place.
			drawable = Drawable.createFromStream(fis, picname);
			if (fis != null)
			{
				try
				{
					fis.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
			// With flag 1, an image whose intrinsic size is 20x10 gets bounds of 40x20 at density
			// 2.
			if (drawable != null && 1 == flag)
			{
				int width = drawable.getIntrinsicWidth();
				int height = drawable.getIntrinsicHeight();
				SDKLog.e("=============================================");
				SDKLog.e("picname==>" + picname + "  width==>" + width);
				SDKLog.e("picname==>" + picname + "  height==>" + height);
				SDKLog.e("=============================================");
				drawable.setBounds(0, 0, ViewUtils.dipToPx(context,width), ViewUtils.dipToPx(context,height));
			}
			if (drawable == null)
			{
				drawable = new ColorDrawable();
			}
		}
		return drawable;
	}

	/**
	 * Inside, view has the static type View, so this always reaches the View overload and sets the
	 * background, even for an ImageView.
	 */
	public final void setViewBackground(View view, String resNameNormal)
	{
		setViewBackground(view, resNameNormal, 0);
	}

	public final void setViewBackground(View view, String picName, int flag)
	{
		try
		{
			view.setBackgroundDrawable(getDrawable(picName, flag));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Overloads are chosen by the compile-time type of the argument. An ImageView variable lands
	 * here and gets an image drawable instead of a background.
	 */
	public final void setViewBackground(ImageView view, String picName, int flag)
	{
		try
		{
			view.setImageDrawable(getDrawable(picName, flag));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * StateListDrawable uses the first state set that matches. Pressed or focused while enabled
	 * shows dwPress, and plain enabled shows dwNormal. Focused while disabled shows dwPress, and
	 * any other state, such as disabled and unfocused, falls to dwOutSide.
	 */
	public final void setViewBackground(View view, String resNameNormal,
	        String resNamePress, String resNameOutSide, int flag)
	{
		try
		{
			Drawable dwNormal = getDrawable(resNameNormal, flag);
			Drawable dwPress = getDrawable(resNamePress, flag);
			Drawable dwOutSide = getDrawable(resNameOutSide, flag);

			StateListDrawable listDraw = new StateListDrawable();
			listDraw.addState(new int[] { android.R.attr.state_pressed,
			        android.R.attr.state_enabled }, dwPress);
			listDraw.addState(new int[] { android.R.attr.state_enabled,
			        android.R.attr.state_focused }, dwPress);
			listDraw.addState(new int[] { android.R.attr.state_enabled },
			        dwNormal);
			listDraw.addState(new int[] { android.R.attr.state_focused },
			        dwPress);
			listDraw.addState(new int[] {}, dwOutSide);

			view.setBackgroundDrawable(listDraw);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Only the normal image is used. Flag 1 is needed because setCompoundDrawables draws with the
	 * drawable's bounds, which getDrawable sets only for flag 1.
	 */
	public final void setTextViewIcon(TextView view, String resNameNormal,
	        String resNamePress, String resNameOutSide)
	{
		try
		{
			Drawable dw = getDrawable(resNameNormal, 1);
			view.setCompoundDrawables(dw, null, null, null);
		}
		catch (Exception localException)
		{
			localException.printStackTrace();
		}
	}

	public final void setTextColor(TextView tv, int color)
	{
		tv.setTextColor(color);
	}

	public final void setRoundViewBorder(View view, int radius, int color, int wid)
	{
		setRoundView(view, radius, color, false, wid);
	}

	public final void setRoundView(View view, int radius, int color)
	{
		setRoundView(view, radius, color, true, 0);
	}

	/**
	 * The radius is converted from dp to pixels; the eight array values are the x and y radii of
	 * the four corners. In stroke mode, wid is used as pixels without conversion.
	 */
	public final void setRoundView(View view, int radius, int color, Boolean bFill,int wid)
	{
		radius = ViewUtils.dipToPx(context,radius);
		float[] outterR = new float[] { radius, radius, radius, radius, radius,
				radius, radius, radius, };
		RoundRectShape shape = new RoundRectShape(outterR, null, null);
		ShapeDrawable shapedrawable = new ShapeDrawable(shape);

		shapedrawable.getPaint().setColor(color);
		shapedrawable.getPaint().setAntiAlias(false);

		if (bFill)
		{
			shapedrawable.getPaint().setStyle(Paint.Style.FILL);
		}
		else
		{
			shapedrawable.getPaint().setStyle(Paint.Style.STROKE);
			shapedrawable.getPaint().setStrokeWidth(wid);
		}
		view.setBackgroundDrawable(shapedrawable);
	}
	
	public final void setStateListDrawable(View view, String resNameNormal,String resNameSelected)
	{
		StateListDrawable sld = new StateListDrawable();
		// Pressed and focused both show the selected image, and every other state shows the normal
		// one. The cast below throws ClassCastException for a view that is not an ImageView.
		sld.addState(new int[] { android.R.attr.state_pressed }, instance.getDrawable(resNameSelected, 0));
		sld.addState(new int[] { android.R.attr.state_focused }, instance.getDrawable(resNameSelected, 0));
		sld.addState(new int[] {}, instance.getDrawable(resNameNormal, 0));
		((ImageView)view).setImageDrawable(sld);
	}
	
}
