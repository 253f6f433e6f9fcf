/*
 * Shows one support question's conversation: the question text, a row with a "resolved" button and
 * an "ask again" button, and a list of user and staff messages. The constructor builds the label
 * maps, requests the details by id, and builds the title, button row and list. The request's
 * completion handler parses the JSON with Gson, adds the question text and fills the list. Every
 * screen change replaces the contents of the shared ServiceReponseView container.
 */
package com.alritra.gamesdk.view.BBS;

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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.login.LoginManager;
import com.alritra.gamesdk.model.QuestionInfo;
import com.alritra.gamesdk.util.Util;
import com.alritra.gamesdk.view.ResourceFactory;
import com.alritra.gamesdk.view.ViewUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class QuestionInfoView extends LinearLayout {

	/**
	 * View ids 21 to 23 are set on each row's text views and looked up again by MyAdapter.getView,
	 * so all three must stay distinct within a row.
	 */
	private final int tvID1 = 21;
	private final int tvID2 = 22;
	private final int tvID3 = 23;
	/**
	 * Both buttons share one click listener, which uses these ids to tell them apart.
	 */
	private final int BT_ID1 = 10;
	private final int BT_ID2 = 11;
	private int green = Color.argb(170, 0, 255, 0);
	/**
	 * Detail entries from the last successful response; the first entry supplies the question text
	 * and qid.
	 */
	List<QuestionInfo.QuestionDetail> data;
	private ListView lv;

	private String qid;
	private Context context;
	private Map<String, String> map;
	private Map<String, String> timeMap;
	ImageButton ib;
	private ResourceFactory resourceFactory;
	private String detail_url = "http://service.example/api/userDetail";
	private String end_url = "http://service.example/api/endQuestion";

	public QuestionInfoView(Context context, String id) {
		super(context);
		// setRelation runs first because MyAdapter reads both maps for every row.
		this.context = context;

		setOrientation(VERTICAL);
		resourceFactory = ResourceFactory.getInstance(context);
		setRelation();
		requestData(id);
		initView();
	}

	/**
	 * 请求问题信息详情
	 */
	private void requestData(final String id) {
		Bundle b = new Bundle();
		b.putString("id", id);
		String url = detail_url;
		Util.sendMsg(url, b, new Util.RequestListener() {

			@Override
			public void onMalformedURLException(MalformedURLException ex) {

			}

			@Override
			public void onIOException(IOException ex) {

			}

			@Override
			public void onFileNotFoundException(FileNotFoundException ex) {

			}

			@Override
			public void onComplete(String server, String response) {
				// The body is parsed into QuestionInfo by Gson; any failure, including an empty
				// data list, where data.get(0) throws, is caught and replaced by a "try again
				// later" text.
				Log.i("XingheService", "quesetion info is = " + response);

				try {
					QuestionInfo info = new Gson().fromJson(response,
							QuestionInfo.class);
					data = info.data;
					TextView tv = QuestionListView.createTv(data.get(0).qcontent, 5);
					// qid is set only here, and both buttons send or pass it.
					qid = data.get(0).Id;
					QuestionInfoView.this.addView(tv);

					lv.setAdapter(new MyAdapter());
					// Scrolls to the last row; with 3 details, for example, position 2 is
					// selected.
					if (lv.getAdapter().getCount() > 0) {
						lv.setSelection(lv.getAdapter().getCount() - 1);
					}
					QuestionInfoView.this.addView(lv);

				} catch (Exception e) {
					e.printStackTrace();
					QuestionInfoView.this.addView(QuestionListView.createTv("服务端延迟,请稍后重试!", 5));
				}

			}
		}, null);
	}

	/**
	 * 列表项视图
	 */
	private LinearLayout createItemView() {
		// A row is a vertical block: a header line with the label (weight 1, so it takes the free
		// width) and the time, then the message text below it.
		LinearLayout child2 = new LinearLayout(context);
		child2.setOrientation(VERTICAL);

		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(HORIZONTAL);
		TextView tv1 = QuestionListView.createTv("客服回复", tvID1); // 客服回复
		TextView tv3 = QuestionListView.createTv("时间", tvID3);
		tv1.setTextColor(ServiceView.RED);
		tv1.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		ll.addView(tv1);
		ll.addView(tv3);
		child2.addView(ll);

		TextView tv2 = QuestionListView.createTv("内容", tvID2);
		child2.addView(tv2);
		tv2.setPadding(0, ViewUtils.dipToPx(context, 7), 0, 0);
		return child2;
	}

	private void initView() {
		showTitle();
		LinearLayout child1 = new LinearLayout(context);
		child1.setOrientation(HORIZONTAL);
		child1.setPadding(0, ViewUtils.dipToPx(context, 7), 0,
				ViewUtils.dipToPx(context, 7));

		TextView tvX = QuestionListView.createTv("游戏问题", 4);
		tvX.setTextColor(ServiceView.RED);
		tvX.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

		// The status was stored by QuestionListView when its row was tapped; "99" there is shown
		// as finished, so both buttons are disabled and drawn gray.
		Button bt1 = createBt("已解决", BT_ID1, green);
		Button bt2 = createBt("继续提问", BT_ID2, ServiceView.RED);

		// 如果问题已经完结,则两个按钮不可用
		if ("99".equals(QuestionListView.questionStatus)) {
			bt1.setEnabled(false);
			bt2.setEnabled(false);
			resourceFactory.setRoundView(bt1, 5, ServiceView.GRAY);
			resourceFactory.setRoundView(bt2, 5, ServiceView.GRAY);
		} else {
			resourceFactory.setRoundView(bt1, 5, green);
			resourceFactory.setRoundView(bt2, 5, ServiceView.RED);
		}

		child1.addView(tvX);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp.setMargins(ViewUtils.dipToPx(context, 20), 0, 0, 0);
		child1.addView(bt1);
		bt2.setLayoutParams(lp);
		child1.addView(bt2);

		this.addView(child1);

		// The list is built here but added to the layout only by the detail response handler,
		// after the question text.
		lv = new ListView(context);
		lv.setDivider(null);
		lv.setDividerHeight(ViewUtils.dipToPx(context, 10));
		LayoutParams lp2 = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		lp2.setMargins(0, ViewUtils.dipToPx(context, 20), 0,
				ViewUtils.dipToPx(context, 20));
		lv.setLayoutParams(lp2);
		lv.setClickable(false);

		context.getResources().getIdentifier("lv_bg", "drawable",
				context.getPackageName());
		resourceFactory.setViewBackground(lv, "lv_bg.9.png");
		lv.setSelector(new BitmapDrawable());
	}

	private void showTitle() {
		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(HORIZONTAL);
		TextView tv = new TextView(context);
		tv.setText("客服回复");
		tv.setTextSize(20);
		tv.setGravity(Gravity.CENTER_VERTICAL);
		tv.setTextColor(Color.WHITE);
		tv.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		tv.setPadding(20, ViewUtils.dipToPx(context, 8), 0,
				ViewUtils.dipToPx(context, 8));
		ll.addView(tv);

		resourceFactory.setViewBackground(ll, "title_center.jpg");
		// 返回的按钮
		ll.addView(addBackBt());
		ll.setGravity(Gravity.CENTER_VERTICAL);
		addView(ll);
	}

	/**
	 * 创建返回按钮
	 */
	private ImageButton addBackBt() {
		// The button is kept in the ib field as well as returned.
		ib = new ImageButton(context);
		resourceFactory.setViewBackground(ib, "service_back.png");
		ib.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onBack();
			}

		});
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp.rightMargin = ViewUtils.dipToPx(context, 20);
		ib.setLayoutParams(lp);

		return ib;
	}

	private void onBack() {
		// Rebuilds the question list in the shared container; the new QuestionListView sends its
		// own list request.
		ServiceReponseView reponseView2 = ServiceReponseView.getInstance(context);
		reponseView2.removeAllViews();
		reponseView2.addView(new QuestionListView(context));
	}

	/**
	 * 创建按钮
	 */
	private Button createBt(String content, int id, int color) {
		Button bt = new Button(context);
		bt.setText(content);
		bt.setId(id);
		bt.setBackgroundColor(color);
		bt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// One listener serves both buttons, branching on the id given to createBt.
				switch (v.getId()) {
				case BT_ID1: // 问题已解决，结束问题
					String url = end_url;
					Bundle msg = new Bundle();
					// The end request carries the SDK user id, the logged-in user name and the qid
					// from the detail response.
					msg.putString("uid", SDKWrapper.getInstance()
							.getUid() + "");
					msg.putString("uname", LoginManager.getInstance().getLoginResult()
							.loginInfo.userName);
					msg.putString("qid", qid);
					Util.sendMsg(url, msg, new Util.RequestListener() {

						@Override
						public void onMalformedURLException(
								MalformedURLException e) {

						}

						@Override
						public void onIOException(IOException e) {

						}

						@Override
						public void onFileNotFoundException(
								FileNotFoundException e) {

						}

						@Override
						public void onComplete(String server, String response) {
							try {
								JSONObject reponse = new JSONObject(response);
								// retcode "1" gives the thank-you message, "-1" a submit-error
								// message, and any other value or a parse failure the server-delay
								// message.
								String code = reponse.optString("retcode");
								// 1成功，-1提交错误
								if ("1".equals(code)) {
									showEndDialog("感谢您对星河客服的支持");
								} else if ("-1".equals(code)) {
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

				case BT_ID2: // 继续提问
					ServiceReponseView reponseView = ServiceReponseView
							.getInstance(context);
					reponseView.removeAllViews();
					reponseView.addView(new AskQuestionView(context, qid));
					break;
				}
			}

		});
		return bt;
	}

	/**
	 * 结束问题后弹出的提示
	 */
	private void showEndDialog(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// The dialog can't be cancelled, so OK is the only way out, and it always returns to the
		// question list.
		builder.setMessage(msg).setCancelable(false)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						onBack();
					}
				}).show();
	}

	private void setRelation() {
		// map gives a row's label and timeMap its time prefix, both keyed by the detail's type; a
		// type other than "1" or "2" gets neither.
		map = new HashMap<String, String>();
		map.put("1", "用户问题");
		map.put("2", "客服回复");

		timeMap = new HashMap<String, String>();
		timeMap.put("2", "受理时间:");
		timeMap.put("1", "回复时间:");
	}

	private class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Reads data, which the detail response handler sets before it attaches this adapter.
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			if (convertView == null) {
				convertView = createItemView();
			}
			TextView tv1 = (TextView) convertView.findViewById(tvID1);
			TextView tv2 = (TextView) convertView.findViewById(tvID2);
			TextView tv3 = (TextView) convertView.findViewById(tvID3);

			QuestionInfo.QuestionDetail info = data.get(position);

			// Rows without message text are shown blank; setting all three texts also clears old
			// text from a recycled row.
			if (TextUtils.isEmpty(info.lcontent)) {
				tv1.setText("");
				tv2.setText("");
				tv3.setText("");
			} else {
				tv1.setText(map.get(info.type)); // 客服回复
				tv3.setText(timeMap.get(info.type) + info.ActionTime);

				// Type "2" rows get blue message text and other rows black, set each time because
				// rows are reused.
				if ("2".equals(info.type)) { // 客服回复 显示蓝色
					tv2.setTextColor(Color.argb(170, 0, 0, 255));
				} else { // 用户问题
					tv2.setTextColor(Color.argb(170, 0, 0, 0));
				}
				tv2.setText(info.lcontent);
			}

			return convertView;
		}
	}
}
