// Stand-in for the DK single-player platform SDK (com.bridetra.platform.single): per-channel pay
// data; the code only passes null.
package com.bridetra.platform.single.item;

public class DKCMMdoData {
}
