// Stand-in for the GroMore mediation SDK, which no registry serves: the events of a shown splash ad
// (none is ever shown).
package com.bytedance.msdk.api.v2.ad.splash;

public interface GMSplashAdListener {
}
