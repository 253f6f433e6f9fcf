/*
 * Builds a horizontal strip of three image tabs for a help panel and, on each tap, swaps what is
 * shown in the container's webview group. The constructor prepares reusable child views.
 * initTabsView must then be called with the container before any tab can be selected, since it
 * stores the container and creates one BBSTab per tabUrls entry. A tap goes through clickListener
 * to select(index), which swaps tab backgrounds, empties the content group, destroys the previous
 * WebView and refills the group based on the index and the SDK client id.
 */
package com.alritra.gamesdk.view.ddzService;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.util.SDKLog;
import com.alritra.gamesdk.view.BBS.ServiceReponseView;
import com.alritra.gamesdk.view.ResourceFactory;
import com.alritra.gamesdk.view.ViewUtils;
import com.alritra.jscall.SDKWebChromeClient;

public class DdzServiceTabsView extends LinearLayout{
	
	/**
	 * Scaled by the container's rate factors; within this class these two sizes are only converted
	 * to px for the log in screenAdapter.
	 */
	public static float BBS_TAB_WIDTH= 150*DdzServiceContainer.WIDTH_RATE;
	public static float BBS_TAB_HEIGHT= 40*DdzServiceContainer.HEIGHT_RATE;
	
	/**
	 * Static, so computed once, when the class is initialised, from the device width known then; a
	 * 1080 px width gives 216, then 216*12/43 = 2592/43 = 60 px in integer division.
	 */
	public static int TAB_BTN_WIDTH = DdzServiceContainer.DEVICE_WIDTH/5;
	public static int TAB_BTN_HEIGHT =(DdzServiceContainer.DEVICE_WIDTH/5)*12/43;

	String ALRITRA_MOBILE_URL ="http://forum.example/";

	private DdzServiceContainer bbsContainer;

	/**
	 * Null until the first select, so the first call has nothing to unselect.
	 */
	private BBSTab curTab;
	private Context cnt;
	private ResourceFactory resFactory;
	private BBSTab[] tabs;
	String sign;
	/**
	 * Copy of TAB_BTN_WIDTH taken in the constructor, used as each tab's frame width.
	 */
	int tabBtnWidth;
	private DdzCardAskQuestionView cardaskqView;

	public static String web_url = "http://help.example/hall/new_help/new_help.html";

	 private DdzQuestionListView questionView;
	 /**
	  * Built from the SDK server address when the instance is created; shown for clients whose id
	  * contains "hall1.", gz on tab 0 and xt on tab 1.
	  */
	 private String gz = SDKWrapper.getInstance().getServer()+"t3card2/zjhgz.html";
	 private String xt = SDKWrapper.getInstance().getServer()+"t3card2/zjhts.html";

	/**
	 * Shown for clients whose id contains "hall10.": xt_pinshi on tab 0 and gz_pinshi on tab 1,
	 * the reverse of the gz/xt order.
	 */
	private String gz_pinshi = "http://help.example/douniu/helps/rools.html";
	private String xt_pinshi = "http://help.example/douniu/helps/introduce.html";

	@SuppressWarnings("deprecation")
	private void screenAdapter(Context context) {
		Display dis = SDKWrapper.getInstance().getAct().getWindowManager().getDefaultDisplay();
		int width = dis.getWidth();
		int height = dis.getHeight();
		 System.out.println("widht = "+width);
		Log.d("tab height",
				ViewUtils.dipToPx(cnt, BBS_TAB_WIDTH) + " " + ViewUtils.dipToPx(cnt, BBS_TAB_HEIGHT)
						+ " " + TAB_BTN_WIDTH + " " + TAB_BTN_HEIGHT);
	}
	
	
	public DdzServiceTabsView(Context context) {
		super(context);
		cnt = context;
		resFactory=ResourceFactory.getInstance(context);

		setOrientation(HORIZONTAL);
		setPadding(0, 0, 0, 0);
		screenAdapter(context);
		tabBtnWidth=TAB_BTN_WIDTH;
		cardaskqView=new DdzCardAskQuestionView(cnt,this);
        questionView = new DdzQuestionListView(context);
	}
	
