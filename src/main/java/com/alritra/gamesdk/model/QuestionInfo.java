/*
 * Holds a server reply of a return code, a message and a list of question entries; the inner
 * detail class carries one entry as public string fields, and both classes can be filled by
 * constructor or field by field and print themselves through toString.
 */
package com.alritra.gamesdk.model;

import java.util.List;

public class QuestionInfo{

	public int retcode;
	public String retmsg;
	public List<QuestionDetail> data;


	@Override
	public String toString() {
		return "QuestionInfo [retcode=" + retcode + ", retmsg=" + retmsg
				+ ", data=" + data + "]";
	}
	public QuestionInfo(String retmsg, int retcode,
			List<QuestionDetail> item) {
		super();
		this.retmsg = retmsg;
		this.retcode = retcode;
		this.data = item;
	}
	public QuestionInfo() {
		super();
	}
	/**
	 * QuestionDetail is a non-static inner class, so creating one needs an enclosing QuestionInfo
	 * instance.
	 */
	public  class QuestionDetail {
		public String Title;
		public String qcontent;
		public String ActionTime;
		public String QId;
		public String FromId;
		public String type;//1，大王答，2,玩家问 3，大王问  4，玩家答复
		public String lcontent;
		public String Id;
		/**
		 * Arguments follow the parameter order shown, with lcontent before id, even though the
		 * body assigns them in a different order.
		 */
		public QuestionDetail(String title, String qcontent,
				String actionTime, String qId, String fromId, String type,String lcontent,
				String id) {
			super();
			Title = title;
			this.qcontent = qcontent;
			ActionTime = actionTime;
			QId = qId;
			FromId = fromId;
			this.type = type;
			Id = id;
			this.lcontent = lcontent;
		}
		@Override
		public String toString() {
			return "Question [Title=" + Title + ", qcontent=" + qcontent
					+ ", ActionTime=" + ActionTime + ", QId=" + QId
					+ ", FromId=" + FromId + ", type=" + type + ", lcontent="+lcontent
					+ ", Id=" + Id + "]";
		}
		public QuestionDetail() {
			super();
		}
	}

}
