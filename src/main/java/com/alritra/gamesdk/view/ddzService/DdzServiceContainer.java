/*
 * Builds the full-screen customer service console. First screenAdapter recomputes the static sizes
 * from the current Activity's display. Then the constructor stacks a top bar, a web view container
 * and a tab menu vertically. Other views in the package read these static sizes, such as the list
 * panel's margins, so they reflect whichever container was built last. The tab view gets this
 * container through initTabsView, and its first tab is selected at the end of construction, after
 * the web view exists.
 */
package com.alritra.gamesdk.view.ddzService;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alritra.gamesdk.activity.AlriTraMainActivity;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.view.BBS.TYWebViewTemp;
import com.alritra.gamesdk.view.ResourceFactory;
import com.alritra.gamesdk.view.ViewUtils;

/**
 * 主控制台
 *
 */
public class DdzServiceContainer extends LinearLayout {
	final String TAG = "DDZ Service";

	public static final int BBS_CONTAINER_BG_COLOR = 0xFF07274A;
	/**
	 * These values are read once when the class loads, which requires SDKWrapper to already hold
	 * an Activity. They are refreshed each time the container is built.
	 */
	public static int DEVICE_HEIGHT = SDKWrapper.getInstance().getAct()
			.getWindowManager().getDefaultDisplay().getHeight();
	public static int DEVICE_WIDTH = SDKWrapper.getInstance().getAct()
			.getWindowManager().getDefaultDisplay().getWidth();
	public static int CONTAIN_HEIGHT = 0;
	/**
	 * The reference screen is 1280x720, so a 1920-wide screen gives WIDTH_RATE 1.5 before
	 * screenAdapter's density adjustment.
	 */
	public static float WIDTH_RATE = DEVICE_WIDTH / 1280.0f;
	public static float HEIGHT_RATE = DEVICE_HEIGHT / 720.0f;
	/**
	 * Integer division runs first: a height of 1080 gives 1080 / 5 = 216, and 216 * 0.6 = 129. The
	 * width keeps a 107:38 ratio, so 129 * 107 / 38 = 363.
	 */
	private static int TITLE_HEIGHT = (int) (DEVICE_HEIGHT / 5 * 0.6);
	private static int TITLE_WIDTH = TITLE_HEIGHT * 107 / 38;

	public static float TABS_MENU_WIDTH = 220 * WIDTH_RATE;
	public static float TABS_MENU_HEIGHT = 60 * HEIGHT_RATE;
	public static float TOP_MENU_HEIGHT = 55 * HEIGHT_RATE;
	public static float BBS_CONTAINER_MARGIN = 45;
	private static float BBS_BACK_BT_WIDTH = 73 * WIDTH_RATE;
	private static float BBS_BACK_BT_HEIGHT = 37 * HEIGHT_RATE;
	private static float ROLE_WIDTH = 65 * WIDTH_RATE;
	private static float ROLE_HEIGHT = 50 * HEIGHT_RATE;

	/**
	 * A width of 1920 gives 1920 * 100 / 1136 = 169 px of side margin.
	 */
	public static int LEFT_MARGIN = DEVICE_WIDTH * 100 / 1136;

	public Activity context;
	private ResourceFactory resFactory;
	public TYWebViewTemp webview;

	EditText emailInput;
	EditText pwdInput;
	EditText pwdInput2;
	Button okButton;
	LinearLayout contentLayout;
	FrameLayout topLayout;

	int padding;
	int bgcolor;

