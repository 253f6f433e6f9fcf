/*
 * Base class for the SDK's dialogs. It records orientation from display metrics, makes each dialog
 * untitled, fullscreen and not cancelable by back or outside touch, and resolves views and layouts
 * by resource name through ResourceUtil. onCreate calls the subclass's getContentView and then
 * bindView, so the views exist when bindView runs. A subclass that calls bindCloseBtn gets close
 * handling in onClick: the stored listener's onClose runs and then the dialog is dismissed.
 * Subclasses call super.onClick to keep this behavior.
 */
package com.alritra.gamesdk.dialog.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.dialog.SDKDialog;
import com.alritra.gamesdk.util.ResourceUtil;

/**
 * 
 * 对话框基类
 */
public abstract class AlriTraDialog extends Dialog implements View.OnClickListener{
    
    private ImageView closeBtn = null;
    private SDKDialog.Base listener = null;
    /**
     * Resource name of the close button. While it is null, onClick ignores every click.
     */
    private String closeBtnId = null;
    /**
     * Set by init during construction. Subclasses choose widths from it.
     */
    protected boolean isLandscape = true; // 横竖屏标记
    
    public AlriTraDialog(Context context) {
        super(context);
        init(context);
    }
    
    public AlriTraDialog(Context context, int styleId) {
        super(context, styleId);
        init(context);
    }

    public AlriTraDialog(Context context,
                          boolean cancelable,
                          DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }
    
    /**
     * Equal width and height count as landscape, because only a strictly taller screen sets
     * portrait.
     */
    private void init(Context context) {
      DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
      if ( dm.widthPixels < dm.heightPixels ) {
          isLandscape = false;
      } else {
          isLandscape = true;
      }
  }
    
    /* (non-Javadoc)
     * @see android.app.Dialog#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Neither outside touches nor the back key dismiss the dialog, so it closes only through
        // dismiss calls such as the close button.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        Window dialogWindow = getWindow();
        // Window features must be requested before content is added, so this stays ahead of
        // setContentView.
        dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);  
        dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(getContentView());
        bindView();
    }
    
    protected abstract View getContentView();
    
    protected abstract void bindView();

    /**
     * Records the button name and listener for onClick, and a later call replaces both. The named
     * view must exist in the given dialog, since setClickListener is called on it directly.
     */
    protected void bindCloseBtn(Dialog dialog, String ref, SDKDialog.Base listener) {
        this.listener = listener;
        this.closeBtnId = ref;
        closeBtn = (ImageView)dialog.findViewById(getId(ref));
        setClickListener(closeBtn);
    }
    
    protected void setClickListener(View v) {
        v.setOnClickListener(this);
    }
    
    /**
     * Sizes the dialog to 70% of the SDK activity's display width and 80% of its height. For
     * example, a 1920x1080 display gives 1344x864.
     */
    protected void setDefaultSize() {
        WindowManager m = SDKWrapper.getInstance().getAct().getWindowManager();
        Display d = m.getDefaultDisplay();
        int height = (int)(d.getHeight() * 0.8);
        int width = (int)(d.getWidth() * 0.7);
        setSize(width, height);
    }
    
    /**
     * Centers the window and writes the size into its layout params. Nothing happens while there
     * is no window.
     */
    public void setSize(int width, int height) {
        Window dialogWindow = getWindow();
        if ( dialogWindow != null ) {
            dialogWindow.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            p.height = height;
            p.width = width;
            dialogWindow.setAttributes(p);
        }
    }
    
    /**
     * Converts the name to an id first. AlriTraPayDialog overrides this to search only its sub
     * view.
     */
    public View findViewById(String ref) {
        return findViewById(getId(ref));
    }
    
    protected int getLayoutId(String resName) {
        return ResourceUtil.getLayoutId(getContext(), resName);
    }
    
    protected int getId(String resName) {
        return ResourceUtil.getId(getContext(), resName);
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        // The close id is resolved by name on each click, and the listener is notified before
        // dismiss.
        if ( !TextUtils.isEmpty(closeBtnId)) {
            if ( v.getId() == getId(closeBtnId)) {
                if ( listener != null ) {
                    listener.onClose();
                }
                dismiss();
            }
        }
    }
    
}
