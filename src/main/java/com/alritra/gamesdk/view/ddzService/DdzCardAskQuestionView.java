/*
 * Scrollable support form with three rows: a hotline line with linkified text, a content box
 * limited to 150 characters, and a row with an 11-digit phone box and a submit button. submit
 * validates the phone number and content, disables the button, and posts user, device, game and
 * client fields through Util.sendMsg, then parses the reply as SubmitResult. The button is enabled
 * again on a network error, on a parse error, or when the result dialog's OK is pressed, which
 * also switches rootView to tab 2. Colours and the content height are static fields that initView
 * sets by client id before any child view is built, and they carry over to later instances.
 */
package com.alritra.gamesdk.view.ddzService;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.login.LoginManager;
import com.alritra.gamesdk.util.Util;
import com.alritra.gamesdk.view.ResourceFactory;
import com.alritra.gamesdk.view.ViewUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Date;
import java.util.Enumeration;

/**
 * 客服提问页面
 *
 */

public class DdzCardAskQuestionView extends ScrollView {
    /**
     * The content box height in dp is scaled by HEIGHT_RATE once, at class load. For example, a
     * rate of 1.1 gives about 176 dp.
     */
    private static float CONTEXT_HIGHT = 160*DdzServiceContainer.HEIGHT_RATE;
	/**
	 * 红色
	 */
	public static final int RED = Color.argb(0xc8, 0xe3, 0x35, 0x3c);
	
	/**
	 * 蓝色
	 */
	public static final int BLUE = Color.rgb(8, 108, 158);

	/**
	 * 天蓝色
	 */
	public static final int TV_BLUE = Color.rgb(36, 176, 216);

	public static final int WHITE = Color.rgb(0, 0, 0);
	
	/**
	 * 客服电话文字颜色
	 */
	private static int phone_fontcolor = Color.WHITE;
	
	/**
	 * 文本框内部文字的颜色
	 */
	private static int et_fontcolor = Color.WHITE;
	
	/**
	 * 文本框hint文字颜色
	 */
	private static int et_hintcolor = BLUE;
	
	/**
	 * 相关链接颜色
	 */
	private static int link_textcolor = BLUE;
	
	private final int BT_RED = Color.argb(0xc8, 0xf2, 0x3b, 0x1b);
	
	private TextView contentWarn;
	private TextView phoneWarn;
	
	/**
	 * Both boxes are created by the show* methods in initView. submit reads them, so it needs the
	 * whole view to have been built.
	 */
	private EditText contentEt;
	private EditText phoneEt;
	
	private final int CB_ID1 = 0x01;
	private final int CB_ID2 = 0x02;
	private final int CB_ID3 = 0x03;
	private final int CB_ID4 = 0x04;
	RadioButton bugRb;
	RadioButton gameRb;
	RadioButton payRb;
	RadioButton otherRb;
	
	private int top_marign = 0;
	private int left_marign = 0;
	private Context cnt;

	/**
	 * Also acts as the in-flight guard: it is disabled while a request is pending, and the
	 * Done-key path checks it too.
	 */
	private Button submitBt;

	private final String SUBMIT_URL = "https://cs.gamesdk.example/api/getData";

	
	/**
	 * hall8 客户端手机号输入框文字颜色
	 */
	private int et_color_texas;
	private ResourceFactory resourceFactory;

	/**
	 * initView fills root, and root then becomes the ScrollView's single direct child.
	 */
	public DdzCardAskQuestionView(Context context,DdzServiceTabsView rootView) {
		super(context);
		cnt = context;
		this.rootView = rootView;
		resourceFactory = ResourceFactory.getInstance(cnt);
		initView();
		this.addView(root);
	}

	private DdzServiceTabsView rootView;

	private LinearLayout root;

	/**
	 * 按客户端设置颜色并创建各部分视图
	 */
	private void initView(){
		// The ids are tested in the order "hall3.", "hall8.", "hall25.", and the first match wins.
		// No match keeps the static colours from any earlier instance.
		if(SDKWrapper.getInstance().getClientId().contains("hall3.")){
			phone_fontcolor = Color.rgb(170, 120, 76);
			et_fontcolor = Color.rgb(170, 120, 76);
			et_hintcolor = et_fontcolor;
		}else if(SDKWrapper.getInstance().getClientId().contains("hall8.")){
			phone_fontcolor = Color.rgb(152, 167, 237);
			et_fontcolor = Color.rgb(57,17,123);
			et_hintcolor = Color.rgb(57, 17, 123);
			et_color_texas = Color.rgb(96, 94, 159);
			link_textcolor = Color.rgb(152, 167, 237);
		}else if(SDKWrapper.getInstance().getClientId().contains("hall25.")){
            phone_fontcolor = Color.rgb(30, 189, 255);
            et_fontcolor = Color.rgb(106, 211, 255);
            et_hintcolor = Color.rgb(106, 211, 255);
            link_textcolor = Color.rgb(30, 189, 255);
        }
        // This is an exact float comparison. On that configuration the roughly 176 dp scaled
        // height becomes 144. Because the field is static, 144 then stays for later instances.
        if(DdzServiceContainer.HEIGHT_RATE == 1.1f && DdzServiceContainer.DEVICE_WIDTH == 1920){
            CONTEXT_HIGHT = 144;
        }
		root = new LinearLayout(cnt);
		root.setOrientation(LinearLayout.VERTICAL);
		// These margins must be set before the show* calls, because showHint and showContentview
		// read top_marign.
		top_marign = ViewUtils.dipToPx(cnt, 5);
		left_marign = ViewUtils.dipToPx(cnt, 30);
		/**顶部提示信息*/
		showHint();
		/**问题内容等信息视图*/
		showContentview();
		/**显示电话信息*/
		showPhoneView();
	}