	/**
	 * Must run before the layout below, because every size it derives feeds the layout params.
	 * Other classes that read these statics see the new values after this call.
	 */
	private void screenAdapter() {
		// 根据分辨率调整宽高，以调整控件位置
		DEVICE_WIDTH = SDKWrapper.getInstance().getAct().getWindowManager().getDefaultDisplay().getWidth();
		DEVICE_HEIGHT = SDKWrapper.getInstance().getAct().getWindowManager().getDefaultDisplay().getHeight();
		LEFT_MARGIN = DEVICE_WIDTH * 100 / 1136;
		TITLE_HEIGHT = (int) (DEVICE_HEIGHT / 5 * 0.6);
		TITLE_WIDTH = TITLE_HEIGHT * 107 / 38;
		Log.d("widith height", DEVICE_WIDTH + " " + DEVICE_HEIGHT);

		WIDTH_RATE = DEVICE_WIDTH / 1280.0f;
		HEIGHT_RATE = DEVICE_HEIGHT / 720.0f;
		Log.d("widith123 height", HEIGHT_RATE + " " + TOP_MENU_HEIGHT + " ");
		DisplayMetrics mDisplayMetrics = new DisplayMetrics();
		SDKWrapper.getInstance().getAct().getWindowManager().getDefaultDisplay()
				.getMetrics(mDisplayMetrics);
		Log.d("widith123 destins", mDisplayMetrics.density + " "
				+ mDisplayMetrics.densityDpi + " ");
		// Below density 2 the rates scale up by 2 / density, so at density 1.5 a rate of 1.5
		// becomes 2.0. Above 2 both rates are fixed at 1.1 whatever the screen size. At exactly 2
		// they stay as computed.
		if (mDisplayMetrics.density < 2) {
			WIDTH_RATE = WIDTH_RATE * (2.0f / mDisplayMetrics.density);
			HEIGHT_RATE = HEIGHT_RATE * (2.0f / mDisplayMetrics.density);
		} else if (mDisplayMetrics.density > 2) {
			WIDTH_RATE = 1.1f;
			HEIGHT_RATE = 1.1f;
		}
		TABS_MENU_WIDTH = 220 * WIDTH_RATE;
		TABS_MENU_HEIGHT = 60 * HEIGHT_RATE;
		TOP_MENU_HEIGHT = 55 * HEIGHT_RATE;
		BBS_CONTAINER_MARGIN = 45;
		// Here the back button gets 90% of its scaled size, unlike the initial values declared
		// above.
		BBS_BACK_BT_WIDTH = (float) (73 * WIDTH_RATE * 0.9);
		BBS_BACK_BT_HEIGHT = (float) (37 * HEIGHT_RATE * 0.9);
		ROLE_WIDTH = 65 * WIDTH_RATE;
		ROLE_HEIGHT = 50 * HEIGHT_RATE;
	}

