/*
 * Launches a mini program by id, path and type through SNSWrapper's static launchMiniPrograme.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SNSWrapper;
import com.alritra.libs.log.Log;

import java.util.Map;

class RunLaunchMiniPrograme implements RunCmd{

		@Override
		public void run(Map<String, Object> map) {
			Log.i(TAG, "run-map:"+map.get("cmd"));
			String userName = map.get("miniProgramId").toString();
			String path = map.get("miniProgramPath").toString();
			// The type must be integer text; "1.0" throws NumberFormatException, which is not
			// caught here.
			int type = Integer.valueOf(map.get("miniProgrameType").toString());
			SNSWrapper.getInstance();
			SNSWrapper.launchMiniPrograme(userName,path,type);
		}
		
	}
