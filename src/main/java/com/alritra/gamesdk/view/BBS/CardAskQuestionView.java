/*
 * Builds a scrolling feedback form with a title, a phone field, a multi-line question field, a
 * hint line with a tappable dial icon, and a send button, all stacked in one vertical layout.
 * Pressing send, or Done in the question field, runs submit(), which checks both fields and then
 * posts them with device, account and game details through Util.sendMsg. The send button stays
 * disabled from the moment a request starts until it fails or the result dialog is confirmed, so
 * only one request is in flight at a time.
 */
package com.alritra.gamesdk.view.BBS;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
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
 * All visible content lives in root, the single child this ScrollView is allowed to hold.
 */
public class CardAskQuestionView extends ScrollView {
	private final int BT_RED = Color.argb(200, 242, 59, 27);
	private Context cnt;
	private LinearLayout root;
	private final int CB_ID1 = 1;
	private final int CB_ID2 = 2;
	private final int CB_ID3 = 3;
	private final int CB_ID4 = 4;
	private Button submitBt;
	private EditText phoneEt;
	private TextView phoneWarn;
	private TextView contentWarn;
	private EditText contentEt;
	RadioButton gameRb;
	RadioButton bugRb;
	RadioButton payRb;
	RadioButton otherRb;
	private BBSTabsView rootView;
	/**
	 * Fill colour of the rounded send button.
	 */
	public static final int RED = Color.argb(200, 227, 53, 60);
	/**
	 * Text colour for the hint and service-time lines.
	 */
	public static final int GRAY = Color.rgb(141, 134, 115);
	private ResourceFactory resourceFactory;
	/**
	 * Endpoint that submit() posts the form to.
	 */
	private final String SUBMIT_URL = "https://support.example/api/getData";


	public CardAskQuestionView(Context context, BBSTabsView rootView) {
		super(context);
		this.cnt = context;
		this.rootView = rootView;
		resourceFactory = ResourceFactory.getInstance(cnt);
		// initView must run before addView, because root is only created inside it.
		initView();
		addView(root);
	}

	private void initView() {
		root = new LinearLayout(cnt);
		root.setOrientation(LinearLayout.VERTICAL);
		// Call order fixes the on-screen order, and showHint also creates submitBt, so the button
		// ends up last.
		showTitle();
		showPhoneView();
		showContentview();
		showHint();

	}

