/*
 * Builds a bordered panel with a ListView of the user's submitted questions. The constructor
 * styles the panel and calls initView, which adds the list and posts uid and appid through
 * Util.sendMsg. When the response arrives, Gson parses it into a QuestionList and addItem puts a
 * header row at index 0. QuestionAdapter then renders each Question in a row built by
 * createItemView, using convert and convertTime to turn the status code and the seconds timestamp
 * into text. Tapping a data row stores its id and status in the static fields and fills the shared
 * ServiceReponseView with a DdzQuestionInfoView for that id.
 */
package com.alritra.gamesdk.view.ddzService;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.model.QuestionInfo;
import com.alritra.gamesdk.util.Util;
import com.alritra.gamesdk.view.BBS.ServiceReponseView;
import com.alritra.gamesdk.view.ResourceFactory;
import com.alritra.gamesdk.view.ViewUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DdzQuestionListView extends LinearLayout {
	/**
	 * Static, so every instance and the static createTv share it; each constructor overwrites it
	 * with its own context.
	 */
	private static Context context;

	private ResourceFactory resourceFactory;
	private String list_url = "http://support.example/api/userList";
	/**
	 * Status text colour for the data row being bound. convert rewrites it on every call, so its
	 * value only holds for the row convert last handled.
	 */
	private static int tv2_colors = Color.rgb(255, 186, 0);

	/**
	 * Header row text colour. These colours are static and the constructor changes them for some
	 * client ids, so a later instance's choice also applies to earlier ones.
	 */
	private static int tv_fontcolor = DdzCardAskQuestionView.TV_BLUE;
	private static int tv1_fontcolor = Color.WHITE;

	/**
	 * getView passes these ids to findViewById to find the three text cells and the detail icon
	 * inside a row from createItemView; they only need to be distinct within one row.
	 */
	private final int tvId1 = 1, tvId2 = 2, tvId3 = 3, img_detailId = 4;

	DdzQuestionInfoView questionView;

	/**
	 * The row click handler sets these to the tapped question's id and status; they are static, so
	 * other views can read the current selection.
	 */
	public static String questionId;
	public static String questionStatus;

	private ListView rootLv;

	public int backFlag = 0;

	/**
	 * Rows the adapter shows. Once the response is handled, index 0 is the header that addItem
	 * inserts and question data starts at index 1.
	 */
	List<Question> questList;

	List<QuestionInfo.QuestionDetail> data;

	public DdzQuestionListView(Context contex) {
		super(contex);
		// Client ids containing these substrings get their own header and row colours; other ids
		// keep the defaults.
		if (SDKWrapper.getInstance().getClientId().contains("hall3.")) {
			tv_fontcolor = Color.rgb(157, 101, 48);
			tv1_fontcolor = Color.rgb(246, 104, 56);
		} else if (SDKWrapper.getInstance().getClientId().contains("hall25.")) {
			tv1_fontcolor = Color.rgb(30, 189, 255);
		}
		questList = new ArrayList<DdzQuestionListView.Question>();
		// This writes the static field, so createTv, which has no instance, uses the context of
		// the latest panel.
		this.context = contex;
		resourceFactory = ResourceFactory.getInstance(context);
		setOrientation(VERTICAL);
		LayoutParams paramll = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		paramll.leftMargin = ViewUtils.dipToPx(context, 30);
		paramll.rightMargin = ViewUtils.dipToPx(context, 30);
		paramll.topMargin = ViewUtils.dipToPx(context, 20);
		this.setLayoutParams(paramll);
		this.setPadding(ViewUtils.dipToPx(context, 15),
				ViewUtils.dipToPx(context, 15),
				ViewUtils.dipToPx(context, 15),
				ViewUtils.dipToPx(context, 20));
		resourceFactory.setViewBackground(this, "ddz_edittext_bg.9.png");
		initView();
	}

	private void initView() {
		rootLv = new ListView(context);
		rootLv.setDivider(resourceFactory.getDrawable("ddz_line.png", 1));
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// The margins scale with DdzServiceContainer.HEIGHT_RATE and read its current static
		// value; at a rate of 1.5 they are 7.5 and 15 before dipToPx converts them.
		lp.setMargins(
				0,
				ViewUtils.dipToPx(context, 5 * DdzServiceContainer.HEIGHT_RATE),
				0,
				ViewUtils.dipToPx(context, 10 * DdzServiceContainer.HEIGHT_RATE));

		rootLv.setLayoutParams(lp);
		addView(rootLv);
		// Concatenating with empty strings turns whatever getUid and getAppId return into text for
		// the request.
		Bundle parameters = new Bundle();
		parameters
				.putString("uid", "" + SDKWrapper.getInstance().getUid() + "");
		parameters.putString("appid", "" + SDKWrapper.getInstance().getAppId()
				+ "");
		String purchaseUrl = list_url;
		// The error callbacks do nothing, so after a failed request the list gets no adapter and
		// no header row.
		Util.sendMsg(purchaseUrl, parameters, new Util.RequestListener() {

			@Override
			public void onMalformedURLException(MalformedURLException erro) {

			}

			@Override
			public void onIOException(IOException erro) {

			}

			@Override
			public void onFileNotFoundException(FileNotFoundException erro) {

			}

			@Override
			public void onComplete(String pkgName, String value) {
				Log.i("AlriTraResponse", "question list is = " + value);
				QuestionList questionList = null;

				// If parsing fails or the response has no data, questList keeps its earlier value,
				// usually the empty list from the constructor, so only the header row shows.
				try {
					questionList = new Gson().fromJson(value, QuestionList.class);
					if (questionList != null && questionList.data != null) {
						questList = questionList.data;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				// The header is added after parsing so it lands in front of the server rows. The
				// adapter is set only now because getCount reads questList directly.
				addItem();

				rootLv.setAdapter(new QuestionAdapter());
				rootLv.setOnItemClickListener(itemListener);
				int selection = rootLv.getLastVisiblePosition();
				rootLv.setSelection(selection);
			}
		}, null);

	}

	private AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// Position 0 is the header, which has no question behind it. Adapter positions are
			// questList indexes, so get(position) returns the tapped question.
			if (position == 0) {
				return;
			}
			questionId = questList.get(position).Id;
			questionStatus = questList.get(position).status;
			// The shared view is emptied before the detail view is added, so each tap replaces
			// what it showed instead of stacking views.
			ServiceReponseView serviceFreedback = ServiceReponseView
					.getInstance(context);
			serviceFreedback.removeAllViews();
			serviceFreedback
					.setPadding(ViewUtils.dipToPx(context, 25),
							ViewUtils.dipToPx(context, 20),
							ViewUtils.dipToPx(context, 25),
							ViewUtils.dipToPx(context, 20));
			serviceFreedback.addView(new DdzQuestionInfoView(context,
					questionId));

		}
	};

	/**
	 * Creates the list if parsing left none, then inserts the header at index 0 so server rows
	 * move to positions 1 and up. The header's status field holds header text, which convert
	 * returns unchanged.
	 */
	private void addItem() {
		Question q = new Question("", "", "当前状态", "吐槽内容", "吐槽内容", "提交时间");
		if (questList == null) {
			questList = new ArrayList<Question>();
		}
		questList.add(0, q);
	}

	/**
	 * Gson fills this by field name from the JSON response; only data is read here.
	 */
	class QuestionList {
		String retmsg;
		int retcode;
		List<Question> data;

		public QuestionList() {

		}

		public QuestionList(String retmsg, int retcode, List<Question> data) {
			super();
			this.retmsg = retmsg;
			this.retcode = retcode;
			this.data = data;
		}

		@Override
		public String toString() {
			return "QuestionList [retmsg=" + retmsg + ", retcode=" + retcode
					+ ", data=" + data + "]";
		}

	}

	/**
	 * One question as parsed from JSON. Gson maps fields by their exact names, capitalisation
	 * included, so these names must match the response keys.
	 */
	class Question {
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
	 * Reads time as seconds since the epoch, multiplies by 1000 for Date, and formats it as
	 * year-month-day in the default time zone; 86400 becomes 1970-01-02 in UTC. Text that is not a
	 * number, such as the header's, comes back unchanged.
	 */
	private String convertTime(String time) {
		try {
			long lt = new Long(Long.parseLong(time));
			Date date = new Date(lt * 1000);
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					"yyyy-MM-dd");
			String t = simpleDateFormat.format(date);
			time = t;
		} catch (NumberFormatException e) {

		}

		return time;
	}

	/**
	 * Maps a status code to its label and, as a side effect, sets tv2_colors: the normal row
	 * colour by default, and a separate colour only for code 99. Unknown codes, including the
	 * header's text, come back unchanged.
	 */
	private String convert(String str) {
		tv2_colors = tv1_fontcolor;
		if ("1".equals(str)) {
			str = "未受理";
		} else if ("2".equals(str)) {
			str = "已回复";
		} else if ("3".equals(str)) {
			str = "受理中";
		} else if ("4".equals(str)) {
			str = "已补填";
		} else if ("99".equals(str)) {
			tv2_colors = Color.rgb(255, 186, 0);
			str = "已完结";
		}
		return str;
	}

	/**
	 * Holds a row's child views in the row's tag, so recycled rows skip findViewById.
	 */
	static class ViewHolder {
		ImageView Img_detail;
		TextView tv1;
		TextView tv2;
		TextView tv3;
	}

	private class QuestionAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// This count includes the header row, so a response with n questions shows n + 1 rows.
			return questList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns null for every position; getView and the click handler read questList
			// directly.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = createItemView();
				holder.tv1 = (TextView) convertView.findViewById(tvId1);
				holder.tv2 = (TextView) convertView.findViewById(tvId2);
				holder.tv3 = (TextView) convertView.findViewById(tvId3);
				holder.Img_detail = (ImageView) convertView
						.findViewById(img_detailId);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			Question que = questList.get(position);
			holder.tv2.setText(convert(que.status));
			// Each branch sets all three colours and the icon visibility, because a recycled row
			// may still carry the other kind's settings.
			if (position == 0) {
				holder.tv1.setTextColor(tv_fontcolor);
				holder.tv2.setTextColor(tv_fontcolor);
				holder.tv3.setTextColor(tv_fontcolor);
				holder.Img_detail.setVisibility(View.INVISIBLE);
			} else {
				holder.tv1.setTextColor(tv1_fontcolor);
				// convert, above, has just set tv2_colors for this row's status.
				holder.tv2.setTextColor(tv2_colors);
				holder.tv3.setTextColor(tv1_fontcolor);
				holder.Img_detail.setVisibility(View.VISIBLE);
			}
			holder.tv1.setText(que.Content);
			try {
				holder.tv3.setText(convertTime(que.AddTime));
			} catch (Exception e) {

			}

			return convertView;
		}
	}

	/**
	 * Builds a 40 dp row with, from left to right, a content cell, a detail icon, a status cell
	 * and a time cell. After the fixed-size icon, the three text cells share the width by weights
	 * 4, 3 and 3. getView looks up the ids set here.
	 */
	private LinearLayout createItemView() {
		LinearLayout item = new LinearLayout(context);
		item.setOrientation(LinearLayout.HORIZONTAL);
		item.setLayoutParams(new AbsListView.LayoutParams(
				LayoutParams.MATCH_PARENT, ViewUtils.dipToPx(context, 40)));
		item.setGravity(Gravity.CENTER_VERTICAL);

		TextView tv1 = createTv("问题类型", tvId1);
		tv1.setSingleLine(true);
		// Content stays on one line of about five ems and is cut with an ellipsis at the end.
		tv1.setMaxEms(5);
		tv1.setEllipsize(TextUtils.TruncateAt.END);
		tv1.setPadding(ViewUtils.dipToPx(context, 15), 0, 0, 0);
		LayoutParams tvparams0 = new LayoutParams(
				0, LayoutParams.MATCH_PARENT, 4);
		tv1.setLayoutParams(tvparams0);
		item.addView(tv1);

		ImageView imagedeatil = new ImageView(context);
		LayoutParams imageparams = new LayoutParams(
				ViewUtils.dipToPx(context, 41), ViewUtils.dipToPx(context, 25));
		// The right margin scales with DdzServiceContainer.WIDTH_RATE; at a rate of 1.0 it is 25
		// dp.
		imageparams.setMargins(
				ViewUtils.dipToPx(context, 10),
				0,
				ViewUtils.dipToPx(context, 25 * DdzServiceContainer.WIDTH_RATE),
				0);
		imagedeatil.setLayoutParams(imageparams);
		imagedeatil.setId(img_detailId);
		resourceFactory.setViewBackground(imagedeatil, "ddz_detail.png");
		item.addView(imagedeatil);

		TextView tv2 = createTv("当前状态", tvId2);
		LayoutParams tvparams = new LayoutParams(
				0, LayoutParams.MATCH_PARENT, 3);
		tv2.setLayoutParams(tvparams);
		item.addView(tv2);

		TextView tv3 = createTv("问题类型", tvId3);
		LayoutParams tvparams3 = new LayoutParams(
				0, LayoutParams.MATCH_PARENT, 3);
		tv3.setLayoutParams(tvparams3);
		item.addView(tv3);

		return item;
	}

	/**
	 * Uses the static context, so a DdzQuestionListView must already have been constructed.
	 */
	public static TextView createTv(String str, int id) {
		TextView titleTv = new TextView(context);
		titleTv.setText(str);
		titleTv.setTextSize(16f);
		titleTv.setId(id);
		titleTv.setGravity(Gravity.CENTER_VERTICAL);
		return titleTv;
	}

	private void showTitle() {
		TextView titleTv = new TextView(context);
		titleTv.setText("客服回复");
		titleTv.setTextSize(20f);
		titleTv.setGravity(Gravity.CENTER_VERTICAL);
		titleTv.setTextColor(tv1_fontcolor);
		titleTv.setPadding(20, ViewUtils.dipToPx(context, 8), 0,
				ViewUtils.dipToPx(context, 8));
		resourceFactory.setViewBackground(titleTv, "title_center.jpg");
		addView(titleTv);
	}
}
