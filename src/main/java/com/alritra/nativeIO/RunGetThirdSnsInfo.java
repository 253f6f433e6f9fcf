/*
 * Passes the sdkName, userId and password entries to SNSWrapper.getThirdSnsInfo.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SNSWrapper;
import com.alritra.libs.log.Log;

import java.util.Map;

class RunGetThirdSnsInfo implements RunCmd{

		@Override
		public void run(Map<String, Object> map) {
			Log.i(TAG, "getThirdSnsInfo run-map:"+map.get("cmd"));
			// There is no try block, so a missing entry throws NullPointerException to the caller.
			String sdkName = map.get("sdkName").toString();
			String userId = map.get("userId").toString();
			String password = map.get("password").toString();
			SNSWrapper.getInstance().getThirdSnsInfo(sdkName,userId,password);
		}
		
	}