	private void showTitle() {
		TextView titleTv = new TextView(cnt);
		titleTv.setText("问题反馈");
		titleTv.setTextSize(20f);
		titleTv.setGravity(Gravity.CENTER_VERTICAL);
		titleTv.setTextColor(Color.WHITE);
		resourceFactory.setViewBackground(titleTv, "title_center.jpg");
		titleTv.setPadding(20, ViewUtils.dipToPx(cnt, 8), 0, ViewUtils.dipToPx(cnt, 8));
		root.addView(titleTv, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	}

	private void showHint() {
		LinearLayout layout = new LinearLayout(cnt);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setPadding(0, 10, 0, 0);
		layout.setGravity(Gravity.CENTER);
		String hintText = "备注:如有疑问,可拨打客服电话 : 4000-123-456 ";
		ImageSpan is = new ImageSpan(resourceFactory.getDrawable("alritra_phone.png", 1));
		SpannableString text = new SpannableString(hintText);
		// The trailing space is replaced by a clickable phone icon that opens the dialer
		text.setSpan(is, hintText.length() - 1, hintText.length(), 0);
		ClickableSpan click_span = new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "4000123456"));
				cnt.startActivity(intent);
			}
		};
		// The icon's click span covers the same one-character range as the ImageSpan, so tapping
		// the icon opens the dialer with the number pre-filled.
		text.setSpan(click_span, hintText.length() - 1, hintText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		TextView tv = createTv("", GRAY);
		tv.setText(text);
		tv.setAutoLinkMask(Linkify.ALL);
		// A ClickableSpan only receives taps when the TextView has a link movement method, and
		// addLinks sets one when it finds a match in the text.
		Linkify.addLinks(tv, Linkify.ALL);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.leftMargin = ViewUtils.dipToPx(cnt, 30);
		layoutParams.rightMargin = ViewUtils.dipToPx(cnt, 0);
		tv.setLayoutParams(layoutParams);
		tv.setGravity(Gravity.CENTER);
		layout.addView(tv);
		root.addView(layout);
		TextView time = createTv("(服务时间：7x24小时)", GRAY);
		LinearLayout.LayoutParams timeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		timeParams.bottomMargin = ViewUtils.dipToPx(cnt, 10);
		time.setLayoutParams(timeParams);
		time.setGravity(Gravity.CENTER);
		root.addView(time);

		submitBt = new Button(cnt);
		submitBt.setText(" 发   送  ");
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// 120dp margins on each side narrow the full-width button into a centred block.
		params.leftMargin = ViewUtils.dipToPx(cnt, 120);
		params.rightMargin = ViewUtils.dipToPx(cnt, 120);
		submitBt.setLayoutParams(params);
		resourceFactory.setRoundView(submitBt, 5, RED);
		// The listener field below is already set here, because Java runs field initializers
		// before the constructor body that calls initView.
		submitBt.setOnClickListener(listener);
		submitBt.setGravity(Gravity.CENTER);
		root.addView(submitBt);
	}

	private OnClickListener listener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			submit();
		}
	};

	/**
	 * Checks run in order, and each failing field gets its own error. Example: phone "2138" with
	 * empty content sets the wrong-number error on the phone field and the missing-content error
	 * on the question field.
	 */
	private void submit() {
		String phone = phoneEt.getText().toString();
		String content = contentEt.getText().toString();
		if (TextUtils.isEmpty(phone)) {
			phoneEt.setError("请填写手机号，以便与您取得联系");
			if (TextUtils.isEmpty(content)) {
				contentEt.setError("您希望我们帮您解决什么问题，亲~给点提示吧");
			}
		} else if (!phone.substring(0, 1).equals("1")) {
			phoneEt.setError("请填写正确手机号，以便与您取得联系");
			if (TextUtils.isEmpty(content)) {
				contentEt.setError("您希望我们帮您解决什么问题，亲~给点提示吧");
			}
		} else if (TextUtils.isEmpty(content)) {
			contentEt.setError("您希望我们帮您解决什么问题，亲~给点提示吧");
		} else {
			// Disabled before the request so a second tap or Done press cannot start a duplicate
			// submission.
			submitBt.setEnabled(false);
			Bundle requestParams = new Bundle();
			// The + "" appends convert the numeric ids into the strings the Bundle expects.
			requestParams.putString("userid", SDKWrapper.getInstance().getUid() + "");
			requestParams.putString("username", LoginManager.getInstance().getLoginResult().loginInfo.userName);
			requestParams.putString("type", "5");
			requestParams.putString("phone", phone);
			requestParams.putString("pt", SDKWrapper.getInstance().getPhoneInfo().getDeviceName());
			requestParams.putString("content", content);
			requestParams.putString("gameid", SDKWrapper.getInstance().getAppId() + "");
			requestParams.putString("serviceid", SDKWrapper.getInstance().getServer());
			requestParams.putString("ip", getLocalIPAddress());
			requestParams.putString("clid", SDKWrapper.getInstance().getClientId());
			// Submission time in milliseconds since the epoch, sent as a decimal string.
			requestParams.putString("qtime", new Date().getTime() + "");
			String purchaseUrl = SUBMIT_URL;
			Util.sendMsg(purchaseUrl, requestParams, new Util.RequestListener() {
				@Override
				public void onMalformedURLException(MalformedURLException ex) {
					submitBt.setEnabled(true);
				}

				@Override
				public void onIOException(IOException ex) {
					submitBt.setEnabled(true);
				}

				@Override
				public void onFileNotFoundException(FileNotFoundException ex) {
					submitBt.setEnabled(true);
				}

				@Override
				public void onComplete(String server, String response) {
					try {
						SubmitResult result = new Gson().fromJson(response, SubmitResult.class);
						// Only a retcode of exactly "1" counts as success. Any other value,
						// including a missing one, shows the failure dialog.
						if ("1".equals(result.retcode))
							showSuccess("提交成功", true);
						else
							showSuccess("提交失败", false);
					} catch (Exception e) {
						// An unparseable or null response is logged and shown as a failure.
						e.printStackTrace();
						showSuccess("提交失败", false);
					}
				}
			}, null);
		}
	}

	/**
	 * The dialog cannot be cancelled, so its OK handler is the only way out, and that handler
	 * re-enables the send button after every completed request.
	 */
	private void showSuccess(String message, final boolean isSuccess) {
		AlertDialog.Builder builder = new AlertDialog.Builder(cnt);
		builder.setMessage(message).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				submitBt.setEnabled(true);
				// The question text is cleared only after a success, so a failed submission can be
				// resent unchanged, and the phone number is always kept.
				if (isSuccess)
					contentEt.setText("");
				// Hands control back to the owning BBSTabsView by selecting its index 1.
				rootView.select(1);
			}
		}).setCancelable(false).show();
	}

	/**
	 * Gson fills retcode and retmsg from the response's JSON fields of the same names, using the
	 * no-argument constructor.
	 */
	class SubmitResult {
		public String retcode;
		public String retmsg;

		@Override
		public String toString() {
			return "SubmitResult [retcode=" + retcode + ", retmsg=" + retmsg + "]";
		}

		public SubmitResult(String retcode, String retmsg) {
			this.retcode = retcode;
			this.retmsg = retmsg;
		}

		public SubmitResult() {
		}
	}

	private void showPhoneView() {
		LinearLayout layout = new LinearLayout(cnt);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setPadding(20, 20, 20, 0);
		phoneEt = createEt("输入领奖手机号");
		// Number-only input combined with an 11-character limit means submit() has to check only
		// the first digit.
		phoneEt.setInputType(InputType.TYPE_CLASS_NUMBER);
		phoneEt.setGravity(Gravity.CENTER_HORIZONTAL);
		phoneEt.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
		layout.addView(phoneEt);
		root.addView(layout);
	}

	private void showContentview() {
		LinearLayout layout = new LinearLayout(cnt);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setPadding(20, 10, 20, 0);
		contentEt = new EditText(cnt);
		contentEt.setTextColor(Color.BLACK);
		contentEt.setMinLines(5);
		contentEt.setHint("输入问题和建议");
		contentEt.setGravity(Gravity.CENTER);
		// Zero width with weight 1 makes the field fill whatever horizontal space the row leaves.
		contentEt.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		resourceFactory.setViewBackground(contentEt, "lv_bg.9.png");
		// Question text is capped at 150 characters at input time. submit() checks only that the
		// text is not empty.
		contentEt.setFilters(new InputFilter[] { new InputFilter.LengthFilter(150) });
		contentEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm.isActive())
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
					// The enabled check stops Done from starting a second request while one is
					// still pending. Returning true consumes the action either way.
					if (submitBt.isEnabled())
						submit();
					return true;
				}
				return false;
			}
		});

		layout.addView(contentEt);
		root.addView(layout);
	}

	private EditText createEt(String hint) {
		EditText et = new EditText(cnt);
		// Same zero-width, weight-1 sizing as the question field, so the input stretches across
		// its row.
		et.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		et.setSingleLine(true);
		et.setHint(hint);
		et.setTextColor(Color.BLACK);
		resourceFactory.setViewBackground(et, "lv_bg.9.png");
		// Next moves focus to the following field instead of closing the keyboard.
		et.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		return et;
	}

	private TextView createTv(String text, int color) {
		TextView tv = new TextView(cnt);
		tv.setText(text);
		tv.setTextColor(color);
		return tv;
	}

	// First non-loopback IPv4 address found on any interface, or "" if none
	private String getLocalIPAddress() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					// IPv6 addresses are skipped, and the first IPv4 address found on any
					// interface wins, so the result depends on the order the system lists
					// interfaces.
					if ((!inetAddress.isLoopbackAddress()) && ((inetAddress instanceof Inet4Address))) {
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
