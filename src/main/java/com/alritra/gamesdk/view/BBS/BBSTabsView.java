/*
 * Builds a vertical strip of tabs, one BBSTab per entry in tabUrls, with a line image between
 * neighbours. On selection it swaps the content shown inside the container's TYWebView. Tab 0
 * shows a CardAskQuestionView built once in the constructor. Any other index shows the shared
 * ServiceReponseView singleton, refilled with a new QuestionListView. Call order matters:
 * construct, then initTabsView(container), then select, because select reads both tabs and
 * bbsContainer. Clicks reach select through clickListener, which reads the tab index from each
 * tab's tag.
 */
package com.alritra.gamesdk.view.BBS;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.util.SDKLog;
import com.alritra.gamesdk.view.ResourceFactory;
import com.alritra.gamesdk.view.ViewUtils;

public class BBSTabsView extends LinearLayout {

    /**
     * Static, and overwritten with 79 by screenAdapter in each constructor before tabBtnWidth is
     * computed.
     */
    public static int TAB_BTN_WIDTH = 160;
    private static float BBS_TEXT_SIZE = 20.0f;
    
    private static int BBS_TEXT_PADDING = 16;  
    
    private static int BBS_TAB_WIDTH = 60;
    
    /**
     * Filled by initTabsView, one entry per tabUrls entry, so it holds two tabs.
     */
    private BBSTab[] tabs;
    /**
     * Null until the first select. After that it is the tab that must be unselected before the
     * next one is selected.
     */
    private BBSTab curTab;
    
    /**
     * Holds the ServiceReponseView singleton once a tab other than 0 has been selected.
     */
    public ServiceReponseView reponseView;
    
    String ALRITRA_MOBILE_URL = "http://mm.vendor.example/";

    /**
     * The length of this array sets the number of tabs. select appends entry i for tab i.
     */
    String[] tabUrls = {
            "forum.php?mod=forumdisplay&game_flag=saishi",
	        "forum.php?mod=forumdisplay&game_flag=gonglue"
        };
    
    String[] tabTitles = { "提 问", "回 复" };

    String sign;

    private BBSContainer bbsContainer;
    
    private ResourceFactory resFactory;

    final String menuBg = "bbs_tab_bg.png";
    final String menuBgSelect = "bbs_tab_bg_on.png";
    final String HORIZONTAL_LINE = "bbs_line.png";
    
    /**
     * Pixel width shared by every tab frame and separator line. It is computed once, after
     * screenAdapter.
     */
    int tabBtnWidth;
    
    private Context cnt;
    
   
    
    private ServiceView serviceView;
    private CardAskQuestionView cardaskqView;   
    private QuestionListView questionView;
    
    public BBSTabsView(Context context) {
        super(context);

        cnt = context;
        resFactory = ResourceFactory.getInstance(context);

        setOrientation(LinearLayout.VERTICAL);
        setPadding(0, ViewUtils.dipToPx(context, 15), 0, 0);
        // Must run before the next line so that tabBtnWidth is built from 79dp.
        screenAdapter(context);
        tabBtnWidth = ViewUtils.dipToPx(context, TAB_BTN_WIDTH);
        
        serviceView = new ServiceView(cnt,this);
        // Built once and reused: each time tab 0 is selected, this same instance is added to the
        // webview again.
        cardaskqView = new CardAskQuestionView(cnt,this);
        questionView = new QuestionListView(context);
        
    }

    private void screenAdapter(Context context) {
        
        Display display = SDKWrapper.getInstance().getAct().getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        System.out.println("widht = " + width);
        {
            TAB_BTN_WIDTH = 79;
            BBS_TEXT_SIZE = 10.0f;            
            BBS_TEXT_PADDING = 9;
            BBS_TAB_WIDTH = 40;
        }
            
    }

    /**
     * With two URLs the children become tab 0, a line, then tab 1.
     */
    public void initTabsView(BBSContainer container) {
        this.bbsContainer = container;
       
        Context context = getContext();
        int tabNum = tabUrls.length;
        tabs = new BBSTab[tabNum];
        for (int i = 0; i < tabNum; ++i) {
            BBSTab tab = new BBSTab(context);
            tab.initWithIndex(i);
            tabs[i] = tab;
            
            // Adding a line before every tab except the first puts lines only between tabs.
            if (i != 0) {
                this.addView(addHorizontalLine());
            }            
            this.addView(tab);
        }
    
    }

