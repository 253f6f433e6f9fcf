/*
 * Handler for complain_the_other_user: forwards userId and type to SDKActionWrapper.complainUser;
 * with no try block, a missing key throws out to the dispatcher.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SDKActionWrapper;
import com.alritra.libs.log.Log;

import java.util.Map;

class ComplainTheOtherUser implements RunCmd {

	@Override
	public void run(Map<String, Object> map) {

		String strUserId = map.get("userId").toString();
		String strType = map.get("type").toString();

		Log.d(TAG, "run ComplainTheOtherUser, userId=" + strUserId + " type=" + strType);
		SDKActionWrapper.getInstance().complainUser(strUserId, strType);
	
	}

}
