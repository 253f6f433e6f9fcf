/*
 * Shows the current user's support questions as a list with a header row, and opens
 * QuestionInfoView for a tapped question. The constructor builds the title and list, then requests
 * the list by uid and appid. The response is parsed with Gson into QuestionList, a header row is
 * put at index 0, and QuestionAdapter shows each row's content, status label and date. The static
 * context, questionId and questionStatus are shared with QuestionInfoView, which reads them after
 * a row is tapped.
 */
package com.alritra.gamesdk.view.BBS;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.model.QuestionInfo;
import com.alritra.gamesdk.util.Util;
import com.alritra.gamesdk.view.ResourceFactory;
import com.alritra.gamesdk.view.ViewUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 问题列表界面
 * 
 */
public class QuestionListView extends LinearLayout {

	private String list_url = "http://service.example/api/userList";
	/**
	 * Static, so createTv can work without an instance; it holds the context of the most recent
	 * QuestionListView, and createTv needs one to have been built first.
	 */
	private static Context context;
	List<QuestionInfo.QuestionDetail> data;
	QuestionInfoView questionView;

	private ListView rootLv;
	private AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {

			// Position 0 is the header added by addItem, so it opens nothing.
			if (position != 0) { // 第一个是标题栏
				questionId = questList.get(position).Id;
				// Stored statically so the new QuestionInfoView can read the status while building
				// its buttons.
				questionStatus = questList.get(position).status;
				ServiceReponseView reponseView = ServiceReponseView
						.getInstance(context);
				reponseView.removeAllViews();
				reponseView.addView(new QuestionInfoView(context, questionId));
			}

		}

	};
	List<Question> questList = new ArrayList<Question>();
	public static String questionId;
	public static String questionStatus;
	private ResourceFactory resourceFactory;

	private final int tvId1 = 1;
	private final int tvId2 = 2;
	private final int tvId3 = 3;
	public int backFlag = 0;

	public QuestionListView(Context context) {
		super(context);
		QuestionListView.context = context;
		resourceFactory = ResourceFactory.getInstance(context);
		setOrientation(VERTICAL);
		initView();
	}

	/**
	 * 请求获取网络信息
	 */
	private void initView() {
		showTitle();

		rootLv = new ListView(context);
		this.addView(rootLv, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		Bundle b = new Bundle();
		b.putString("uid", "" + SDKWrapper.getInstance().getUid());
		b.putString("appid", "" + SDKWrapper.getInstance().getAppId());

		String url = list_url;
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

				Log.i("XingheResponse", "question list is = " + response);
				try {
					QuestionList info = new Gson().fromJson(response,
							QuestionList.class);
					// If parsing fails or data is missing, questList stays as it was, so the list
					// then shows only the header.
					if (info != null && info.data != null) {
						questList = info.data;
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				addItem();
				rootLv.setAdapter(new QuestionAdapter());
				rootLv.setOnItemClickListener(itemListener);
				// Selects the position the list reports as last visible at this point.
				int selection = rootLv.getLastVisiblePosition();
				rootLv.setSelection(selection);
			}
		}, null);
	}

	/**
	 * 添加一个头部
	 */
	private void addItem() {
		// The header is a Question whose fields hold column titles: Content is shown in the first
		// column, the status is left unchanged by convert, and the time fails to parse in
		// convertTime, so all three show as typed.
		Question q = new Question("", "", "当前状态", "问题类型", "问题类型", "提交时间");
		if (questList == null) {
			questList = new ArrayList<QuestionListView.Question>();
		}
		// Inserting at index 0 shifts every real question down by one, which matches the click
		// handler skipping position 0.
		questList.add(0, q);
	}

	/**
	 * 时间转化 (转化格式 *10^3)
	 */
	private String convertTime(String time) {

		try {
			// The value is in seconds and Date takes milliseconds; "86400" becomes 86,400,000 ms,
			// one day after the epoch, formatted in the device's default time zone. Non-numeric
			// text, or null, throws NumberFormatException and is returned unchanged.
			Date date = new Date(Long.parseLong(time) * 1000); // 传来的时间是个文本，将其转化为Long型
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			time = format.format(date);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		return time;
	}

	/**
	 * 状态转换
	 */
	private String convert(String type) {

		// Status codes 1, 2, 3, 4 and 99 map to labels; any other value, header text included, is
		// returned as is.
		if ("1".equals(type)) {
			type = "未受理";
		} else if ("2".equals(type)) {
			type = "已回复";
		} else if ("3".equals(type)) {
			type = "受理中";
		} else if ("4".equals(type)) {
			type = "已补填";
		} else if ("99".equals(type)) {
			type = "已完结";
		}
		return type;
	}

	private LinearLayout createItemView() {
		LinearLayout child2 = new LinearLayout(context);
		child2.setOrientation(HORIZONTAL);
		// Each row is 40dp high and split into weights 2:1:1; the first column stays on one line
		// and ends in an ellipsis when too long.
		child2.setLayoutParams(new AbsListView.LayoutParams(
				LayoutParams.MATCH_PARENT, ViewUtils.dipToPx(context, 40)));
		child2.setGravity(Gravity.CENTER_VERTICAL);

		// Ids 1 to 3 are what QuestionAdapter looks up when it builds a ViewHolder.
		TextView tv1 = createTv("问题类型", 1);
		tv1.setSingleLine(true);
		tv1.setMaxEms(10);
		tv1.setEllipsize(TextUtils.TruncateAt.END);
		tv1.setPadding(ViewUtils.dipToPx(context, 20), 0, 0, 0);

		tv1.setLayoutParams(new LinearLayout.LayoutParams(0,
				LayoutParams.MATCH_PARENT, 2));

		child2.addView(tv1);
		TextView tv2 = createTv("当前状态", 2);
		tv2.setLayoutParams(new LinearLayout.LayoutParams(0,
				LayoutParams.MATCH_PARENT, 1));
		child2.addView(tv2);
		TextView tv3 = createTv("问题类型", 3);
		tv3.setLayoutParams(new LinearLayout.LayoutParams(0,
				LayoutParams.MATCH_PARENT, 1));
		child2.addView(tv3);
		return child2;
	}

	public static TextView createTv(String content, int id) {
		// Uses the static context, so it builds views for whichever QuestionListView was created
		// last.
		TextView tv = new TextView(context);
		tv.setText(content);
		tv.setTextSize(16);
		tv.setId(id);
		tv.setGravity(Gravity.CENTER_VERTICAL);
		return tv;
	}

	private void showTitle() {
		TextView tv = new TextView(context);
		tv.setText("客服回复");
		tv.setTextSize(20);
		tv.setGravity(Gravity.CENTER_VERTICAL);
		tv.setTextColor(Color.WHITE);
		tv.setPadding(20, ViewUtils.dipToPx(context, 8), 0,
				ViewUtils.dipToPx(context, 8));
		resourceFactory.setViewBackground(tv, "title_center.jpg");
		this.addView(tv);
	}

	class Question {
		/**
		 * Gson fills these fields from JSON keys with the same names.
		 */
		String Id;
		String DealId;
		String status;
		String Title;
		String Content;
		String AddTime;

		public Question(String id, String dealId, String status, String title,
				String content, String addTime) {
			super();
			Id = id;
			DealId = dealId;
			this.status = status;
			Title = title;
			Content = content;
			AddTime = addTime;
		}

		@Override
		public String toString() {
			return "Question [Id=" + Id + ", DealId=" + DealId + ", status="
					+ status + ", Title=" + Title + ", Content=" + Content
					+ ", AddTime=" + AddTime + "]";
		}
	}

	/**
	 * Gson target for the list response; only data is read, and retcode and retmsg are kept for
	 * toString.
	 */
	class QuestionList {
		public QuestionList() {
		}

		public QuestionList(String retmsg, int retcode, List<Question> data) {
			super();
			this.retmsg = retmsg;
			this.retcode = retcode;
			this.data = data;
		}

		String retmsg;
		int retcode;
		List<Question> data;

		@Override
		public String toString() {
			return "QuestionList [retmsg=" + retmsg + ", retcode=" + retcode
					+ ", data=" + data + "]";
		}

	}

	/**
	 * Caches a row's three text views in its tag so a reused row needs no findViewById calls.
	 */
	static class ViewHolder {
		TextView tv1;
		TextView tv2;
		TextView tv3;
	}

	private class QuestionAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return questList.size();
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

			ViewHolder vh;

			if (convertView == null) {
				vh = new ViewHolder();
				convertView = createItemView();

				vh.tv1 = (TextView) convertView.findViewById(1);
				vh.tv2 = (TextView) convertView.findViewById(2);
				vh.tv3 = (TextView) convertView.findViewById(3);

				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}

			Question info = questList.get(position);

			// Colors are set on every bind because a header row and a question row may share a
			// reused view.
			if (position == 0) {
				vh.tv1.setTextColor(ServiceView.RED);
				vh.tv2.setTextColor(ServiceView.RED);
				vh.tv3.setTextColor(ServiceView.RED);
			} else {
				vh.tv1.setTextColor(Color.argb(255, 0, 0, 0));
				vh.tv2.setTextColor(Color.argb(255, 0, 0, 0));
				vh.tv3.setTextColor(Color.argb(255, 0, 0, 0));
			}

			vh.tv1.setText(info.Content);
			vh.tv2.setText(convert(info.status));
			vh.tv3.setText(convertTime(info.AddTime));

			return convertView;
		}

	}

}
