// Stand-in for the DK single-player platform SDK (com.bridetra.platform.single): the JSON answer
// of a platform call.
package com.bridetra.platform.single.callback;

public interface IDKSDKCallBack {
    void onResponse(String json);
}
