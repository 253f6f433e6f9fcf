/*
 * Builds a scrollable customer feedback form and sends it to a remote endpoint. The constructor
 * builds one vertical layout holding, in order, a title, a row of type radio buttons, a
 * contact-and-time row, a description box, a hint and a send button, and puts that layout inside
 * the scroll view. Three pieces of state link the parts: checkedFlag is set by the radio group,
 * time is set by the date dialog, and the field contents are read when the button is pressed. The
 * send listener validates the fields, disables the button and posts a Bundle through Util.sendMsg.
 * Each server reply, success or failure, goes to a modal dialog whose OK button resets the form
 * and switches the tabs view to index 1.
 */
package com.alritra.gamesdk.view.BBS;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.gson.Gson;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.login.LoginManager;
import com.alritra.gamesdk.util.SDKToast;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

public class ServiceView extends ScrollView {
	/**
	 * Semi-transparent red (alpha 200 of 255), used for the field labels and the send button
	 * background.
	 */
	public static final int RED = Color.argb(200, 227, 53, 60);
	private final int BT_RED = Color.argb(200, 242, 59, 27);
	/**
	 * Used only for the hint note under the form.
	 */
	public static final int GRAY = Color.rgb(141, 134, 115);
	private Context cnt;
	private LinearLayout root;
	private EditText gameEt;
	private EditText qqEt;
	private EditText contentEt;
	private Button submitBt;
	private EditText timeEt;
	/**
	 * The owning tab container; when the result dialog's OK is pressed, select(1) is called on it.
	 */
	private BBSTabsView rootView;
	private ResourceFactory resourceFactory;
	private EditText phoneTypeEt;
	private TextView qqTv;
	/**
	 * Radio ids: each is passed to setId on its button, so the RadioGroup reports the same value
	 * as checkedId and both switch statements can match on it.
	 */
	private final int CB_ID1 = 1;
	private final int CB_ID2 = 2;
	private final int CB_ID3 = 3;
	private final int CB_ID4 = 4;
	private final String SUBMIT_URL = "https://cs.gamesdk.example/api/getData";

	/**
	 * initView must run before addView because it creates root; the scroll view then holds that
	 * one vertical layout as its only child.
	 */
	public ServiceView(Context context, BBSTabsView bbsTabsView) {
		super(context);
		cnt = context;
		rootView = bbsTabsView;
		resourceFactory = ResourceFactory.getInstance(cnt);
		initView();
		this.addView(root);
	}

	private void initView() {
		root = new LinearLayout(cnt);
		root.setOrientation(LinearLayout.VERTICAL);

		// Call order sets the on-screen order. showType runs before contentEt exists, which works
		// because its listener touches contentEt only on later user changes, and the default check
		// in createRadio happens before that listener is attached.
		showTitle();
		showType();
		showMultiView();
		contentEt = new EditText(cnt);
		contentEt.setTextColor(Color.BLACK);
		contentEt.setMinLines(5);
		contentEt
				.setHint("请尽可能具体描述您所遇到的问题、时间、游戏场次，便于我们快速的处理您的问题(不能超过150字)");
		resourceFactory.setViewBackground(contentEt, "lv_bg.9.png");
		// Caps typed and pasted text at 150 chars; the send listener checks the same limit again
		// before sending.
		contentEt.setFilters(new InputFilter[] { new InputFilter.LengthFilter(150) });
		root.addView(showTextEdit("问题描述", contentEt));
		showHint();
	}

