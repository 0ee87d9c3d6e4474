// Stand-in for the content (DP) SDK, which no registry serves: what the widget factory makes.
package com.bytedance.sdk.dp;

public interface IDPWidgetFactory {
    IDPNewsWidget createNewsTabs(DPWidgetNewsParams params);

    IDPWidget createNewsOneTab(DPWidgetNewsParams params);

    IDPWidget createDraw(DPWidgetDrawParams params);

    void loadCustomVideoCard(DPWidgetVideoCardParams params, Callback callback);

    interface Callback {
        void onSuccess(IDPElement element);

        void onError(int code, String msg);
    }
}
