// Stand-in for the Lebo cast SDK, which no registry serves: easyPush shows one stand-in device as
// a plain Button in the given container and reports it found to the browse listener; choosing it
// asks onCast for what to cast, then reports onCastLoading and onCastStart and shows the cast URL
// on the button. isBrowseShowing/dismissBrowserUI work without init.
package com.hpplay.sdk.source.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.sdk.source.easycast.IEasyCastListener;
import com.hpplay.sdk.source.easycast.bean.EasyCastBean;

import java.util.Collections;

public class LelinkSourceSDK {
    private static final LelinkSourceSDK INSTANCE = new LelinkSourceSDK();
    private final LelinkServiceInfo device = new LelinkServiceInfo("演示电视");
    private IBrowseListener browseListener;
    private IEasyCastListener easyCastListener;
    private Button deviceButton;

    public static LelinkSourceSDK getInstance() {
        return INSTANCE;
    }

    public void setBrowseResultListener(IBrowseListener browseListener) {
        this.browseListener = browseListener;
    }

    /**
     * @return 0: easy-cast mode is supported
     */
    public int setEasyCastListener(IEasyCastListener easyCastListener) {
        this.easyCastListener = easyCastListener;
        return 0;
    }

    public LelinkSourceSDK setSdkInitInfo(Context context, String appId, String appSecret) {
        // There is no cast service to sign in to here.
        return this;
    }

    public void easyPush(ViewGroup container) {
        if (deviceButton != null && deviceButton.getParent() != null) {
            ((ViewGroup) deviceButton.getParent()).removeView(deviceButton);
        }
        deviceButton = new Button(container.getContext());
        deviceButton.setText(device.getName());
        deviceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cast((Button) view);
            }
        });
        container.addView(deviceButton);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (browseListener != null) {
                    browseListener.onBrowse(1, Collections.singletonList(device));
                }
            }
        });
    }

    private void cast(Button button) {
        if (easyCastListener == null) {
            return;
        }
        EasyCastBean source = easyCastListener.onCast(device);
        if (source == null) {
            return;
        }
        easyCastListener.onCastLoading(device, source);
        button.setText(device.getName() + "：" + source.url);
        easyCastListener.onCastStart(device, source);
    }

    public boolean isBrowseShowing() {
        // A button left in a closed screen is not showing.
        return deviceButton != null && deviceButton.isAttachedToWindow();
    }

    public void dismissBrowserUI() {
        if (!isBrowseShowing()) {
            return;
        }
        ((ViewGroup) deviceButton.getParent()).removeView(deviceButton);
        if (easyCastListener != null) {
            easyCastListener.onDismiss();
        }
    }
}
