package com.alritra.gamesdk.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import com.alritra.gamesdk.event.EventBus;

/**
 * 收到短信时把发件号码和内容作为 "SMS_RECEIVERD_EVENT" 事件发出，注册页和重置密码页用它自动填入验证码。
 * 在 manifest 中以 android.provider.Telephony.SMS_RECEIVED 注册，需 RECEIVE_SMS 权限。
 */
public class SMSReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
        if (messages == null || messages.length == 0) {
            return;
        }
        // 长短信分成多条到达，按顺序拼回一条
        StringBuilder body = new StringBuilder();
        for (SmsMessage message : messages) {
            body.append(message.getMessageBody());
        }
        EventBus.publish("SMS_RECEIVERD_EVENT",
                new SmsReceiverEvent(messages[0].getOriginatingAddress(), body.toString()));
    }

    public static class SmsReceiverEvent {
        private final String sender;
        private final String message;

        public SmsReceiverEvent(String sender, String message) {
            this.sender = sender;
            this.message = message;
        }

        public String getSender() {
            return sender;
        }

        public String getMessage() {
            return message;
        }
    }
}
