/*
 * Records microphone audio as AMR-NB and reports progress. startRecord lazily builds and starts a
 * MediaRecorder that writes to the given file, and schedules a 200 ms timer whose ticks post
 * updateState to mHandler's thread. stopRecord cancels the timer, stops and releases the recorder,
 * then either hands the string from StringUtils.convertToBase64 to the listener or reports
 * STOP_EXCEPTION. The recorder field is set to null after each stop or failed start, so the next
 * start builds a new recorder.
 */
package com.alritra.framework.recorder;

import android.media.MediaRecorder;
import android.os.Handler;
import android.util.Log;

import com.alritra.framework.util.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Timer;
import java.util.TimerTask;

public class AudioRecorder {
	private static String TAG="AudioRecorder";
	TimerTask task;
	RecorderListener listener;
	
	MediaRecorder mediaRecorder=null;
	Timer timer = null;
	int m_time=0;
	boolean bStoped = false;
	final int VOLUMEBASE = 600;//音量计算的基准振幅

	public AudioRecorder() {}

	private void initRecorder() {
		try{
			if(mediaRecorder==null){
				mediaRecorder=new MediaRecorder();
				mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
				mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
				mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Created together with the instance, so it posts to the looper of the thread that constructs
	 * the AudioRecorder; that thread needs a looper.
	 */
	Handler mHandler = new Handler();
	
	public void startRecord(File recordFile,RecorderListener listener) {
		//record volume changed event in every 200ms
		//record passed time changed event on every 1000ms
		Log.i(TAG, "Start Record");

		initRecorder();
		
		if(null== mediaRecorder ){
			listener.onError(RecorderStatus.RECORDER_NOT_INIT);
			return ;
		}
		
		FileOutputStream fs = null;
		try {
			fs = new FileOutputStream(recordFile);
			mediaRecorder.setOutputFile(fs.getFD());
			// The output file must be set and prepare called before start, in that order.
			mediaRecorder.prepare();
			fs.close();
			//prepare下面start可以开始采集 
			mediaRecorder.start();
		} catch (Exception e) {
			e.printStackTrace();
			if (fs != null) {
				try {
					fs.close();
				} catch (Exception closeError) {
					closeError.printStackTrace();
				}
			}
			mediaRecorder.reset();
			mediaRecorder.release();
			mediaRecorder = null;
			listener.onError(2);
			return;
		}

		this.listener = listener;
		//TODO: 这里应该考虑一下是否有线程安全问题，Timer里面的task执行跟这里的主线程跟同步问题
		m_time=0;
		timer = new Timer();
		bStoped =false;
		
		task = new TimerTask(){
			public void run(){
				//为了保证关闭后不再运行，这里添加bStoped标记
				if(!bStoped && mediaRecorder != null){
					//这里为了保证运行是在主线程，使用一下Handler机制
					mHandler.post(new Runnable() {
						public void run() {
							updateState();
						}
					});
				}
			}
		};
		timer.schedule(task, 200, 200);	
	}

	public synchronized void stopRecord(RecorderListener listener,String audioFileName) {

		bStoped = true;
		if(timer != null){
			task.cancel();
			timer.cancel();
			timer = null;
		}

		if (mediaRecorder != null) {
			// stop() throws if no valid audio has been recorded yet, for example when stop is
			// called right after start; nothing is sent then, and the error below is reported.
			try {
				mediaRecorder.stop();
			} catch (RuntimeException e) {
				e.printStackTrace();
				audioFileName = null;
			}
			mediaRecorder.release();
			mediaRecorder = null;
		}

		if(audioFileName!=null&&!audioFileName.equals("")){
			Log.d(TAG,"Send voice chat Msg");
			String strChat = StringUtils.convertToBase64(audioFileName);
			if (null != strChat && strChat.length() > 0)
			{
				int nIndex = strChat.indexOf("\r");
				if (-1 != nIndex)
				{
					Log.e(TAG,"HAS unstandard chat 1  !!!!!");
				}
				nIndex = strChat.indexOf("\n");
				if (-1 != nIndex)
				{
					Log.e(TAG,"HAS unstandard chat 2 !!!!!");
				}
				listener.onEncodedAudio(strChat);

			}			
		}
		else{
			listener.onError(RecorderStatus.STOP_EXCEPTION);
		}
	}

	synchronized void updateState(){
		//TODO:bStoped 没有作同步
		if(this.listener != null && mediaRecorder != null){
			// Prefix increment binds before division, so ticks 1 to 4 report 0 seconds and tick 5
			// reports 1. The level is 20*log10(amplitude/600): 6000 gives 20 and 60 gives -20,
			// while 0 gives negative infinity, which the int cast turns into Integer.MIN_VALUE.
			listener.onTimePassed(++ m_time/5);
			int db = (int) (20*Math.log10(mediaRecorder.getMaxAmplitude()/(double)VOLUMEBASE));
			listener.onVolumeChanged(db);
		}
	}
}
