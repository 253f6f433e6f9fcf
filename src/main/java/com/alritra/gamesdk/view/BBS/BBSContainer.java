/*
 * Builds the root panel of the forum screen as a horizontal layout: a fixed-width left column and
 * a rounded, framed TYWebView on the right that fills the remaining width. The left column holds a
 * back image and a BBSTabsView. The tabs put their content views inside the webview. The
 * constructor calls screenAdapter first, so the static sizes are set before they are converted to
 * pixels. It calls tabs.initTabsView(this) before tabs.select(0), because select reaches this
 * container's webview.
 */
package com.alritra.gamesdk.view.BBS;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.view.ResourceFactory;
import com.alritra.gamesdk.view.ViewUtils;

public class BBSContainer extends LinearLayout {

	public static final int BBS_CONTAINER_BG_COLOR = 0xFF07274A;
	/**
	 * Public static values that screenAdapter overwrites on every construction, so 190 becomes 110
	 * before it is used.
	 */
	public static int TABS_MENU_WIDTH = 190;
	public static int BBS_CONTAINER_MARGIN = 7;

	private static float BBS_BACK_BT_WIDTH = 90;
	private static float BBS_BACK_BT_HEIGHT = 40;

	/**
	 * Filled by casting the constructor's Context, so a Context that is not an Activity makes the
	 * constructor throw ClassCastException.
	 */
	public Activity context;

	public TYWebView webview;

	FrameLayout topLayout;

	LinearLayout contentLayout;

	EditText pwdInput, emailInput, pwdInput2;

	Button okButton;

	int padding, bgcolor;
	final String TAG = "BBS";

	private ResourceFactory resFactory;

	public BBSContainer(Context ctx) {
		super(ctx);

		// Must come before any dipToPx call below, because it sets the static sizes those calls
		// read.
		screenAdapter();
		context = (Activity) ctx;
		resFactory = ResourceFactory.getInstance(context);
		int margin = ViewUtils.dipToPx(context, BBS_CONTAINER_MARGIN);

		// root container
		LinearLayout.LayoutParams lp;
		setBackgroundColor(BBS_CONTAINER_BG_COLOR);
		setOrientation(HORIZONTAL);

		// left: tabs menu
		// left menu container
		int menuLayoutWidth = getTabsMenuWidth();

		Log.d(TAG, "menuLayoutWidth=" + menuLayoutWidth);

		LinearLayout menuLayout = new LinearLayout(context);
		// The menu gets a fixed pixel width; the webview container added next uses MATCH_PARENT
		// and takes the rest of the row.
		lp = new LinearLayout.LayoutParams(menuLayoutWidth, LayoutParams.MATCH_PARENT);
		menuLayout.setPadding(margin, margin, 0, margin);
		menuLayout.setOrientation(LinearLayout.VERTICAL);
		this.addView(menuLayout, lp);

		// right: webview container
		FrameLayout webviewContainer = new FrameLayout(context);
		lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		this.addView(webviewContainer, lp);
		resFactory.setRoundView(webviewContainer, 6, 0xFFFBEFD3);

		webview = new TYWebView(context);
		FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The top and bottom margins are half the side margin, using integer division: a 15px
		// margin gives 7px.
		lp2.setMargins(margin, margin/2, margin, margin/2);
		webviewContainer.addView(webview, lp2);

		// add back button
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		resFactory.setViewBackground(imageView, "bbs_back.png");
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
		        ViewUtils.dipToPx(context, BBS_BACK_BT_WIDTH),
		        ViewUtils.dipToPx(context, BBS_BACK_BT_HEIGHT));
		layoutParams.gravity = Gravity.LEFT;
		layoutParams.setMargins(ViewUtils.dipToPx(context, 4), margin, 0, 0);
		menuLayout.addView(imageView, layoutParams);
		imageView.setOnClickListener(null);

		// add tabs
		BBSTabsView tabs = new BBSTabsView(context);
		// Creates the tabs and stores this container in them. It must run before select, which
		// uses the container's webview.
		tabs.initTabsView(this);
		tabs.setPadding(margin, margin * 4, 0, 0);
		menuLayout.addView(tabs, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		tabs.select(0);
	}

	/**
	 * The constructor used for XML inflation builds no child views, and it leaves context, webview
	 * and resFactory null.
	 */
	public BBSContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Assigns fixed sizes to the static fields. These are the values the constructor and
	 * getTabsMenuWidth convert.
	 */
	private void screenAdapter() {

		Display display = SDKWrapper.getInstance().getAct().getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		{
			TABS_MENU_WIDTH = 110;
			BBS_CONTAINER_MARGIN = 7;

			BBS_BACK_BT_WIDTH = 60;
			BBS_BACK_BT_HEIGHT = 30;

		}
	}

	/**
	 * Converts TABS_MENU_WIDTH from dp: 110dp at density 2 gives 220px.
	 */
	public int getTabsMenuWidth() {
		return ViewUtils.dipToPx(context, TABS_MENU_WIDTH);
	}
}
