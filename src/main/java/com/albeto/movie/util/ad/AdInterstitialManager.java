package com.albeto.movie.util.ad;

/**
 * Holder for a GroMore interstitial; PlayActivity keeps a field of this type but loads its
 * interstitials through AdInterstitialFullManager.
 */
public class AdInterstitialManager {
}
