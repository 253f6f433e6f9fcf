// Stand-in for the Tencent APM device probe (com.tencent.hawk.bridge.DevPacket). It reads no
// device identifiers: IMEI 0, Android id "NA", a random per-call id, no flash size.
package com.tencent.hawk.bridge;

import android.content.Context;
import android.os.Build;

import java.util.UUID;

public class DevPacket {
    public static long getIMEIUnderPermission(Context context, int permissionFlag) {
        return 0L;
    }

    public static String getAndroidId(Context context) {
        return "NA";
    }

    public static Pair<Long, Long> getUUID(Context context) {
        UUID uuid = UUID.randomUUID();
        return new Pair<Long, Long>(uuid.getMostSignificantBits(), uuid.getLeastSignificantBits());
    }

    public static int GetFlashSz() {
        return 0;
    }

    public static String getHardwareInfo() {
        return Build.HARDWARE;
    }

    /**
     * Total RAM in MB.
     */
    public static int getMemory() {
        return MetaInfo.getRam();
    }
}
