/*
 * Shows one customer-service question thread, fetched by id, with its text, a scrolling list of
 * the user's messages and staff replies, and buttons to close the question, keep asking or go
 * back. The constructor styles the panel, fills the type-to-label maps and then calls requestData.
 * On a parsed reply, onComplete builds the question text, calls initView to add the header,
 * buttons and divider, and attaches the ListView last so it sits below them. Every exit path,
 * including the dialogs from showEndDialog, goes through onBack or replaces the content of the
 * shared ServiceReponseView.
 */
package com.alritra.gamesdk.view.ddzService;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.login.LoginManager;
import com.alritra.gamesdk.model.QuestionInfo;
import com.alritra.gamesdk.util.Util;
import com.alritra.gamesdk.view.BBS.ServiceReponseView;
import com.alritra.gamesdk.view.ResourceFactory;
import com.alritra.gamesdk.view.ViewUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class DdzQuestionInfoView extends LinearLayout{
	private Context context;
	
	/**
	 * These colours are static, so the client-id overrides in the constructor stay in effect for
	 * every instance created afterwards in the same process.
	 */
	private static int tv_fontcolor = DdzCardAskQuestionView.TV_BLUE;
	private static int tv1_fontcolor = Color.WHITE;
	private static int tv2_fontcolor = Color.rgb(255,186,0);
	private ResourceFactory resourceFactory;

	private String detail_url = "http://cs.support.example/api/userDetail";
	private String end_url = "http://cs.support.example/api/endQuestion";
	private LinearLayout rootview = null;
	private TextView questTv = null;
	private Map<String,String> map;
	private Map<String,String> timeMap;
	private ListView lv;
	/**
	 * Entries from the detail response: index 0 supplies the question text and qid, and the whole
	 * list backs MyAdapter.
	 */
	List<QuestionInfo.QuestionDetail> data;
	ImageButton ib;
	/**
	 * Id of the shown question, taken from the first entry; both the close request and the
	 * follow-up view need it.
	 */
	private String qid;
	
	private int green = Color.argb(170, 0, 255, 0);
	
	public DdzQuestionInfoView(Context context,String data) {
		super(context);
		// Each client-id check runs on its own, so an id containing both "hall3." and "hall8."
		// ends with the hall8 colours.
		if(SDKWrapper.getInstance().getClientId().contains("hall3.")) {
			tv_fontcolor = Color.rgb(157,101,48);
			tv1_fontcolor = tv_fontcolor;
		}
		if(SDKWrapper.getInstance().getClientId().contains("hall8.")) {
			tv_fontcolor = Color.rgb(57, 17, 123);
			
			tv2_fontcolor = Color.rgb(114, 62, 23);
			tv1_fontcolor = tv2_fontcolor;
		}
		this.context = context;
		setOrientation(VERTICAL);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		params.leftMargin = ViewUtils.dipToPx(context, 30);
		params.rightMargin = ViewUtils.dipToPx(context, 30);
		setLayoutParams(params);
		setPadding(ViewUtils.dipToPx(context, 15), ViewUtils.dipToPx(context, 15), ViewUtils.dipToPx(context, 15), ViewUtils.dipToPx(context, 20));
		resourceFactory = ResourceFactory.getInstance(context);
		if(SDKWrapper.getInstance().getClientId().contains("hall8.")) {
			resourceFactory.setViewBackground(this, "texas_edittext_bg.9.png");
		}else{
			resourceFactory.setViewBackground(this, "ddz_edittext_bg.9.png");
		}
		
		// Runs before requestData so map and timeMap exist by the time the adapter renders rows.
		setRelation();
		
		requestData(data);
		
	}
	
	private ImageView addHorizontalLine() {
		ImageView lineIv = new ImageView(context);
		lineIv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		resourceFactory.setViewBackground(lineIv, "ddz_line.png");
		return lineIv;
	}
	
	
	/**
	 * Posts the id to the detail endpoint and builds the rest of the view only inside onComplete.
	 */
	private void requestData(String id){
		Bundle parameters = new Bundle();
		
		parameters.putString("id", id);
		Util.sendMsg(detail_url, parameters, new Util.RequestListener(){

			@Override
			public void onMalformedURLException(MalformedURLException e) {
			}

			@Override
			public void onIOException(IOException e) {
			}

			@Override
			public void onFileNotFoundException(FileNotFoundException e) {
			}

			@Override
			public void onComplete(String url, String json) {
				Log.i("AlriTraService", "quesetion info is = "+json);
				try {
					Gson gson = new Gson();
					QuestionInfo info = gson.fromJson(json,QuestionInfo.class);
					DdzQuestionInfoView.this.data = info.data;
					// get(0) throws on an empty or missing list; the catch below then shows the
					// retry dialog, and OK returns to the list.
					questTv = DdzQuestionListView.createTv(DdzQuestionInfoView.this.data.get(0).qcontent, 5);
					questTv.setTextColor(tv1_fontcolor);
					questTv.setSingleLine(false);
					questTv.setMaxEms(100);
					questTv.setMaxLines(3);
					questTv.setEllipsize(TextUtils.TruncateAt.END);
					qid = DdzQuestionInfoView.this.data.get(0).Id;
					// questTv must be set before this call, because initView adds it to the header
					// only when it is non-null.
					initView();
					lv.setAdapter(new MyAdapter());
					// Scrolls to the last entry: with four entries the selection is index 3.
					if(lv.getAdapter().getCount()>0){
						lv.setSelection(lv.getAdapter().getCount()-1);
					}
					// Added after initView's rows, so the list appears below the header, buttons
					// and divider.
					addView(lv);
				} catch (Exception e) {
					e.printStackTrace();
					showEndDialog("服务端延迟,请稍后重试!");
				} 
			}
		}, null);
	}
	
	/**
	 * Binds each QuestionDetail to a row made by createItemView; rows are reused through
	 * convertView and found again by the tvID constants.
	 */
	private class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return data.size();  
		}

		@Override
		public Object getItem(int position) {
			// Returns null rather than the entry, so code calling getItem gets no data; getView
			// reads data directly.
			return null;
		}

		@Override  
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(null==convertView){
				convertView = createItemView();
			}
			TextView tv1 = (TextView) convertView.findViewById(tvID1); 
			TextView tv2 = (TextView) convertView.findViewById(tvID2); 
			TextView tv3 = (TextView) convertView.findViewById(tvID3);
			
			QuestionInfo.QuestionDetail qd = data.get(position);
			// An entry with empty lcontent is shown as a blank row so a reused view keeps no text
			// from an earlier entry.
			if(!TextUtils.isEmpty(qd.lcontent)) {
				tv1.setText( map.get(qd.type));
				// The prefix comes from timeMap by type, so a type-"1" entry at 10:30 reads as
				// that prefix followed by 10:30.
				tv3.setText(timeMap.get(qd.type)+qd.ActionTime);
				
				if("2".equals(qd.type)){
					tv2.setTextColor(tv1_fontcolor);
				} else{
					tv2.setTextColor(tv1_fontcolor);
				}
				tv2.setText(qd.lcontent);  
			} else {
				tv1.setText("");  
				tv2.setText("");
				tv3.setText("");
			}
			
			return convertView;
		}
	}
	
	/**
	 * Lays out one row: a horizontal header with the label and the time, then the message text on
	 * its own line below.
	 */
	private LinearLayout createItemView() {
		LinearLayout item = new LinearLayout(context);
		item.setOrientation(VERTICAL); 

		LinearLayout item1 = new LinearLayout(context);
		item1.setOrientation(HORIZONTAL); 
		
		TextView tv1 = DdzQuestionListView.createTv("客服回复",tvID1);
		TextView tv3 = DdzQuestionListView.createTv("时间",tvID3);
		tv1.setTextColor(tv2_fontcolor);
		tv3.setTextColor(tv1_fontcolor);
		// Zero width with weight 1 lets the label take all spare width, which pushes the time view
		// to the right edge.
		tv1.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));  
		item1.addView( tv1);
		item1.addView( tv3);
		
		item.addView(item1);
		
		TextView tv2 = DdzQuestionListView.createTv("内容",tvID2);
		item.addView(tv2);
		
		tv2.setPadding(0, ViewUtils.dipToPx(context, 7), 0, 0);
		
		return item;
	}
	
	/**
	 * These ids link createItemView's views to the findViewById calls in getView.
	 */
	private final int tvID1 = 21;
	private final int tvID2 = 22;
	private final int tvID3 = 23;
	/**
	 * Being final with constant initializers, these are compile-time constants, which the switch
	 * in createBt needs for its case labels.
	 */
	private final int BT_ID1 = 10;
	private final int BT_ID2 = 11;
	
	
	/**
	 * Adds the question header, the button row and a divider to this view, then creates the
	 * ListView without adding it; requestData adds it once the adapter is set.
	 */
	private void initView() {
		LinearLayout firstLayout = new LinearLayout(context);
		firstLayout.setOrientation(HORIZONTAL);
		firstLayout.setPadding(0, ViewUtils.dipToPx(context, 7), 0, ViewUtils.dipToPx(context, 7));
		LinearLayout.LayoutParams firstLayoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		firstLayoutparams.topMargin = ViewUtils.dipToPx(context, 10);
		firstLayout.setLayoutParams(firstLayoutparams);
		TextView titleTv = DdzQuestionListView.createTv("吐槽内容", 4);
		titleTv.setTextColor(tv_fontcolor);
		firstLayout.addView(titleTv);
		if( questTv!=null) {
			questTv.setGravity(Gravity.LEFT);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.leftMargin = ViewUtils.dipToPx(context, 20);
			questTv.setLayoutParams(params);
			firstLayout.addView(questTv);
		}
		
		addView(firstLayout);
		
		LinearLayout secondLayout = new LinearLayout(context);
		secondLayout.setOrientation(HORIZONTAL);
		LinearLayout.LayoutParams secondlayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		secondlayoutParams.setMargins(0, ViewUtils.dipToPx(context, 10), 0, 0);
		secondLayout.setLayoutParams(secondlayoutParams);
		
		Button doneBt = createBt("ddz_btn_solve.png", BT_ID1);
		Button continueBt = createBt("ddz_btn_ask.png",BT_ID2);
				
		// The status is read from a static field of DdzQuestionListView, so it reflects whatever
		// question was last chosen there.
		String status = DdzQuestionListView.questionStatus;
		if("99".equals(status)) { // 已经处理完成
			doneBt.setEnabled(false);
			continueBt.setEnabled(false);
			resourceFactory.setViewBackground(doneBt, "ddz_btn_solve_d.png");
			resourceFactory.setViewBackground(continueBt, "ddz_btn_ask_d.png");
		} else {
			resourceFactory.setViewBackground(doneBt, "ddz_btn_solve.png");
			resourceFactory.setViewBackground(continueBt, "ddz_btn_ask.png");
		}
		
		secondLayout.addView(doneBt);
		
		// The cast holds because createBt always gives its buttons LinearLayout.LayoutParams.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)continueBt.getLayoutParams();
		layoutParams.leftMargin = ViewUtils.dipToPx(context, 10);
		continueBt.setLayoutParams(layoutParams);
		secondLayout.addView(continueBt);
		LinearLayout rightbtnLayout = new LinearLayout(context);
		rightbtnLayout.setOrientation(HORIZONTAL);
		rightbtnLayout.setGravity(Gravity.RIGHT);
		// Filling the rest of the row with right gravity keeps the back button at the far right
		// whatever the widths of the two buttons.
		LinearLayout.LayoutParams rightlayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		rightlayoutParams.setMargins(0, 0, 0, 0);
		rightlayoutParams.gravity = Gravity.RIGHT;
		rightbtnLayout.setLayoutParams(rightlayoutParams);
		rightbtnLayout.addView(addBackBt());
		secondLayout.addView(rightbtnLayout);
		
		addView(secondLayout);
		addView(addHorizontalLine());
		
		lv = new ListView(context);
		// Removing the divider drawable while keeping a 10 dp divider height leaves a plain gap
		// between rows.
		lv.setDivider(null);
		lv.setDividerHeight(ViewUtils.dipToPx(context, 10));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// Margins scale with DdzServiceContainer.HEIGHT_RATE; a rate of 2 gives 10 dp above and 20
		// dp below.
		params.setMargins(0, ViewUtils.dipToPx(context, 5*DdzServiceContainer.HEIGHT_RATE), 0, ViewUtils.dipToPx(context,10*DdzServiceContainer.HEIGHT_RATE));
		lv.setLayoutParams(params);
		lv.setClickable(false);

		resourceFactory.setViewBackground(lv,
				"ddz_touming.png");
		// An empty drawable as selector means pressed or selected rows show no highlight.
		lv.setSelector(new BitmapDrawable());
	
	}
	
	/**
	 * Creates the 61 by 51 dp back button, keeps it in ib and wires it to onBack.
	 */
	private ImageButton addBackBt() {
		ib = new ImageButton(context);
		resourceFactory.setViewBackground(ib, "ddz_back_1.png");
		ib.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				onBack();
			}
			
		});
		// Inside a LinearLayout subclass the bare name LayoutParams resolves to
		// LinearLayout.LayoutParams.
		LayoutParams params = new LayoutParams(ViewUtils.dipToPx(context, 61),ViewUtils.dipToPx(context, 51));
		params.rightMargin = ViewUtils.dipToPx(context,10);
		ib.setLayoutParams(params);
		return ib;
	}
	
	/**
	 * Replaces everything in the shared ServiceReponseView with a new question list, dropping this
	 * view.
	 */
	private void onBack() {
		ServiceReponseView instance = ServiceReponseView.getInstance(context);
		instance.removeAllViews();
		instance.addView(new DdzQuestionListView(context));
	}
	
	/**
	 * One click listener serves both buttons and tells them apart by the id set here, so each
	 * button needs a distinct id.
	 */
	private Button createBt(String picname,int id) {
		Button bt = new Button(context);
		resourceFactory.setViewBackground(bt,picname);
		bt.setLayoutParams(new LinearLayout.LayoutParams(ViewUtils.dipToPx(context, 57), ViewUtils.dipToPx(context, 27)));
		bt.setId(id);
		bt.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case BT_ID1:
					
					// The close request sends the user id, user name and qid; the user name comes
					// from the current login result.
					Bundle parameters = new Bundle();
					parameters.putString("uid", ""+SDKWrapper.getInstance().getUid());
					parameters.putString("uname", LoginManager.getInstance().getLoginResult().loginInfo.userName);
					parameters.putString("qid", qid);
					Util.sendMsg(end_url, parameters, new Util.RequestListener(){

						@Override
						public void onMalformedURLException( MalformedURLException e) {
							
						}

						@Override
						public void onIOException(IOException e) {
							
						}

						@Override
						public void onFileNotFoundException(FileNotFoundException e) {
							
						}

						@Override
						public void onComplete(String url, String json) {
							try {
								JSONObject obj = new JSONObject(json);
								// retcode "1" means success and "-1" a submit error; any other
								// value, or a reply that is not JSON, gets the server-delay
								// message.
								String code = obj.optString("retcode");
								if("1".equals(code)) {
									showEndDialog("感谢您对示例客服的支持");
								} else if("-1".equals(code)) {
									showEndDialog("提交错误,请稍后重试!");
								} else {
									showEndDialog("服务端延迟,请稍后重试!");
								}
							} catch (Exception e) {
								e.printStackTrace();
								showEndDialog("服务端延迟,请稍后重试!");
							} 
						}
					}, null);
					break;
				case BT_ID2:
					// Swaps in the ask view for the same qid so the user can add a follow-up to
					// this question.
					ServiceReponseView instance = ServiceReponseView.getInstance(context);
					instance.removeAllViews();
					instance.addView(new DdzAskQuestionView(context,qid));
					break;

				default:
					break;
				}
			}
			
		});
		return bt;
	}
	
	/**
	 * Not cancelable, so the OK button is the only way to dismiss it, and it always returns to the
	 * question list.
	 */
	private void showEndDialog(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(msg)
		       .setCancelable(false)
		       .setPositiveButton(android.R.string.ok,new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		        	   onBack();
		           }
		       })
		       .show();
	}
	
	/**
	 * map gives the row label for an entry's type and timeMap the prefix put before its
	 * ActionTime; only types "1" and "2" have entries.
	 */
	private void setRelation() {
		map = new HashMap<String, String>();
		map.put("1", "用户问题");
		map.put("2", "客服回复");
		timeMap = new HashMap<String, String>();
		timeMap.put("2", "受理时间:");
		timeMap.put("1", "回复时间:");
	
	}

}
