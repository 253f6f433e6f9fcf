// Stand-in for the Tencent APM control fetcher (com.tencent.hawk.bridge.Fetcher). There is no APM
// server to ask, so nothing is fetched and CC keeps its defaults.
package com.tencent.hawk.bridge;

import android.content.Context;

public class Fetcher {
    public Fetcher(Context context, String appId) {
    }

    public void asynFetch() {
    }
}
