// Stand-in for the Kuaishou content SDK, which no registry serves: a feed ad (the project only keeps
// a list of them; none is ever loaded).
package com.kwad.sdk.api;

public interface KsFeedAd {
}
