/*
 * Builds a form for adding details to an existing question: a titled multi-line text box above a
 * send button. Tapping the button checks the text, then posts it with qid through Util.sendMsg.
 * Network failures only show a toast and leave the form as it is. A completed response is parsed
 * as QuestionInfo, and the shared ServiceReponseView then has all its children replaced by a
 * DdzQuestionInfoView. The text colours are static fields that initView rewrites by client id, so
 * a colour set for one instance stays for later ones.
 */
package com.alritra.gamesdk.view.ddzService;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.model.QuestionInfo;
import com.alritra.gamesdk.util.SDKToast;
import com.alritra.gamesdk.util.Util;
import com.alritra.gamesdk.view.BBS.ServiceReponseView;
import com.alritra.gamesdk.view.ResourceFactory;
import com.alritra.gamesdk.view.ViewUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.List;

public class DdzAskQuestionView extends LinearLayout{
    /**
     * The text box height in dp is read from HEIGHT_RATE once, when the class loads. For example,
     * a rate of 1.5 gives 180 dp before dipToPx converts it.
     */
    private static float CONTEXT_HIGHT = 120*DdzServiceContainer.HEIGHT_RATE;
	private static int tv_fontcolor = DdzCardAskQuestionView.TV_BLUE;
	private static int et_fontcolor = Color.WHITE;
	private static int et_hintcolor = DdzCardAskQuestionView.BLUE;
	private Context context;
	private String qid;
	List<QuestionInfo.QuestionDetail> data;
	private ResourceFactory resourceFactory;
	public DdzAskQuestionView(Context context,String qid) {
		super(context);
		this.qid = qid;
		resourceFactory = ResourceFactory.getInstance(context);
		this.setOrientation(LinearLayout.VERTICAL);
		this.context = context;
		initView();
	}
	/**
	 * 提交补填信息的url
	 */
	private String ask_url = "https://cs.gamesdk.example/api/userComment";
	
	/**
	 * 按客户端设置颜色并创建补填信息视图
	 */
	private void initView(){
		// The "hall3." check runs before "hall8.", so an id containing both takes the hall3
		// colours. An id matching neither leaves the static colours as an earlier instance left
		// them.
		if(SDKWrapper.getInstance().getClientId().contains("hall3.")){
			tv_fontcolor = Color.rgb(157, 101, 48);
			et_fontcolor = Color.rgb(170, 120, 76);
			et_hintcolor = et_fontcolor;
		}else if(SDKWrapper.getInstance().getClientId().contains("hall8.")){
			tv_fontcolor = Color.rgb(57, 17, 123);
			et_fontcolor = Color.rgb(57,17,123);
			et_hintcolor = et_fontcolor;
		}
		LinearLayout ll = new LinearLayout(context);
		resourceFactory.setViewBackground(ll, "ddz_edittext_bg.9.png");
		// A height of 0 with weight 1 makes this box take the vertical space left over after the
		// button below it.
		LayoutParams ll1 = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
		ll1.weight = 1;
		ll.setLayoutParams(ll1);
		ll.setPadding(ViewUtils.dipToPx(context, 10), ViewUtils.dipToPx(context, 15), ViewUtils.dipToPx(context, 10), ViewUtils.dipToPx(context, 15));
		ll.setOrientation(LinearLayout.VERTICAL);
		TextView tv = DdzQuestionListView.createTv("补填信息", 0);
		tv.setTextColor(tv_fontcolor);
		tv.setGravity(Gravity.LEFT);
		LayoutParams tv_params = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		tv_params.topMargin = ViewUtils.dipToPx(context, 5);
		tv_params.leftMargin = ViewUtils.dipToPx(context, 15);
		tv.setLayoutParams(tv_params);
		// The field is final so the click listener can read the typed text when the button is
		// tapped.
		final EditText et = new EditText(context);
		et.setMinLines(4);
		et.setHintTextColor(et_hintcolor);
		et.setTextColor(et_fontcolor);
		et.setGravity(Gravity.CENTER);
		resourceFactory.setViewBackground(et, "ddz_touming.png");
		et.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,ViewUtils.dipToPx(context, CONTEXT_HIGHT)));
		et.setHint("请输入问题的详细描述");
		ll.addView(tv);
		ll.addView(addHorizontalLine());
		ll.addView(et);
		this.addView(ll);

		Button bt = new Button(context);
		// The button is 82×31 dp, scaled by the container's width and height rates. It is pushed
		// to the right by its layout gravity and right margin.
		LayoutParams params = new LayoutParams(ViewUtils.dipToPx(context, 82*DdzServiceContainer.WIDTH_RATE),ViewUtils.dipToPx(context, 31*DdzServiceContainer.HEIGHT_RATE));
		params.rightMargin = ViewUtils.dipToPx(context, 20);
		params.topMargin = ViewUtils.dipToPx(context, 10);
		params.gravity = Gravity.RIGHT;
		bt.setLayoutParams(params);

		resourceFactory.setViewBackground(bt, "ddz_btn_send.png");

		bt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = et.getText().toString();
				// Empty text is checked first, then length. For example, 150 characters pass and
				// 151 are rejected before any request is sent.
				if(TextUtils.isEmpty(text)){
					SDKToast.Toast("补填信息不能为空");
				}else if(text.length()>150){
					SDKToast.Toast("补填信息长度不能超过150字");
				}else{
					Bundle parameters = new Bundle();
					parameters.putString("content", text);
					parameters.putString("qid", qid);
					// A network error shows a message and leaves the user on this form to send
					// again.
					String purchaseUrl = ask_url;
					Util.sendMsg(purchaseUrl, parameters,
							new Util.RequestListener() {

						@Override
						public void onMalformedURLException(
								MalformedURLException ex) {
							SDKToast.Toast("网络异常，发送失败，请重试");
						}

						@Override
						public void onIOException(IOException ex) {
							SDKToast.Toast("网络异常，发送失败，请重试");
						}

						@Override
						public void onFileNotFoundException(
								FileNotFoundException ex) {
							SDKToast.Toast("网络异常，发送失败，请重试");
						}

						@Override
						public void onComplete(String server,
								String response) {
							Log.i("AlriTraReponse",
									"ask question view reponse is = " + response);
							try {
								// Parsing runs before navigation, so the detail view is shown only
								// if the response is valid JSON.
								QuestionInfo result = new Gson().fromJson(response, QuestionInfo.class);
								// If the response parses to null, reading data throws here and the
								// catch shows the failure toast instead of navigating.
								data = result.data;
								onBack();
							} catch (Exception e) {
								e.printStackTrace();
								SDKToast.Toast("补填信息提交失败");
							}
						}},null);
				}
			}
		});
		this.addView(bt);
		
	}
	/**
	 * Replaces everything in the shared ServiceReponseView with a detail view whose id is read
	 * from DdzQuestionListView.questionId.
	 */
	private void onBack(){
		ServiceReponseView instance = ServiceReponseView.getInstance(context);
		instance.removeAllViews();
		instance.addView(new DdzQuestionInfoView(context,DdzQuestionListView.questionId));
	}
	/**
	 * A full-width divider under the title, with wrap-content height so the line image sets its
	 * own thickness.
	 */
	private ImageView addHorizontalLine() {
		ImageView iv = new ImageView(context);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.topMargin = ViewUtils.dipToPx(context, 5);
		iv.setLayoutParams(params);
		resourceFactory.setViewBackground(iv, "ddz_line.png");
		return iv;
	}
}