	/**
	 * Stores the container whose webview group receives tab content. The tab count follows
	 * tabUrls, which has three entries, so valid indexes for select are 0 to 2.
	 */
	public void initTabsView(DdzServiceContainer container){
		this.bbsContainer=container;
		Context cnt=getContext();
		int tabNum = tabUrls.length;
		tabs = new BBSTab[tabNum];
		for (int i = 0; i < tabNum; i++) {
			BBSTab tab = new BBSTab(cnt);
			tab.initWithIndex(i);
	    	tabs[i] = tab;
	    	addView(tab);
		}
		
	}
	
	public static void jumpView(){
		
	}
	/**
	 * Inner rather than static, so each tab reaches the outer resFactory, tabBtnWidth and
	 * clickListener.
	 */
	public class BBSTab extends LinearLayout{
		public TextView textView;
		public ImageView arrawView;
		public View selectImgView;
		public int index;
		
		public BBSTab(Context cnt) {
			super(cnt);
			int gap = ViewUtils.dipToPx(cnt, 10);
	    	setPadding(gap, 0, 0, 0);
	    	// Width is the button width plus 11 dp, with 10 dp of it used as left padding; at
	    	// density 2 with a 216 px button the tab is 238 px wide with 20 px of padding.
	    	setLayoutParams(new LayoutParams(TAB_BTN_WIDTH+ViewUtils.dipToPx(cnt, 11), LayoutParams.WRAP_CONTENT));
	    	setOrientation(HORIZONTAL);
	    	setGravity(Gravity.LEFT);
		}
		
		/**
		 * The index is kept in the field, where it picks icon files, and as the view tag, which
		 * clickListener reads back. The text stays empty, so the tab's look comes only from the
		 * icon background on textView.
		 */
		public void initWithIndex(int index){
			this.index = index;
			Context cnt = getContext();
			FrameLayout tabLayout = new FrameLayout(cnt);
	    	LayoutParams tablp = new  LayoutParams(tabBtnWidth,LayoutParams.MATCH_PARENT);
	    	addView(tabLayout,tablp);
			textView = new TextView(cnt);
	    	textView.setText("");
	    	textView.setGravity(Gravity.CENTER);
	    	LayoutParams textp;
	    	textp = new LayoutParams(TAB_BTN_WIDTH,TAB_BTN_HEIGHT);
	    	tabLayout.addView(textView, textp);
	    	setTag(index);
	    	setOnClickListener(clickListener);
			unselect();

		}
		
		public void select(){

			// Icon names are one-based: index 0 uses ddz_icon_1_on.png when selected and
			// ddz_icon_1.png otherwise.
			resFactory.setViewBackground(textView,"ddz_icon_"+(index+1)+"_on.png");
		}
		
		public void unselect(){
			resFactory.setViewBackground(textView, "ddz_icon_"+(index+1)+".png");

		}
		
	}
	

	final String menuBg = "bbs_tab_bg.png";
	final String menuBgSelect = "bbs_tab_bg_on.png";
	final String HORIZONTAL_LINE = "bbs_line.png";
	
