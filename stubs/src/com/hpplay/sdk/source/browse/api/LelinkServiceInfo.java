// Stand-in for the Lebo cast SDK, which no registry serves: a device found by the search; here
// only the one stand-in device, known by its name.
package com.hpplay.sdk.source.browse.api;

public class LelinkServiceInfo {
    private final String name;

    public LelinkServiceInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
