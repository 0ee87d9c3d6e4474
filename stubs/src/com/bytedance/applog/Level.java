// Stand-in for the AppLog SDK, which no registry serves: the level of common parameters asked for
// (the project's files ask for L1 only).
package com.bytedance.applog;

public enum Level {
    L1
}
