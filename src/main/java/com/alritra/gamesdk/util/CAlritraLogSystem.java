package com.alritra.gamesdk.util;

import android.os.Bundle;

public class CAlritraLogSystem {
	public interface IAlritraLogSystemOb{
		void     onWriteLog(String strLog);
		void     onReportSucc(String strData);
		void     onReportErr(String strErr);
	}
	
	/**
	 * Forwards the line to the observer set by setOb. With no observer set, the line is only
	 * logged as an error and then dropped.
	 */
	public void writeLog(String strLog){
		if(m_ob == null ){
			SDKLog.e("CAlritraLogSystem observer is null! Can not write log....");
			return ;
		}
		m_ob.onWriteLog(strLog);
	}
	
	public void reportRealLog(String strUrl,Bundle params,IAlritraLogSystemOb ob){
		
	}
	
	public IAlritraLogSystemOb getOb() {
		return m_ob;
	}

	public void setOb(IAlritraLogSystemOb m_ob) {
		this.m_ob = m_ob;
	}

	IAlritraLogSystemOb m_ob = null;
}
