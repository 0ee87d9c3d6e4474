// Stand-in for the Umeng share SDK, which no registry serves: the platforms the app lists; the
// share itself goes through Android's chooser, which offers whatever apps can take it.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    SINA,
    QQ,
    WEIXIN
}
