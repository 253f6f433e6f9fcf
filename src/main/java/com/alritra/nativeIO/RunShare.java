/*
 * Shares a link or a picture through SNSWrapper, chosen by the map's shareType, passing along the
 * room, prize and type values. A link share adds an icon file only when shareIcon names a valid
 * path that exists on disk; otherwise it falls back to the plain link share.
 */
package com.alritra.nativeIO;

import com.alritra.framework.util.AndroidFileOperation;
import com.alritra.framework.util.Validator;
import com.alritra.libs.game.SNS.SNSWrapper;
import com.alritra.libs.log.Log;

import java.util.Map;

class RunShare implements RunCmd {

    @Override
    public void run(Map<String,Object> map) {
        Log.d(TAG, "map is " + map.toString());
        // room, prize and type are read outside the try, so a missing key throws out of run; type
        // must be an integer string, since "2.0" makes Integer.valueOf throw.
        String strRoom = map.get("room").toString();
        String strPrize = map.get("prize").toString();
        int nType=Integer.valueOf(map.get("type").toString());
        try {
            String strShareType = map.get("shareType").toString();
            if (strShareType.equals("url")) {
                String strUrl = map.get("url").toString();
                // An invalid url, like an invalid pic below, shares nothing.
                if (Validator.isValidString(strUrl)) {
                    Log.d(TAG, "Share url : " + strUrl);
                    Object icon = map.get("shareIcon");
                    if (icon == null) {
                        SNSWrapper.weixinShare(strRoom, strPrize, strUrl, nType);
                    } else {
                        String iconPath = icon.toString();
                        if(Validator.isValidString(iconPath) && AndroidFileOperation.getInstance().checkFileExist(iconPath)) {
                            Log.d(TAG, "Share url with iconPath : "+iconPath);
                            SNSWrapper.weixinShareWithIconFile(strRoom, strPrize, strUrl, iconPath, nType);
                        }else{
                            Log.d(TAG, "Share url with iconPath but iconPath not exists : "+iconPath);
                            SNSWrapper.weixinShare(strRoom,strPrize, strUrl, nType);
                        }
                    }
                }
            } else if (strShareType.equals("pic")) {
                String strPic = map.get("pic").toString();
                if (Validator.isValidString(strPic)) {
                    Log.d(TAG, "Share pic : " + strPic);
                    SNSWrapper.weixinShareWithPic(strRoom, strPrize, strPic, nType);
                }
            }
        } catch (Exception e) {
            // Logged for any exception in the try, such as a missing shareType key; an
            // unrecognized shareType shares nothing and logs nothing.
            Log.e(TAG, "unknown Share type.....");
            e.printStackTrace();
        }
    }
}
