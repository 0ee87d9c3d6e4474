// Stand-in for the Lebo cast SDK, which no registry serves: what the app hands over to cast, the
// media URL.
package com.hpplay.sdk.source.easycast.bean;

public class EasyCastBean {
    public String url;
}