	private void showHint() {
		LinearLayout layout = new LinearLayout(cnt);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setPadding(0, top_marign, 0, 0);
		layout.setGravity(Gravity.CENTER);
		String str = "客服电话 : 400-0000-000（7x24小时）";
		TextView tv = createTv(str, phone_fontcolor);
		tv.setLinkTextColor(link_textcolor);
		// The auto-link mask plus addLinks makes the phone number in the text tappable, drawn in
		// link_textcolor.
		tv.setAutoLinkMask(Linkify.ALL);
		Linkify.addLinks(tv, Linkify.ALL);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		tv.setLayoutParams(layoutParams);
		tv.setGravity(Gravity.CENTER);
		layout.addView(tv);		
		root.addView(layout);
	}
	
	/**
	 * 校验并提交问题
	 */
	private void submit(){
		// Three cases, traced. Phone "" with content "" flags both boxes. Phone "2..." flags the
		// format, plus the content if it is empty. Phone "13..." with empty content flags only the
		// content. substring is reached only after the empty check, and only the first digit is
		// tested.
		String phone = phoneEt.getText().toString();
		String content = contentEt.getText().toString();
		if (TextUtils.isEmpty(phone)) { 
			this.phoneEt.setError("请填写手机号，以便与您取得联系");
			if(TextUtils.isEmpty(content)){
				this.contentEt.setError("您希望我们帮您解决什么问题，亲~给点提示吧");
			}
		} else if (!phone.substring(0, 1).equals("1")) {
			this.phoneEt.setError("请填写正确手机号，以便与您取得联系");
			if(TextUtils.isEmpty(content)){
				this.contentEt.setError("您希望我们帮您解决什么问题，亲~给点提示吧");
			}	
		} else if (TextUtils.isEmpty(content)) {
			this.contentEt.setError("您希望我们帮您解决什么问题，亲~给点提示吧");
		}else {
			// Disabling before the send stops a second tap or Done key from posting twice while
			// the request runs.
			submitBt.setEnabled(false);
			Bundle parameters = new Bundle();
			parameters.putString("userid",""+SDKWrapper.getInstance().getUid());
			parameters.putString("username",LoginManager.getInstance().getLoginResult().loginInfo.userName);
			parameters.putString("type","5");
			parameters.putString("phone",phone); 
			parameters.putString("pt",SDKWrapper.getInstance().getPhoneInfo().getDeviceName());
			parameters.putString("content",content);
			parameters.putString("gameid",""+SDKWrapper
					.getInstance().getAppId());
			parameters.putString("serviceid",SDKWrapper.getInstance().getServer());
			// The first non-loopback IPv4 address on the device, or "" if none is found.
			parameters.putString("ip",getLocalIPAddress());
			parameters.putString("clid",SDKWrapper
					.getInstance().getClientId());
			// Send time in epoch milliseconds, as a decimal string.
			parameters.putString("qtime", ""+new Date().getTime());

			String purchaseUrl = SUBMIT_URL;
			Util.sendMsg(purchaseUrl, parameters,
					new Util.RequestListener() {

						@Override
						public void onMalformedURLException(
								MalformedURLException ex) {
							// Transport errors only re-enable the button. No message is shown and
							// the typed text is kept.
							submitBt.setEnabled(true);
						}

						@Override
						public void onIOException(IOException ex) {
							submitBt.setEnabled(true);
						}

						@Override
						public void onFileNotFoundException(
								FileNotFoundException ex) {
							submitBt.setEnabled(true);
						}

						@Override
						public void onComplete(String server,
								String response) {
							try {
								Gson gson = new Gson();
								SubmitResult result = gson.fromJson(response, SubmitResult.class);
								// Only retcode "1" counts as success. If the response does not
								// parse, the catch logs it and enables the button again.
								if("1".equals(result.retcode)){
									showSuccess("提交成功", true);
								}else{
									showSuccess("提交失败", false);
								}
							} catch (Exception e) {
								e.printStackTrace();
								submitBt.setEnabled(true);
							}
						}},null);
		}
	}
	
