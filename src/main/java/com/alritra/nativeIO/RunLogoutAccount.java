/*
 * Logs out through SNSWrapper for the SDK named in the "sdk" entry.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SNSWrapper;
import com.alritra.libs.log.Log;

import java.util.Map;

class RunLogoutAccount implements RunCmd {

	@Override
	public void run(Map<String, Object> map) {
        // A missing "sdk" key or a failing logout call is printed and swallowed rather than passed
        // to the caller.
        try
        {
            Log.i(RunLogoutAccount.TAG, "run-map:" + map.get("cmd"));
            String sdk = map.get("sdk").toString();
            SNSWrapper.getInstance().logoutAccount(sdk);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
	}
}
