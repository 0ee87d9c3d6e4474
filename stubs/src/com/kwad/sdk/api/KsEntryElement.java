// Stand-in for the Kuaishou content SDK, which no registry serves: an entry element whose view, a
// plain label, reports a click on its one item (type 0, position 0) to handleFeedClick.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class KsEntryElement {

    KsEntryElement() {
    }

    public View getEntryView(Context context, OnFeedClickListener listener) {
        TextView entryView = new TextView(context);
        entryView.setGravity(Gravity.CENTER);
        entryView.setText("短视频");
        entryView.setOnClickListener(v -> listener.handleFeedClick(0, 0, v));
        return entryView;
    }

    public interface OnFeedClickListener {
        void handleFeedClick(int itemClickType, int itemPosition, View clickView);
    }
}
