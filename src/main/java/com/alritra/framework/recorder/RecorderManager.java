/*
 * Front end for recording and for saving received voice data. initRecordFilepath picks a fresh
 * UUID-named .amr path. startRecord creates that file and hands it to the AudioRecorder, and
 * stopRecorder passes the same path back so the recorder can encode it. m_bRecording makes start
 * and stop alternate, and each out-of-order call is reported through onError.
 */
package com.alritra.framework.recorder;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.alritra.framework.util.AndroidFileOperation;
import com.alritra.main.FrameworkConstant;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import java.util.UUID;

public class RecorderManager {

	private static String TAG="RecorderManager";
	boolean m_bRecording = false;

	String audioFileName = null;
	AudioRecorder recorder;
	AndroidFileOperation fileOper;

	public RecorderManager(Context ctx) {
		recorder = new AudioRecorder();
		fileOper = AndroidFileOperation.getInstance();
	}

	/**
	 * 将base64编码的音频数据解码后保存到新生成的录音文件中.
	 * @param encodeAudio base64编码的音频数据
	 */
	public void saveRecordFile(String encodeAudio){

		//TODO:可能内存x-->base64-->x',这个两个操作应该需要做原子
		//因为有可能用完base64-->x那个base64字串没有释放，马上申请的x'所有内存就没有了

		BufferedOutputStream bo = null;
		initRecordFilepath();
		// Malformed input makes decode throw before any file is opened, since the call sits
		// outside the try; a write failure deletes the partial file. The new path replaces
		// audioFileName, which the next startRecord would record into.
		byte[] newdata = Base64.decode(encodeAudio, Base64.NO_WRAP);
		try{		
			bo = new BufferedOutputStream(new FileOutputStream(audioFileName)); 		
			bo.write(newdata); 		
			bo.flush();	

		}catch (Exception e){ 				
			e.printStackTrace(); 
			new File(audioFileName).delete();
		}finally{ 		
			try { 			
				if (bo != null) {
					bo.close(); 		
				}
			} 
			catch (IOException e) 		{ 			
				e.printStackTrace(); 	
			}
		}
	}

	public String initRecordFilepath(){

		String guid = UUID.randomUUID().toString();
		Log.i(TAG, "guid:"+guid);
		guid+=".amr";
		// The path comes from getWholePath for the project name and a name such as "<uuid>.amr".
		audioFileName  = this.fileOper.getWholePath(FrameworkConstant.PROJECT_NAME, guid);
		Log.i(TAG, " init fileName:"+audioFileName);
		return audioFileName;
	}

	public void startRecord(RecorderListener listener){
		Log.i(TAG, " Start Record");

		if(m_bRecording){
			listener.onError(RecorderStatus.RECORDING);
			return;
		}

		// initRecordFilepath must have run before this; with no path, the call reports
		// CANNOT_CREATEFILE.
		if(audioFileName == null || audioFileName.equals("")){
			listener.onError(RecorderStatus.CANNOT_CREATEFILE);
			return;
		}
		File recordFile = new File(audioFileName);

		if(!recordFile.exists()){
			try {
				recordFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
				listener.onError(RecorderStatus.CANNOT_CREATEFILE);
				return;
			}
		}

		recorder.startRecord(recordFile, listener);
		m_bRecording = true;
	}

	public void stopRecorder(RecorderListener listener ){
		Log.i(TAG, " Stop Record");

		if(!m_bRecording){
			listener.onError(RecorderStatus.NO_RECORDER_STOP);
			return;
		}

		recorder.stopRecord(listener,audioFileName);
		m_bRecording = false;
	}

	public String getSavedAudioFileName(){
		return audioFileName;
	}

	public void delRecordedAudio(String fileName){
		fileOper.deleteAFile(fileName);
	}
}
