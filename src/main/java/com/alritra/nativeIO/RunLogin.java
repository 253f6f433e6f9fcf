/*
 * Starts a login through SNSWrapper, passing a single-enable flag read from the map.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SNSWrapper;
import com.alritra.libs.log.Log;

import java.util.Map;

class RunLogin implements RunCmd {

    @Override
    public void run(Map<String, Object> map) {
        try {
            Log.i(RunLogin.TAG, "run-map:" + map.get("cmd"));
            // A missing "sdk" key throws here, and the outer catch then skips the login entirely.
            String sdk = map.get("sdk").toString();
            boolean singleEnable = false;
            // The flag stays false when "singleEnable" is absent or is not plain integer text. For
            // example, "2" gives true and "0" or "-1" gives false, while "1.0" throws
            // NumberFormatException, which is printed, and the flag stays false.
            try {
                Log.i(RunLogin.TAG, "get singleEnable come in ");
                String enableVal = map.get("singleEnable").toString();
                if(Integer.parseInt(enableVal) > 0)
                {
                    singleEnable = true;
                }
                else
                {

                    singleEnable = false;
                }
                Log.i(RunLogin.TAG, "get singleEnable come in singleEnable = "+ enableVal);

            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.i(RunLogin.TAG, "Login with singleEnable ="+ singleEnable);
            SNSWrapper.getInstance().Login(singleEnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
