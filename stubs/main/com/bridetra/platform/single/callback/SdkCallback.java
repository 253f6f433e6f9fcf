// Stand-in for the DK single-player platform SDK (com.bridetra.platform.single): init callback
// type named by SdkFacade; nothing calls it.
package com.bridetra.platform.single.callback;

public interface SdkCallback {
}