	/**
	 * Target type for Gson. The field names must match the reply's JSON keys, and the no-argument
	 * constructor is the one used when parsing.
	 */
	class SubmitResult{
		/**
		 * 响应码
		 */
		public String retcode;
		/**
		 * 提示信息
		 */
		public String retmsg;
		@Override
		public String toString() {
			return "SubmitResult [retcode=" + retcode + ", retmsg=" + retmsg
					+ "]";
		}
		public SubmitResult(String retcode, String retmsg) {
			super();
			this.retcode = retcode;
			this.retmsg = retmsg;
		}
		public SubmitResult() {
			super();
		}
		
	}
	
	/**
	 * 显示提交结果
	 * @param str
	 */
	private void showSuccess(String str,final boolean isSuccess){
		// The dialog cannot be cancelled, so OK is the only way out. It is the only path that
		// re-enables the button after a parsed reply. Only success clears the boxes, so failed
		// text stays for a retry.
		AlertDialog.Builder builder = new AlertDialog.Builder(cnt);
		builder.setMessage(str) 
		.setPositiveButton(android.R.string.ok, 
				new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog,
					int which) {
				submitBt.setEnabled(true);
				if(isSuccess){
					phoneEt.setText("");
					contentEt.setText("");
				}
				// Tab 2 holds the replies list (tab 1 is this form).
				rootView.select(2);
			}
		}).setCancelable(false).show();
	}

	/**
	 * "hall25." clients get a fixed row height of 55 dp scaled and centring in both directions.
	 * Other clients get wrap-content height, centred only horizontally.
	 */
	private void showPhoneView() { 
		LinearLayout layout = new LinearLayout(cnt);
		layout.setOrientation(LinearLayout.HORIZONTAL); 
		LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutparams.leftMargin = ViewUtils.dipToPx(cnt, 27); 
		layoutparams.rightMargin = ViewUtils.dipToPx(cnt, 7); 

		if(SDKWrapper.getInstance().getClientId().contains("hall25.")){
			layoutparams.height = ViewUtils.dipToPx(cnt, 55*DdzServiceContainer.HEIGHT_RATE);
			layoutparams.width = LinearLayout.LayoutParams.MATCH_PARENT;
			layout.setGravity(Gravity.CENTER);
		}else{
			layout.setGravity(Gravity.CENTER_HORIZONTAL);
		}
		layout.setLayoutParams(layoutparams);
		// The weighted layout that createEt sets is replaced below by a fixed width and height.
		phoneEt = createEt("输入领奖手机号");
		phoneEt.setInputType(InputType.TYPE_CLASS_NUMBER);
		if(SDKWrapper.getInstance().getClientId().contains("hall8.")){
			phoneEt.setTextColor(et_color_texas);
		}else if(SDKWrapper.getInstance().getClientId().contains("hall25.")){
			phoneEt.setTextColor(Color.rgb(106, 211, 255));
			phoneEt.setTextSize(13);
		}

		phoneEt.setInputType(InputType.TYPE_CLASS_NUMBER);
		phoneEt.setGravity(Gravity.CENTER);
		// The length filter caps the phone number at 11 characters typed. submit itself only
		// checks the first digit.
		phoneEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});;
		if(SDKWrapper.getInstance().getClientId().contains("hall25.")){
			// The width is half of DEVICE_WIDTH minus a dp margin. For example, with DEVICE_WIDTH
			// 1920 and dipToPx(cnt, 10) giving 20, the box is 940 wide.
			phoneEt.setLayoutParams(new LinearLayout.LayoutParams(
					DdzServiceContainer.DEVICE_WIDTH/2-ViewUtils.dipToPx(cnt, 10), ViewUtils.dipToPx(cnt, 25*DdzServiceContainer.HEIGHT_RATE)));
			resourceFactory.setViewBackground(phoneEt, "junqi_edit_text_bg.9.png");
			phoneEt.setTextColor(Color.rgb(106, 211, 255));
		}else{
			phoneEt.setLayoutParams(new LinearLayout.LayoutParams(
					DdzServiceContainer.DEVICE_WIDTH/2-ViewUtils.dipToPx(cnt, 30), ViewUtils.dipToPx(cnt, 55*DdzServiceContainer.HEIGHT_RATE)));
			resourceFactory.setViewBackground(phoneEt, "ddz_edittext_bg.9.png");
		}
		layout.addView(phoneEt);

		LinearLayout rightbtnLayout = new LinearLayout(cnt); 
		rightbtnLayout.setOrientation(LinearLayout.HORIZONTAL);
			rightbtnLayout.setGravity(Gravity.RIGHT);
		LinearLayout.LayoutParams rightlayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		rightlayoutParams.setMargins(0, 0, 0, 0); 
		if(!SDKWrapper.getInstance().getClientId().contains("hall25.")){
		}
			rightlayoutParams.gravity = Gravity.CENTER;
		rightbtnLayout.setLayoutParams(rightlayoutParams);

		// The button is 82×31 dp for "hall25." clients and 130×50 dp for all others, both scaled
		// by the container rates.
		submitBt = new Button(cnt);  
		LinearLayout.LayoutParams params;
		if(SDKWrapper.getInstance().getClientId().contains("hall25.")){
			params = new LinearLayout.LayoutParams(ViewUtils.dipToPx(cnt, 82*DdzServiceContainer.WIDTH_RATE), ViewUtils.dipToPx(cnt, 31*DdzServiceContainer.HEIGHT_RATE));
			submitBt.setGravity(Gravity.CENTER);
			params.rightMargin = ViewUtils.dipToPx(cnt, 20);
		}else{
			params = new LinearLayout.LayoutParams(ViewUtils.dipToPx(cnt, 130*DdzServiceContainer.WIDTH_RATE), ViewUtils.dipToPx(cnt, 50*DdzServiceContainer.HEIGHT_RATE));
			params.rightMargin = ViewUtils.dipToPx(cnt, 20);
		}
		submitBt.setLayoutParams(params);

		resourceFactory.setViewBackground(submitBt, "ddz_btn_send.png");
		// listener is an instance-field initializer, so it is already set when the constructor
		// body runs initView.
		submitBt.setOnClickListener(listener);
		// This RIGHT gravity is applied after the branch above, so it replaces the CENTER set for
		// "hall25." clients.
		submitBt.setGravity(Gravity.RIGHT);
		rightbtnLayout.addView(submitBt);
		layout.addView(rightbtnLayout);
		root.addView(layout);
	}

	private OnClickListener listener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			submit(); 
		}
	};
	/**
	 * 显示问题内容输入框
	 */
	private void showContentview(){
		LinearLayout layout = new LinearLayout(cnt);
		layout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutparams.leftMargin = ViewUtils.dipToPx(cnt, 27);
		layoutparams.rightMargin = ViewUtils.dipToPx(cnt, 27);
		layoutparams.topMargin = top_marign;
		layout.setLayoutParams(layoutparams);
		contentEt = new EditText(cnt);
		contentEt.setTextColor(et_fontcolor);
		contentEt.setMinLines(5);
		contentEt.setHint("输入问题和建议");
		contentEt.setHintTextColor(et_hintcolor);
		contentEt.setGravity(Gravity.CENTER);
		contentEt.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, ViewUtils.dipToPx(cnt, CONTEXT_HIGHT)));
		if(SDKWrapper.getInstance().getClientId().contains("hall8.")){
			resourceFactory.setViewBackground(contentEt,"texas_edittext_bg.9.png");
		}else{
			resourceFactory.setViewBackground(contentEt,"ddz_edittext_bg.9.png");
		}
		// Limits the content to 150 characters at input time, so submit does not check the length.
		contentEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(150)});
		contentEt.setOnEditorActionListener(new TextView.OnEditorActionListener() { 
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Done hides the keyboard and submits only while the button is enabled, so a
				// pending request is not sent twice. Returning true consumes the action.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					InputMethodManager imm = (InputMethodManager) v
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(v
								.getApplicationWindowToken(), 0);
					}
					if (submitBt.isEnabled()) {
						submit();
					}
					return true;
				}
				return false;
			}

		}); 
		layout.addView(contentEt);
		root.addView(layout);
	}

	// 创建输入框
		private EditText createEt(String hint) {
			EditText et = new EditText(cnt);
			et.setLayoutParams(new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.WRAP_CONTENT,1));
			et.setSingleLine(true);
			et.setHint(hint);
			et.setTextColor(et_fontcolor);
			et.setHintTextColor(et_hintcolor);
			et.setImeOptions(EditorInfo.IME_ACTION_DONE);
			return et;
		}

		private TextView createTv(String str, int color) {
			TextView tv1 = new TextView(cnt);
			tv1.setText(str);
			tv1.setTextColor(color);
			return tv1;
		}
	
	
	/**
	 * Walks the interfaces and their addresses in enumeration order and returns the first IPv4
	 * address that is not loopback, in dotted form. A SocketException, or no such address, gives
	 * "".
	 */
	private String getLocalIPAddress() {
		try {
			NetworkInterface intf;
			InetAddress inetAddress;
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()
							&& inetAddress instanceof Inet4Address) {
						return inetAddress.getHostAddress().toString();

					}
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
		return "";
	}
}