	public DdzServiceContainer(Context context) {
		super(context);

		screenAdapter();

		// The context must be an Activity, because this cast fails otherwise. The back button also
		// casts it to AlriTraMainActivity.
		this.context = (Activity) context;
		resFactory = ResourceFactory.getInstance(this.context);

		int marginFromScreen = ViewUtils.dipToPx(this.context,
				BBS_CONTAINER_MARGIN);

		resFactory.setViewBackground(this, "ddz_service_bg.jpg");

		setOrientation(LinearLayout.VERTICAL);

		{
			// 一个水平布局容纳的顶部元素
			LinearLayout topLayout = new LinearLayout(this.context);
			topLayout.setOrientation(LinearLayout.HORIZONTAL);
			LayoutParams topLayoutParams = new LayoutParams(
					LayoutParams.MATCH_PARENT,
					ViewUtils.dipToPx(this.context, TOP_MENU_HEIGHT));
			topLayout.setLayoutParams(topLayoutParams);

			// 返回按钮
			ImageView backView = new ImageView(this.context);
			resFactory.setStateListDrawable(backView, "ddz_btn_back.png",
					"ddz_btn_back_s.png");

			LayoutParams layoutParams = new LayoutParams(
					ViewUtils.dipToPx(this.context, BBS_BACK_BT_WIDTH),
					ViewUtils.dipToPx(this.context, BBS_BACK_BT_HEIGHT));
			layoutParams.setMargins(ViewUtils.dipToPx(this.context, 15),
					ViewUtils.dipToPx(this.context, 5), 0,
					ViewUtils.dipToPx(this.context, 5));

			backView.setLayoutParams(layoutParams);

			// The click goes to the hosting activity's onClick together with the button view, so
			// the activity decides what going back does.
			backView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((AlriTraMainActivity) DdzServiceContainer.this.context)
							.onClick(v);
				}
			});

			topLayout.addView(backView);

			// 标题
			ImageView titleView = new ImageView(this.context);
			titleView.setScaleType(ImageView.ScaleType.MATRIX);

			resFactory.setViewBackground(titleView,
					"ddz_title_service.png");
			LayoutParams titleParams;

			// Client ids containing hall25. get a fixed 85x34 dp title. Others use TITLE_WIDTH and
			// TITLE_HEIGHT, which are already pixels and skip dipToPx.
			if (SDKWrapper.getInstance().getClientId().contains("hall25.")) {
				titleParams = new LayoutParams(
						ViewUtils.dipToPx(context, 85),
						ViewUtils.dipToPx(context, 34));
			} else {
				titleParams = new LayoutParams(TITLE_WIDTH, TITLE_HEIGHT);
			}

			// The left margin subtracts the back button's margin and width, which places the
			// title's centre near the screen's horizontal centre. In the "hall25." case the title
			// has a fixed size, so the width set on titleParams is used here.
			titleParams
					.setMargins(
							(int) (DEVICE_WIDTH / 2
									- ViewUtils.dipToPx(this.context, 15)
									- ViewUtils.dipToPx(this.context,
											BBS_BACK_BT_WIDTH) - titleParams.width * 0.5),
							ViewUtils.dipToPx(this.context, 5), 0, 0);

			titleView.setLayoutParams(titleParams);

			topLayout.addView(titleView);

			// 角色形象图片
			ImageView roleView = new ImageView(this.context);
			roleView.setScaleType(ImageView.ScaleType.MATRIX);
			resFactory.setViewBackground(roleView, "ddz_role.png");
			LayoutParams rolelayoutParams = new LayoutParams(
					ViewUtils.dipToPx(this.context, ROLE_WIDTH),
					ViewUtils.dipToPx(this.context, ROLE_HEIGHT));

			rolelayoutParams.gravity = Gravity.BOTTOM;
			// The left margin is a quarter of half the screen width less 40 dp; at 1920 px, if 40
			// dp converts to 80 px, that is (960 - 80) / 4 = 220 px.
			rolelayoutParams
					.setMargins((DEVICE_WIDTH / 2 - ViewUtils.dipToPx(
									this.context, 40))/4, ViewUtils.dipToPx(this.context, 5),
							0, 0);
			roleView.setLayoutParams(rolelayoutParams);

			topLayout.addView(roleView);

			this.addView(topLayout);
		}

		{
			int menuLayoutWidth = getTabsMenuWidth();
			Log.d(TAG, "menuLayoutWidth="+menuLayoutWidth);
			LinearLayout menuLayout = new LinearLayout(context);
			LayoutParams menuLayoutParams = new LayoutParams(
					LayoutParams.MATCH_PARENT,
					ViewUtils.dipToPx(this.context, TABS_MENU_HEIGHT));
			// The menu is inset by LEFT_MARGIN on both sides through padding, matching the web
			// view container's margins so their edges line up.
			menuLayout.setPadding(LEFT_MARGIN, 0,
					LEFT_MARGIN, 0);
			menuLayout.setOrientation(LinearLayout.HORIZONTAL);

			// load webview

			{
				FrameLayout webviewContainer = new FrameLayout(context);
				// The height is the screen height less 100 dp scaled by HEIGHT_RATE; with a height
				// of 1080 and a rate of 1.5, that is 1080 px minus 150 dp after conversion.
				LayoutParams webviewContainerLP = new LayoutParams(
						LayoutParams.MATCH_PARENT, DEVICE_HEIGHT
								- ViewUtils.dipToPx(context, 100
								* HEIGHT_RATE));
				webviewContainerLP.setMargins(LEFT_MARGIN, 0,
						LEFT_MARGIN, 0);
				this.addView(webviewContainer, webviewContainerLP);

				resFactory.setViewBackground(
						webviewContainer,
						"ddz_dialog_bg.9.png");
				webview = new TYWebViewTemp(context);

				FrameLayout.LayoutParams webviewLayoutParams = new FrameLayout.LayoutParams(
						LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT);
				webviewLayoutParams.setMargins(0, 0, 0, 0);
				webviewContainer.addView(webview, webviewLayoutParams);
			}

			{
				// The menu is added after the web view container, so the tabs sit below it in this
				// vertical layout. select(0) runs last, after webview exists and the tab view is
				// attached.
				this.addView(menuLayout, menuLayoutParams);
				DdzServiceTabsView tabsView = new DdzServiceTabsView(context);
				tabsView.initTabsView(this);
				tabsView.setPadding(0, 0, 0, 0);
				menuLayout.addView(tabsView, new LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				tabsView.select(0);
			}
		}
	}

	/**
	 * This inflation path skips screenAdapter and builds no children, which leaves context and
	 * webview null.
	 */
	public DdzServiceContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Needs this.context, so it only works after the main constructor has set that field.
	 */
	public int getTabsMenuWidth() {
		return ViewUtils.dipToPx(this.context, TABS_MENU_WIDTH);
	}

}
