// Stand-in for the Lebo cast SDK, which no registry serves: told the result of the device search
// (1 found, with the devices).
package com.hpplay.sdk.source.browse.api;

import java.util.List;

public interface IBrowseListener {
    void onBrowse(int event, List<LelinkServiceInfo> infos);
}
