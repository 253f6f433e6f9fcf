/*
 * Provides a verification-code button that counts down after each request, driven by a Handler on
 * the main looper. A click first checks the Conditioner; in NOMAL it requests an SMS code and in
 * DELAYED a voice code, then posts MSG_START_DELAY. That message sets the count in seconds, and
 * one-second MSG_DO_DELAY ticks update the DELAYING label until the count reaches 0 and
 * MSG_STOP_DELAY returns the button to NOMAL. The label for each state comes from a string
 * resource, and setState(NOMAL) clears all pending messages.
 */
package com.alritra.gamesdk.login.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.alritra.gamesdk.util.ResourceUtil;

import java.util.HashMap;

public class CodeButton extends TextView implements View.OnClickListener{

	private static final int SECOND=1000;
	private static final int DELAY_DEFAULT=60*SECOND;
	private static final int MSG_START_DELAY=1;
	private static final int MSG_DO_DELAY=2;
	private static final int MSG_STOP_DELAY=3;
	private static final int MSG_DISABLED=4;
	
	private int delay=DELAY_DEFAULT;
	/**
	 * Seconds remaining in the countdown, formatted into the DELAYING label.
	 */
	private int delayLeft;
	private State state;
	private CodeListener listener;
	private Conditioner conditioner;
	/**
	 * Bound to the main looper so that setText and setEnabled from handleMessage run on the UI
	 * thread.
	 */
	private CodeHandler mHandler = new CodeHandler(Looper.getMainLooper());
	private HashMap<State,String> texts = new HashMap<State,String>();
	
	public enum State{
		NOMAL,DELAYING,DELAYED,DISABLED;
	}
	
	public CodeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CodeButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	public CodeButton(Context context) {
		this(context, null);
	}

	private void init(Context con){
		if(isInEditMode())return;
		setOnClickListener(this);
		initTexts(con);
		setState(State.NOMAL);
	}
	
	private void initTexts(Context con){
		texts.put(State.NOMAL, ResourceUtil.getString(con, "sdk_get_sms_code"));
		texts.put(State.DELAYING, ResourceUtil.getString(con, "sdk_code_delaying"));
		texts.put(State.DELAYED, ResourceUtil.getString(con, "sdk_code_delayed"));
		texts.put(State.DISABLED, ResourceUtil.getString(con, "sdk_code_disabled"));
	}
	
	public void setState(State state){
		this.state = state;
		switch (state) {
			// The button stays disabled until something calls setState again.
			case DISABLED://disabled
				setText(texts.get(state));
				setEnabled(false);
				break;
			case DELAYED://finish delayed and normal
				setText(texts.get(state));
				setEnabled(true);
				break;
			case DELAYING://counting down
				setEnabled(false);
				// The DELAYING string is used as a format pattern and receives delayLeft as its
				// argument.
				setText(String.format(texts.get(state),delayLeft));
				break;
			case NOMAL://reset to normal
				// Removing every pending message here stops any countdown in progress.
				mHandler.removeMessages(MSG_START_DELAY);
				mHandler.removeMessages(MSG_DO_DELAY);
				mHandler.removeMessages(MSG_STOP_DELAY);
				mHandler.removeMessages(MSG_DISABLED);
				setEnabled(true);
				setText(texts.get(state));
				break;
		}
	}
	
	@Override
	public void onClick(View v) {
		// Both a Conditioner and a listener must be set before clicks; otherwise a
		// NullPointerException is thrown. Clicks in DELAYING or DISABLED do nothing.
		if(conditioner == null)throw new NullPointerException("set the Conditioner please");
		if(conditioner.condition()){
			switch (state) {
			case NOMAL:
				if(listener == null)throw new NullPointerException("set CodeButton listener please");
				// The listener is notified before the countdown starts.
				listener.onGetCode(CodeListener.TYPE_SMS);
				mHandler.sendEmptyMessage(MSG_START_DELAY);
				break;
			case DELAYED:
				if(listener == null)throw new NullPointerException("set CodeButton listener please");
				listener.onGetCode(CodeListener.TYPE_VOICE);
				mHandler.sendEmptyMessage(MSG_START_DELAY);
				break;
			default:
				break;
			}
		}
	}
	
	class CodeHandler extends Handler {
		public CodeHandler(Looper looper) {
			super(looper);
		}
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_DISABLED://disable the button
				removeMessages(MSG_START_DELAY);
				removeMessages(MSG_DO_DELAY);
				removeMessages(MSG_STOP_DELAY);
				setState(State.DISABLED);
				break;
			case MSG_STOP_DELAY://stop delay and normal
				removeMessages(MSG_START_DELAY);
				removeMessages(MSG_DO_DELAY);
				setState(State.NOMAL);
				break;
			case MSG_DO_DELAY://doing delay
				// Counting from 60, the ticks show 59 down to 1, and the tick that reaches 0 sends
				// the stop message instead of rescheduling.
				delayLeft--;
				if(delayLeft<=0){
					sendEmptyMessage(MSG_STOP_DELAY);
				} else {
					sendEmptyMessageDelayed(MSG_DO_DELAY, SECOND);
					setState(State.DELAYING);
				}
				break;
			case MSG_START_DELAY://start to delayed
				// Clearing pending start and tick messages keeps two countdowns from running at
				// once.
				removeMessages(MSG_START_DELAY);
				removeMessages(MSG_DO_DELAY);
				// The delay is in milliseconds. A value of 0 or below uses the 60 s default, so a
				// 30000 ms delay counts 30 ticks. The button enters DELAYING at once, and the
				// label then updates after each one-second tick.
				delayLeft=(delay>0?delay:DELAY_DEFAULT)/SECOND;
				setState(State.DELAYING);
				sendEmptyMessageDelayed(MSG_DO_DELAY, SECOND);
				break;
			}
		}
	}
	
	public int getDelay() {
		return delay;
	}

	/**
	 * Milliseconds. The new value takes effect at the next countdown start.
	 */
	public void setDelay(int delay) {
		this.delay = delay;
	}

	public State getState() {
		return state;
	}
	
	public void setListener(CodeListener listener){
		this.listener = listener;
	}
	
	public void setConditioner(Conditioner conditioner){
		this.conditioner = conditioner;
	}
	
	public interface Conditioner{
		public boolean condition();
	}
	
	public interface CodeListener{
		public static final int TYPE_SMS=0;
		public static final int TYPE_VOICE=1;
		public void onGetCode(int type);
	}
}
