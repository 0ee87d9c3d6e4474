// Stand-in for the GroMore mediation SDK, which no registry serves: a native ad's dislike dialog
// (no ad is filled, so none is handed out).
package com.bytedance.msdk.api.v2;

public interface GMAdDislike {
    void showDislikeDialog();

    void setDislikeCallback(GMDislikeCallback callback);
}
