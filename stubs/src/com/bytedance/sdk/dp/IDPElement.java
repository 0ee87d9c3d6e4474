// Stand-in for the content (DP) SDK, which no registry serves: a loaded card element (the video
// card answers no fill, so none is handed out).
package com.bytedance.sdk.dp;

import android.view.View;

public interface IDPElement {
    View getView();
}
