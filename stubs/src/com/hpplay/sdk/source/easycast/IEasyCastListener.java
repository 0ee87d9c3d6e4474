// Stand-in for the Lebo cast SDK, which no registry serves: the easy-cast callbacks; onCast asks
// the app what to cast to the chosen device.
package com.hpplay.sdk.source.easycast;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.sdk.source.easycast.bean.EasyCastBean;

public interface IEasyCastListener {
    EasyCastBean onCast(LelinkServiceInfo selectInfo);

    void onCastError(LelinkServiceInfo selectInfo, EasyCastBean source, int what, int extra);

    void onCastLoading(LelinkServiceInfo selectInfo, EasyCastBean source);

    void onCastPause(LelinkServiceInfo selectInfo, EasyCastBean source);

    void onCastStart(LelinkServiceInfo selectInfo, EasyCastBean source);

    void onCastCompletion(LelinkServiceInfo selectInfo, EasyCastBean source);

    void onCastPositionUpdate(LelinkServiceInfo selectInfo, EasyCastBean source, long position, long duration);

    void onCastStop(LelinkServiceInfo selectInfo, EasyCastBean source);

    void onDismiss();
}