    private ImageView addHorizontalLine() {
        ImageView lineIv = new ImageView(cnt);      
        lineIv.setLayoutParams(new LinearLayout.LayoutParams(tabBtnWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
        
        resFactory.setViewBackground(lineIv, HORIZONTAL_LINE);      
        lineIv.setAlpha(1);
        
        return lineIv;
    }
    
    // select tab clicked
    private OnClickListener clickListener = new OnClickListener() {

        public void onClick(View view) {

            // The tag is the Integer set in initWithIndex and is unboxed here.
            int i = (Integer) view.getTag();
            select(i);  
        }
    };

    // select tab
    public void select(int index) {
        if (curTab != null)
            curTab.unselect(); // deselect old selected tab

        // select new clicked tab
        BBSTab nextSelectedTab = tabs[index];
        nextSelectedTab.select();
        curTab = nextSelectedTab;
        
        String url = tabUrls[index];
        String appId = String.valueOf(SDKWrapper.getInstance().getAppId());
        // For index 1 and app id 42, the string ends with "game_flag=gonglue&mobile=1&appId=42".
        String uri = ALRITRA_MOBILE_URL + url + "&mobile=1&appId=" + appId;

        
        SDKLog.d("BBS  index:", String.valueOf(index));
        // Clears the webview's children and history first, so only the newly chosen content
        // remains in it.
        bbsContainer.webview.removeAllViews();
        bbsContainer.webview.clearHistory();        
        bbsContainer.webview.clearView();
        if (index == 0){
            bbsContainer.webview.addView(cardaskqView,LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
        }else{
            reponseView = ServiceReponseView.getInstance(cnt);
            // The singleton can still hold earlier children, such as the QuestionInfoView added by
            // AskQuestionView.onBack. Clearing it resets it to show only the list.
            reponseView.removeAllViews();
            // addView throws IllegalStateException if the singleton still has another parent. That
            // is caught and printed, and the list is still added to the singleton below.
            try{
                bbsContainer.webview.addView(reponseView, LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT);
            }catch (Exception e){
                e.printStackTrace();
            }
            reponseView.addView(new QuestionListView(cnt));
        }
    }
    
   
    
    
    public static void jumpView(){
    }

    /**
     * One tab row: a frame of width tabBtnWidth that holds a selection background and the label,
     * followed by an arrow image that is visible only while the tab is selected.
     */
    public class BBSTab extends LinearLayout {

        public int index;
        public TextView textView;
        public View selectImgView;
        public ImageView arrawView;
        
        public BBSTab(Context context) {
            super(context);
            int m = ViewUtils.dipToPx(context, 4);
            setPadding(0, m, 0, m);
            
                    // Row height comes from BBS_TAB_WIDTH, which is 40dp after screenAdapter.
                    setLayoutParams(new LinearLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT, ViewUtils.dipToPx(context, BBS_TAB_WIDTH)));
                    setOrientation(LinearLayout.HORIZONTAL);
                    setGravity(Gravity.CENTER);

        }

        public void initWithIndex(int index) {
            this.index = index;
            Context context = getContext();

                    FrameLayout layout = new FrameLayout(context); 
                    LinearLayout.LayoutParams layoutLp = new LinearLayout.LayoutParams(
                            tabBtnWidth, LayoutParams.MATCH_PARENT);
                    this.addView(layout, layoutLp);
                   
                    arrawView = new ImageView(context);
                    arrawView.setScaleType(ImageView.ScaleType.FIT_END);
                    
                    LinearLayout.LayoutParams arrowLp = new LinearLayout.LayoutParams(
                            ViewUtils.dipToPx(context,17), ViewUtils.dipToPx(context,22));
                           
                    this.addView(arrawView, arrowLp);
                    
                    // arrawView has the static type ImageView, so this call resolves to the
                    // ImageView overload and sets the image, not the background.
                    resFactory.setViewBackground(arrawView, "bbs_arrow.png", 0);
                    
                    selectImgView = new View(context);
                    LinearLayout.LayoutParams selectImgLp = new LinearLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                    layout.addView(selectImgView, selectImgLp);
                    
                    textView=new TextView(context);
                    // The text is left empty. The label comes from the background image that
                    // select and unselect set.
                    textView.setText("");
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextColor(0xffffffff);
                    LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(ViewUtils.dipToPx(context, 80), ViewUtils.dipToPx(context, 27));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,BBS_TEXT_SIZE);
                    textView.setShadowLayer(10, 3, 3, 0xFF444444);
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD),Typeface.BOLD);
                    
                    int padding =  ViewUtils.dipToPx(context, BBS_TEXT_PADDING); 
                    
                    textView.setPadding(padding, 0, 0, 0);
                    layout.addView(textView, textLp);
                   
 
            // The tag carries the index that clickListener passes to select.
            this.setTag(index);
            this.setOnClickListener(clickListener);
            // Every tab starts unselected, and the arrow is hidden until select runs.
            this.unselect();
        }

        public void select() {
            

            arrawView.setVisibility(View.VISIBLE);
            resFactory.setViewBackground(selectImgView, menuBgSelect);
                        
            // The file name uses index plus one, so tab 0 uses "bbs_icon_1_on.png" and tab 1 uses
            // "bbs_icon_2_on.png".
            resFactory.setViewBackground(textView, "bbs_icon_"+(index+1)+"_on.png");
        }

        public void unselect() {
            arrawView.setVisibility(View.INVISIBLE);

            // An unselected tab uses a transparent colour instead of the menuBg image.
            selectImgView.setBackgroundColor(Color.TRANSPARENT);
            
            resFactory.setViewBackground(textView, "bbs_icon_"+(index+1)+".png");
        }


        
   }
}
