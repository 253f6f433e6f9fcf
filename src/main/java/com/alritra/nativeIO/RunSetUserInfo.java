/*
 * Collects seven profile strings from the map and forwards them to SNSWrapper's setUserInfo.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SNSWrapper;
import com.alritra.libs.log.Log;

import java.util.Map;

class RunSetUserInfo implements RunCmd {

	@Override
	public void run(Map<String, Object> map) {
		Log.i(RunSetUserInfo.TAG, "run-map:" + map.get("cmd"));
		String strSex = map.get("sex").toString();
		String name = map.get("name").toString();
		String address = map.get("address").toString();
		String truename = map.get("trueName").toString();
		String phonenumber = map.get("phoneNumber").toString();
		String idcardno = map.get("idCardNo").toString();
		String sdk = map.get("sdk").toString();
		// The argument order differs from the reads: name, trueName, address, idCardNo,
		// phoneNumber, sex, then sdk. Any missing key throws before this call.
		SNSWrapper.getInstance().setUserInfo(name, truename, address,
				idcardno, phonenumber, strSex, sdk);
	}

}
