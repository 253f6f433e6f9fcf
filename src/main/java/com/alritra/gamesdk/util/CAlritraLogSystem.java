/*
 * Routes log text to a settable observer and sends log reports to a server through LogManager,
 * passing the server's JSON or the error back to a caller-supplied observer. writeLog needs setOb
 * called first, while reportRealLog uses only the observer passed to it and ignores the stored
 * one.
 */
package com.alritra.gamesdk.util;

import android.os.Bundle;

import com.alritra.gamesdk.log.LogManager;

import org.json.JSONObject;

import rx.Subscriber;

public class CAlritraLogSystem {
	public interface IAlritraLogSystemOb{
		void     onWriteLog(String strLog);
		void     onReportSucc(String strData);
		void     onReportErr(String strErr);
	}
	
	public void writeLog(String strLog){
		// Without an observer the text is dropped after an error log.
		if(m_ob == null ){
			SDKLog.e("CAlritraLogSystem observer is null! Can not write log....");
			return ;
		}
		m_ob.onWriteLog(strLog);
	}
	
	/**
	 * Sends the params to the log server at strUrl; the server's answer (or the error) goes to ob.
	 */
	public void reportRealLog(String strUrl,Bundle params,final IAlritraLogSystemOb ob){
		LogManager.getInstance().feedBack(strUrl, params).subscribe(new Subscriber<JSONObject>() {
			@Override
			public void onCompleted() {
			}

			@Override
			public void onError(Throwable e) {
				ob.onReportErr(e.toString());
			}

			@Override
			public void onNext(JSONObject json) {
				// The whole JSON answer reaches the observer as a string; onCompleted adds
				// nothing.
				ob.onReportSucc(json.toString());
			}
		});
	}
	
	public IAlritraLogSystemOb getOb() {
		return m_ob;
	}

	public void setOb(IAlritraLogSystemOb m_ob) {
		this.m_ob = m_ob;
	}

	IAlritraLogSystemOb m_ob = null;
}