	private void showTitle() {
		TextView title = new TextView(cnt);
		title.setText("问题反馈");
		title.setTextSize(20);
		title.setGravity(Gravity.CENTER_VERTICAL);
		title.setTextColor(Color.WHITE);
		resourceFactory.setViewBackground(title, "title_center.jpg");
		// Left padding is 20 raw pixels, while top and bottom padding are 8 dp converted to
		// pixels.
		title.setPadding(20, ViewUtils.dipToPx(cnt, 8), 0,
				ViewUtils.dipToPx(cnt, 8));
		root.addView(title, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Builds a row with a game-session field and a time field and returns it without attaching it;
	 * when called, it replaces both gameEt and timeEt with new fields.
	 */
	private LinearLayout addMultiView() {
		LinearLayout root = new LinearLayout(cnt);
		root.setOrientation(LinearLayout.HORIZONTAL);
		gameEt = createEt("如: 经典场/游戏场");
		TextView gText = createTv("游戏场次", RED);
		root.addView(gText);
		root.addView(gameEt);
		TextView tv = createTv("问题发生时间", RED);
		tv.setPadding(ViewUtils.dipToPx(cnt, 30), 0, 0, 0);
		root.addView(tv);
		timeEt = createEt("");
		timeEt.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		timeEt.setInputType(InputType.TYPE_NULL);
		timeEt.setFocusable(false);
		timeEt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showDateDialog();
			}
		});
		root.addView(timeEt);
		return root;
	}

	private void showHint() {
		String strHint = "备注:如有疑问,可拨打客服电话 : 400-000-0000";
		TextView note = createTv(strHint, GRAY);
		// Makes the phone number in the hint a tappable link.
		note.setAutoLinkMask(Linkify.ALL);// 第一步
		Linkify.addLinks(note, Linkify.ALL);// 第二步
		note.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// These params replace the weighted ones set just above: full width, with a 60 dp left
		// margin and a 10 dp bottom margin.
		params.leftMargin = ViewUtils.dipToPx(cnt, 60);
		params.bottomMargin = ViewUtils.dipToPx(cnt, 10);
		note.setLayoutParams(params);
		root.addView(note);

		submitBt = new Button(cnt);
		submitBt.setText(" 发   送  ");
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// 100 dp margins on both sides shrink the full-width button toward the centre.
		params2.leftMargin = ViewUtils.dipToPx(cnt, 100);
		params2.rightMargin = ViewUtils.dipToPx(cnt, 100);
		submitBt.setLayoutParams(params2);
		submitBt.setOnClickListener(listener);
		submitBt.setGravity(Gravity.CENTER);
		submitBt.setBackgroundColor(RED);
		root.addView(submitBt);
	}

	/**
	 * Used for both success and failure messages. The dialog can't be cancelled, so only OK closes
	 * it; OK re-enables the send button, clears the description but keeps the contact, time and
	 * type, and selects tab index 1.
	 */
	private void showSuccess(String string) {
		new AlertDialog.Builder(cnt).setMessage(string)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						submitBt.setEnabled(true);
						contentEt.setText("");
						rootView.select(1);
					}
				}).setCancelable(false).show();
	}

	private void showMultiView() {
		LinearLayout root = new LinearLayout(cnt);
		root.setOrientation(LinearLayout.HORIZONTAL);
		qqTv = createTv("QQ /手机", RED);
		root.addView(qqTv);
		qqEt = createEt("");
		// Digits only, up to 11 chars, so the one field can hold either a QQ number or a phone
		// number.
		qqEt.setInputType(InputType.TYPE_CLASS_NUMBER);
		qqEt.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
		root.addView(qqEt);
		TextView tv = createTv("问题时间", RED);
		tv.setPadding(50, 0, 0, 0);
		root.addView(tv);
		timeEt = createEt("");
		timeEt.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		// TYPE_NULL together with no focus keeps the soft keyboard away; a tap opens
		// showDateDialog, which fills both this field and time.
		timeEt.setInputType(InputType.TYPE_NULL);
		timeEt.setFocusable(false);
		timeEt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showDateDialog();
			}
		});
		root.addView(timeEt);
		this.root.addView(root);
	}

	/**
	 * Width 0 with weight 1 makes the fields in a row split the remaining width equally; the
	 * string becomes the hint.
	 */
	private EditText createEt(String string) {
		EditText et = new EditText(cnt);
		et.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		et.setSingleLine();
		et.setHint(string);
		et.setTextColor(Color.BLACK);
		resourceFactory.setViewBackground(et, "lv_bg.9.png");
		et.setImeOptions(EditorInfo.IME_ACTION_NONE);
		return et;
	}

	private TextView createTv(String string, int color) {
		TextView tv = new TextView(cnt);
		tv.setText(string);
		tv.setTextColor(color);
		return tv;
	}

	/**
	 * Puts a red label to the left of the given field and returns the row for the caller to
	 * attach.
	 */
	private LinearLayout showTextEdit(String string, EditText et) {
		LinearLayout root = new LinearLayout(cnt);
		root.setOrientation(LinearLayout.HORIZONTAL);
		TextView tv = new TextView(cnt);
		tv.setText(string);
		tv.setTextColor(RED);
		root.addView(tv);
		root.addView(et, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		return root;
	}

	/**
	 * Adds three rows of two equal-width red text cells; the third row's second cell is empty. The
	 * padding and margin here are raw pixels, not dp.
	 */
	private void showServiceInfo() {
		LinearLayout ll = new LinearLayout(cnt);
		ll.setOrientation(LinearLayout.VERTICAL);
		LinearLayout l1 = createHorizontalLayout("客服电话: 0000-0000000",
				"官网地址: http://www.gamesdk.example");
		LinearLayout l2 = createHorizontalLayout("玩家交流群①: 10000001",
				"玩家交流群②:10000002");
		LinearLayout l3 = createHorizontalLayout("微信号: gamesdk_official", "");
		ll.addView(l1);
		ll.addView(l2);
		ll.addView(l3);
		ll.setPadding(0, 5, 0, 5);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		param.topMargin = 10;
		ll.setLayoutParams(param);
		root.addView(ll);
	}

	RadioButton bugRb;
	RadioButton payRb;
	RadioButton gameRb;
	RadioButton otherRb;
	// feedback type sent to the server: 5 bug, 6 payment, 7 suggestion, 8 other
	private int checkedFlag = 5;

	/**
	 * Builds the type row: a label, then four radio buttons of equal weight in one group. Choosing
	 * a button updates checkedFlag and the description hint.
	 */
	private void showType() {
		LinearLayout ll = new LinearLayout(cnt);
		ll.setOrientation(LinearLayout.HORIZONTAL);

		TextView typeTip = new TextView(cnt);
		typeTip.setText("类        型");
		typeTip.setTextColor(RED);
		typeTip.setGravity(Gravity.CENTER);

		ll.addView(typeTip, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		RadioGroup radioGroup = new RadioGroup(cnt);
		radioGroup.setOrientation(LinearLayout.HORIZONTAL);
		radioGroup.addView(createRadio("BUG提交", CB_ID1));
		radioGroup.addView(createRadio("充值问题", CB_ID2));
		radioGroup.addView(createRadio("游戏建议", CB_ID3));
		radioGroup.addView(createRadio("其他", CB_ID4));
		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Maps the button id to its type code and swaps the description hint to
						// match; any other id leaves both unchanged.
						switch (checkedId) {
						case CB_ID1:
							checkedFlag = 5;
							contentEt
									.setHint("请尽可能具体描述您所遇到的问题、时间、游戏场次，便于我们快速的处理您的问题(不能超过150字)");
							break;
						case CB_ID2:
							contentEt
									.setHint("如遇到支付未到账的情况，请提供订单号、时间、支付方式(不能超过150字)");
							checkedFlag = 6;
							break;
						case CB_ID3:
							contentEt
									.setHint("如对游戏有任何建议，请及时提交，建议被采纳将有特别奖励哦(不能超过150字)");
							checkedFlag = 7;
							break;
						case CB_ID4:
							contentEt.setHint("请畅所欲言，客服mm回聆听你的心声(不能超过150字)");
							checkedFlag = 8;
							break;
						}
					}
				});
		ll.addView(radioGroup, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		root.addView(ll);
	}

	/**
	 * Creates a radio button with the given id, keeps a reference to it in the matching field and
	 * gives it weight 1 so the four buttons share the row.
	 */
	private RadioButton createRadio(String string, int i) {
		RadioButton b = new RadioButton(cnt);
		b.setText(string);
		b.setTextSize(screenAdapter());
		b.setTextColor(0xaa000000);
		b.setId(i);
		switch (i) {
		case CB_ID1:
			bugRb = b;
			// This button is checked before the group has its listener, so the default type 5
			// comes from checkedFlag's initial value, not from onCheckedChanged.
			bugRb.setChecked(true);
			break;
		case CB_ID2:
			payRb = b;
			break;
		case CB_ID3:
			gameRb = b;
			break;
		case CB_ID4:
			otherRb = b;
			break;
		}
		b.setLayoutParams(new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.WRAP_CONTENT, 1));
		return b;
	}

	 /**
	  * Picks the radio text size in sp from the pixel width of the activity display held by
	  * SDKWrapper: a width of 1280 gives 12, and 1920 gives 15. Because the width is in pixels,
	  * screen orientation can change the result.
	  */
	 private int screenAdapter() {
	 Display display = SDKWrapper.getInstance().getAct()
	 .getWindowManager().getDefaultDisplay();
	 int width = display.getWidth();
	 int height = display.getHeight();
	
	 System.out.println("width = " + width + ",,,height = " + height);
	 int textSize = 15;
	 if (width <= 1280) {
	 textSize = 12;
	 }
	 return textSize;
	 }

	/**
	 * Returns a row of two red text cells that each take half the width; only the first cell has
	 * padding.
	 */
	private LinearLayout createHorizontalLayout(String string, String string2) {
		LinearLayout ly = new LinearLayout(cnt);
		ly.setOrientation(LinearLayout.HORIZONTAL);
		TextView tv1 = new TextView(cnt);
		tv1.setText(string);
		tv1.setTextColor(RED);
		tv1.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		tv1.setPadding(30, 6, 0, 6);
		ly.addView(tv1);
		TextView tv2 = new TextView(cnt);
		tv2.setText(string2);
		tv2.setTextColor(RED);
		tv2.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		ly.addView(tv2);
		return ly;
	}

	/**
	 * Shape of the server's JSON reply, filled in by Gson by field name; onComplete treats a
	 * retcode of "1" as success. The no-argument constructor lets Gson create it.
	 */
	class SubmitResult {
		public String retcode;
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
		}

	}

	/**
	 * Checks run in this order: contact, content, length, time. The first failure shows a toast
	 * and returns with the button still enabled. phone is taken from the QQ/phone field.
	 */
	private OnClickListener listener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			String qq = qqEt.getText().toString();
			String phone = qqEt.getText().toString();
			String content = contentEt.getText().toString();
			if (TextUtils.isEmpty(phone)) {
				SDKToast.Toast("请填写手机或者qq号");
				return;
			}
			if (TextUtils.isEmpty(content)) {
				SDKToast.Toast("内容不能为空");
				return;
			}
			if (content.length() > 150) {
				SDKToast.Toast("内容不能超过150个汉字");
				return;
			}
			if (TextUtils.isEmpty(timeEt.getText())) {
				SDKToast.Toast("问题发生时间不能为空");
				return;
			}

			// Disabled until a response or a network error; a JSON parse failure in onComplete
			// shows the failure dialog, which re-enables it.
			submitBt.setEnabled(false);
			Bundle data = new Bundle();
			// Appending "" turns the numeric ids into strings. username is read from the current
			// login result, so the code expects loginInfo to be present.
			data.putString("userid", SDKWrapper.getInstance().getUid() + "");
			data.putString("username", LoginManager.getInstance()
					.getLoginResult().loginInfo.userName);
			data.putString("type", checkedFlag + "");
			data.putString("phone", phone);
			data.putString("pt", SDKWrapper.getInstance().getPhoneInfo()
					.getDeviceName());
			data.putString("content", content);
			data.putString("gameid",
					SDKWrapper.getInstance().getAppId() + "");
			data.putString("serviceid", SDKWrapper.getInstance().getServer());
			// The first non-loopback IPv4 address of the device, or an empty string.
			data.putString("ip", getLocalIPAddress());
			data.putString("clid", SDKWrapper.getInstance().getClientId());
			// Seconds since the epoch from the last confirmed date dialog; stays 0 if no date was
			// ever confirmed or parsed.
			data.putString("qtime", time + "");
			Util.sendMsg(SUBMIT_URL, data, new Util.RequestListener() {

				// The three network failure callbacks only re-enable the button; no dialog or
				// toast appears, and the form keeps its content.
				@Override
				public void onMalformedURLException(MalformedURLException e) {
					submitBt.setEnabled(true);
				}

				@Override
				public void onIOException(IOException e) {
					submitBt.setEnabled(true);
				}

				@Override
				public void onFileNotFoundException(FileNotFoundException e) {
					submitBt.setEnabled(true);
				}

				@Override
				public void onComplete(String server, String msg) {
					Gson gson = new Gson();
					try {
						// If msg is empty, Gson returns null, so reading retcode throws and lands
						// in the catch, where it is shown as a failure like any malformed JSON.
						SubmitResult result = gson.fromJson(msg,
								SubmitResult.class);
						if ("1".equals(result.retcode)) {
							showSuccess("提交成功");
						} else {
							showSuccess("提交失败");
						}
					} catch (Exception e) {
						e.printStackTrace();
						showSuccess("提交失败");
					}
				}
			}, null);
		}
	};
	/**
	 * Written only by the date dialog's OK handler and sent as qtime.
	 */
	private long time;

	@SuppressLint("NewApi")
	private void showDateDialog() {
		LinearLayout ll = new LinearLayout(cnt);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		final DatePicker datePicker = new DatePicker(cnt);
		// Hides the calendar so only the date spinners are shown.
		datePicker.setCalendarViewShown(false);
		final TimePicker timePicker = new TimePicker(cnt);
		ll.addView(datePicker, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		ll.addView(timePicker, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		AlertDialog.Builder builder = new AlertDialog.Builder(cnt);
		builder.setView(ll)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						SimpleDateFormat format = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm");
						// DatePicker months start at 0, so 1 is added. Parts are not zero-padded:
						// hour 9, minute 5 is written as "9:5".
						int currentMon = datePicker.getMonth() + 1;
						timeEt.setText(datePicker.getYear() + "-" + currentMon
								+ "-" + datePicker.getDayOfMonth() + " "
								+ timePicker.getCurrentHour() + ":"
								+ timePicker.getCurrentMinute());

						try {
							// Parses the shown text back with the pattern to get epoch
							// milliseconds; the separators let unpadded digits parse. Dividing by
							// 1000 gives whole seconds, so 1500 ms becomes 1. On ParseException,
							// time keeps its previous value.
							Date date = format.parse(timeEt.getText()
									.toString());
							time = date.getTime() / 1000;

							Log.i("AlriTra", "server view time is = " + time);
						} catch (ParseException e) {
							e.printStackTrace();
						}

					}
				}).setNegativeButton(android.R.string.cancel, null).show();

	}

	// first non-loopback IPv4 address of any interface, or "" if none
	private String getLocalIPAddress() {
		// A SocketException while listing interfaces is logged and also returns the empty string.
		try {
			Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces();
			while (en.hasMoreElements()) {
				NetworkInterface intf = en.nextElement();
				Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
				while (enumIpAddr.hasMoreElements()) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					// Addresses are checked in enumeration order, so on a device with several
					// active interfaces, the address returned depends on that order.
					if (!inetAddress.isLoopbackAddress()
							&& inetAddress instanceof Inet4Address) {
						return inetAddress.getHostAddress().toString();
					}
				}
			}
		} catch (SocketException ex) {
			ex.printStackTrace();
		}
		return "";
	}
}
