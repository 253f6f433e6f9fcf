/*
 * Stand-in for libnicai: Robolectric shadow of AlriTraUtil's native DES methods, doing DES through
 * javax.crypto with this stand-in's own key.
 */
package com.alritra.host;

import com.alritra.gamesdk.util.AlriTraUtil;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

@Implements(AlriTraUtil.class)
public class ShadowAlriTraUtil {
    private static final byte[] KEY = "hostdes!".getBytes(StandardCharsets.US_ASCII);

    private static byte[] des(int mode, byte[] in) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(KEY)));
            return cipher.doFinal(in);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Implementation
    protected static byte[] desEncode(String str) {
        return des(Cipher.ENCRYPT_MODE, str.getBytes(StandardCharsets.UTF_8));
    }

    @Implementation
    protected static String desDecode(byte[] bytes) {
        return new String(des(Cipher.DECRYPT_MODE, bytes), StandardCharsets.UTF_8);
    }
}