	private View.OnClickListener clickListener = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			// The tag holds the Integer set in initWithIndex, the only place this listener is
			// attached.
			int index = (Integer)v.getTag();
			select(index);
		}
		
	};
	
	
	/**
	 * Reads tabs and bbsContainer, so initTabsView must have run first; an index outside 0 to 2
	 * fails at the array access. Content per tab: "hall1." ids get gz, xt and the question form;
	 * "hall10." ids get xt_pinshi, gz_pinshi and the question form; other ids get web_url, the
	 * question form and the response view with a question list.
	 */
	public void select(int index){
		if (curTab != null) {
			curTab.unselect();
		}
		
		String clientId=SDKWrapper.getInstance().getClientId();
		curTab = tabs[index];
		curTab.select();
		// For index 1 this yields ALRITRA_MOBILE_URL, then
		// forum.php?mod=forumdisplay&game_flag=saishi&mobile=1&appId= followed by the app id.
		String url = tabUrls[index];
		String appId = String.valueOf(SDKWrapper.getInstance().getAppId());
		url = ALRITRA_MOBILE_URL+url+"&mobile=1&appId="+appId;
		SDKLog.d("BBS  index:" , String.valueOf(index));
		// Clearing the group first is needed because cardaskqView and reponseView are reused, and
		// Android will not add a view that still has a parent.
		bbsContainer.webview.removeAllViews();
		// curWeb is set again only by branches that build a new WebView.
		if (curWeb != null) {
			curWeb.destroy();
			curWeb = null;
		}
		if(index==0){
			if(clientId.contains("hall1.")){
					setTabItemURL(gz);
			}else if(clientId.contains("hall10.")){
				setTabItemURL(xt_pinshi);
			}else{
			    // Builds the same nested layout as setTabItemURL, but loads the static web_url.
			    LinearLayout webviewLayout = new LinearLayout(cnt);
	            webviewLayout.setOrientation(LinearLayout.VERTICAL);
	            webviewLayout.setPadding(ViewUtils.dipToPx(cnt, 30),
	                    ViewUtils.dipToPx(cnt, 15), ViewUtils.dipToPx(cnt, 30),
	                    ViewUtils.dipToPx(cnt, 15));
	            FrameLayout.LayoutParams webLayoutParams = new FrameLayout.LayoutParams(
	                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	            webviewLayout.setLayoutParams(webLayoutParams);

	            LinearLayout bgLayout = new LinearLayout(cnt);
	            bgLayout.setOrientation(LinearLayout.VERTICAL);
	            bgLayout.setPadding(ViewUtils.dipToPx(cnt, 15),
	                    ViewUtils.dipToPx(cnt, 15), ViewUtils.dipToPx(cnt, 15),
	                    ViewUtils.dipToPx(cnt, 20));
	            FrameLayout.LayoutParams bgLayoutParams = new FrameLayout.LayoutParams(
	                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	            bgLayout.setLayoutParams(bgLayoutParams);
	            resFactory.setViewBackground(bgLayout,
	                    "ddz_edittext_bg.9.png");

	            // 添加webview
	            WebView web = new WebView(cnt);
	            WebSettings settings = web.getSettings();
	            web.setWebViewClient(new WebViewClient());
	            web.setBackgroundColor(Color.TRANSPARENT);
	            settings.setPluginState(PluginState.ON);
	            settings.setLoadWithOverviewMode(true);
	            web.setWebChromeClient(new SDKWebChromeClient(SDKWrapper.getInstance().getAct()));
				Log.i("ccs web url","ccs web url="+web_url);
				curWeb = web;
				web.loadUrl(web_url);
	            LinearLayout.LayoutParams webviewLayoutParams = new LinearLayout.LayoutParams(
	                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	            webviewLayoutParams.topMargin = ViewUtils.dipToPx(cnt, 5);
	            webviewLayoutParams.bottomMargin = ViewUtils.dipToPx(cnt, 5);
	            bgLayout.addView(web, webviewLayoutParams);
	            webviewLayout.addView(bgLayout);
				bbsContainer.webview.addView(webviewLayout);
			}
		}else if(index==1){
			if(clientId.contains("hall1.")){
					setTabItemURL(xt);
			}else if(clientId.contains("hall10.")){
				setTabItemURL(gz_pinshi);
			}else{
				// The same cardaskqView instance is shown on every visit; the removeAllViews above
				// detaches it so it can be added again.
				bbsContainer.webview.addView(cardaskqView,
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			}
			
		}
		else if(index==2){
			if(clientId.contains("hall1.")||clientId.contains("hall10.")){
				bbsContainer.webview.addView(cardaskqView, LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);

			}else{
				reponseView = ServiceReponseView.getInstance(cnt);
				// "hall25." clients get 20 dp of top and bottom padding instead of 5 dp and 10 dp.
				if(SDKWrapper.getInstance().getClientId().contains("hall25.")){
					reponseView.setPadding(ViewUtils.dipToPx(cnt, 25),
							ViewUtils.dipToPx(cnt, 20), ViewUtils.dipToPx(cnt, 25), ViewUtils.dipToPx(cnt, 20));
				}else{
					reponseView.setPadding(ViewUtils.dipToPx(cnt, 25),
							ViewUtils.dipToPx(cnt, 5), ViewUtils.dipToPx(cnt, 25), ViewUtils.dipToPx(cnt, 10));
				}
				// Emptied so that repeated visits do not stack question lists; a fresh
				// DdzQuestionListView is added after attaching.
				reponseView.removeAllViews();

				// If adding fails, for example because the view still has another parent, the
				// exception is printed and the question list is still put into reponseView.
				try {
					Log.d("zhixing zhe li le ", " haha");
					bbsContainer.webview.addView(reponseView, LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);

				} catch (Exception e) {
					e.printStackTrace();
				}

				reponseView.addView(new DdzQuestionListView(cnt));
			}
		}
	}
	
	public ServiceReponseView reponseView;

	/**
	 * The WebView last created by select or setTabItemURL, destroyed on the next select.
	 */
	private WebView curWeb;
	
	

	/**
	 * The parameter hides the static web_url. The method only appends, so the caller must empty
	 * the group first, as select does. The layers are an outer layout with 30 dp side and 15 dp
	 * vertical padding, a framed background padded 15 dp (20 dp at the bottom), and the WebView
	 * with 5 dp top and bottom margins.
	 */
	public void setTabItemURL(String web_url){
		LinearLayout webviewLayout = new LinearLayout(cnt);
        webviewLayout.setOrientation(LinearLayout.VERTICAL);
        webviewLayout.setPadding(ViewUtils.dipToPx(cnt, 30),
                ViewUtils.dipToPx(cnt, 15), ViewUtils.dipToPx(cnt, 30),
                ViewUtils.dipToPx(cnt, 15));
        FrameLayout.LayoutParams webLayoutParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        webviewLayout.setLayoutParams(webLayoutParams);

        LinearLayout bgLayout = new LinearLayout(cnt);
        bgLayout.setOrientation(LinearLayout.VERTICAL);
        bgLayout.setPadding(ViewUtils.dipToPx(cnt, 15),
                ViewUtils.dipToPx(cnt, 15), ViewUtils.dipToPx(cnt, 15),
                ViewUtils.dipToPx(cnt, 20));
        FrameLayout.LayoutParams bgLayoutParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        bgLayout.setLayoutParams(bgLayoutParams);
        resFactory.setViewBackground(bgLayout,
                "ddz_edittext_bg.9.png");

        // 添加webview
        WebView web = new WebView(cnt);
        WebSettings settings = web.getSettings();
        web.setWebViewClient(new WebViewClient());
        // Recorded so that the next select can destroy this WebView.
        curWeb = web;
        web.setBackgroundColor(Color.TRANSPARENT);
        settings.setPluginState(PluginState.ON);
        settings.setLoadWithOverviewMode(true);
        web.setWebChromeClient(new SDKWebChromeClient(SDKWrapper.getInstance().getAct()));
		Log.i("ccs web url","ccs web url="+web_url);
		web.loadUrl(web_url);
        LinearLayout.LayoutParams webviewLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        webviewLayoutParams.topMargin = ViewUtils.dipToPx(cnt, 5);
        webviewLayoutParams.bottomMargin = ViewUtils.dipToPx(cnt, 5);
        bgLayout.addView(web, webviewLayoutParams);
        webviewLayout.addView(bgLayout);
		bbsContainer.webview.addView(webviewLayout);
	}
	
	/*
	 * 
	 * 教程 0, 赛事 1 , 攻略 2
	 */
	String[] tabUrls = new String[]{
			"forum.php?mod=forumdisplay&game_flag=question",
			"forum.php?mod=forumdisplay&game_flag=saishi",
			"forum.php?mod=forumdisplay&game_flag=gonglue",
	};

}
