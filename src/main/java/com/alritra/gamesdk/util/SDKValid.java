package com.alritra.gamesdk.util;

import com.alritra.framework.util.Validator;

/**
 * Input checks of the login screens, done by the app's Validator and Util formats.
 */
public class SDKValid {

    public static boolean IsValidString(String str) {
        return Validator.isValidString(str);
    }

    /**
     * An 11-digit mobile number starting with 1; false for null (nothing typed yet).
     */
    public static boolean validatePho(String phone) {
        return phone != null && Util.phoneFormat(phone);
    }

    /**
     * A new password: 5 to 21 letters and digits, not all of one kind; false for null.
     */
    public static boolean validatePwd(String pwd) {
        return pwd != null && Util.passwordFormat(pwd);
    }

    /**
     * A password typed at login: 6 to 22 word characters; false for null.
     */
    public static boolean validatePwdSimple(String pwd) {
        return pwd != null && Util.passwordLoginFormat(pwd);
    }
}
