/*
 * Opens the customer-service screen through the BBS singleton; the map is only read to log its cmd
 * entry, and any exception is printed and swallowed.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.BBS;
import com.alritra.libs.log.Log;

import java.util.Map;

class RunShowCustomerService implements RunCmd {
    @Override
    public void run(Map<String, Object> map) {
        try {
            Log.i(TAG, "run-map:" + map.get("cmd"));
            BBS.getInstance().showCustomerService();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
