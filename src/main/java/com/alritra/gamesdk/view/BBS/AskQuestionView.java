/*
 * Builds a form for adding extra text to an existing question and posting it to a service
 * endpoint. Views are stacked vertically in this order: a title bar with a back button, a row with
 * a label and a multi-line input, then a send button. Send checks that the text is non-empty and
 * at most 150 characters, then posts "content" and "qid" through Util.sendMsg. Both a completed
 * send and the back button go through onBack, which replaces the contents of the shared
 * ServiceReponseView singleton with a QuestionInfoView.
 */
package com.alritra.gamesdk.view.BBS;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.alritra.gamesdk.model.QuestionInfo;
import com.alritra.gamesdk.util.SDKToast;
import com.alritra.gamesdk.util.Util;
import com.alritra.gamesdk.view.ResourceFactory;
import com.alritra.gamesdk.view.ViewUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.List;

public class AskQuestionView extends LinearLayout {

	private Context context;
	/**
	 * Endpoint that receives the "content" and "qid" parameters on each send.
	 */
	private String ask_url="http://cs.vendor.example/api/userComment";
	/**
	 * Sent as the "qid" parameter. onBack reopens the question held in
	 * QuestionListView.questionId, not this field.
	 */
	private String qid;
	ImageButton ib;
	/**
	 * Set from the parsed response after a completed send.
	 */
	List<QuestionInfo.QuestionDetail> data;
	private ResourceFactory resourceFactory;
	public AskQuestionView(Context context,String qid) {
		super(context);
		
		this.qid=qid;
		resourceFactory = ResourceFactory.getInstance(context);
		setOrientation(VERTICAL);
		this.context=context;
		initView();
	}
	
	/**
	 * The order of the addView calls fixes the vertical order: title first, then the input row,
	 * then the button.
	 */
	private void initView(){
		
		showTitle();
		
		LinearLayout layout=new LinearLayout(context); 
		layout.setOrientation(HORIZONTAL);
		
		TextView tv=QuestionListView.createTv("补填信息", Gravity.NO_GRAVITY);
		tv.setTextColor(ServiceView.RED);
		final EditText et=new EditText(context);
		et.setMinLines(5);
		et.setTextColor(0xff000000);
		resourceFactory.setViewBackground(et, "lv_bg.9.png");
		// Zero width with weight 1 lets the input take whatever width the label leaves in the row.
		et.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT,1));
		et.setHint("请输入不超过150汉字的问题详细描述");
		layout.addView(tv);
		layout.addView(et);
		
		addView(layout);
		
		Button bt=new Button(context);
		bt.setText("发送");
		resourceFactory.setRoundView(bt, 5, ServiceView.RED);
		bt.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String content=et.getText().toString();
				// The empty check runs before the length check, so a blank field gets its own
				// message and no request is sent.
				if (TextUtils.isEmpty(content)){
					SDKToast.Toast("补填信息不能为空");
				}else{
					// length() counts UTF-16 units, so 150 Chinese characters pass and 151 fall to
					// the else branch.
					if (content.length()<=150){
						Bundle parameters = new Bundle();
						parameters.putString("content",content);
						parameters.putString("qid",qid);
						String url=ask_url;
						Util.RequestListener requestListener=new Util.RequestListener() {
							
							// Network failures show a message; the user stays on this view
							// and can send again.
							@Override
							public void onMalformedURLException(MalformedURLException e) {
								SDKToast.Toast("网络异常，发送失败，请重试");
								
							}
							
							@Override
							public void onIOException(IOException e) {
								SDKToast.Toast("网络异常，发送失败，请重试");
								
							}
							
							@Override
							public void onFileNotFoundException(FileNotFoundException e) {
								SDKToast.Toast("网络异常，发送失败，请重试");
								
							}
							
							@Override
							public void onComplete(final String server, final String response) {
								Log.i("VendorReponse", "ask question view reponse is = " + response);
								try {
									// onBack runs before parsing, so the view switches back even
									// when the response is not valid JSON. The catch then only
									// prints the error, and data keeps its old value.
									onBack();
									Gson gson = new Gson();
									QuestionInfo questionInfo=gson.fromJson(response,QuestionInfo.class);
									data=questionInfo.data;
								} catch (Exception e) {
									
									e.printStackTrace();
								}
							}
						};
						Util.sendMsg(url, parameters, requestListener, null);
					}else{
						SDKToast.Toast("补填信息长度不能超过150字");
						
					}
				}
				
			}
		});
		
		// Fill-parent width with 100dp margins on each side makes the button 200dp narrower than
		// the row and centred in it.
		LinearLayout.LayoutParams btParam=new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		btParam.leftMargin=ViewUtils.dipToPx(context, 100);
		btParam.rightMargin=ViewUtils.dipToPx(context, 100);
		bt.setLayoutParams(btParam);
		bt.setGravity(Gravity.CENTER_HORIZONTAL);
		addView(bt);
		
	}
	/**
	 * Gives the title text weight 1 so that it takes the free width, which pushes the back button
	 * to the right end of the bar.
	 */
	private void showTitle() {

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		TextView tv = new TextView(context);
		tv.setText("客服回复");
		tv.setTextSize(20);
		tv.setGravity(Gravity.CENTER_VERTICAL);
		tv.setTextColor(0xffffffff);
		LinearLayout.LayoutParams tvLp = new LinearLayout.LayoutParams(0,LayoutParams.WRAP_CONTENT, 1);
		tv.setLayoutParams(tvLp);
		tv.setPadding(20, ViewUtils.dipToPx(context, 8), 0, ViewUtils.dipToPx(
				context, 8));
		layout.addView(tv);
		resourceFactory.setViewBackground(layout, "title_center.jpg");
		layout.addView(addBackBt());
		layout.setGravity(Gravity.CENTER_VERTICAL);
		this.addView(layout);
	}
	

	
	private ImageButton addBackBt() {

		ib = new ImageButton(context);
		resourceFactory.setViewBackground(ib, "service_back.png");
		ib.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onBack();
			}
		});
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.rightMargin = ViewUtils.dipToPx(context, 20);
		ib.setLayoutParams(lp);
		return ib;
	}

	/**
	 * Clears the shared ServiceReponseView and adds a new QuestionInfoView. Once it is removed
	 * from that view, this form is no longer shown.
	 */
	private void onBack() {

		ServiceReponseView mReponseView=ServiceReponseView.getInstance(context);
		mReponseView.removeAllViews();
		mReponseView.addView(new QuestionInfoView(context, QuestionListView.questionId));

	}

}
