// Stand-in for the DK single-player platform SDK (com.bridetra.platform.single): SDK settings.
package com.bridetra.platform.single;

public class DKPlatformSettings {
    public enum SdkMode {
        SDK_PAY
    }
}
