// Stand-in for the GroMore mediation SDK, which no registry serves: what a dislike dialog reports.
package com.bytedance.msdk.api.v2;

public interface GMDislikeCallback {
    void onShow();

    void onSelected(int position, String value);

    void onCancel();

    void onRefuse();
}
