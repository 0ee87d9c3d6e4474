// Stand-in for the Lebo cast SDK, which no registry serves: the connection listener type that the
// app declares; the easy-cast flow here needs no connection callbacks.
package com.hpplay.sdk.source.api;

public interface IConnectListener {
}
