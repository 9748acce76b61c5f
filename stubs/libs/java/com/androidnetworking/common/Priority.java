// Stand-in for Fast Android Networking (not served by any registry): request priority.
// OkHttp has no request priority, so the value is dropped.
package com.androidnetworking.common;

public enum Priority {
    /**
     * Unlike this stub, the real library also has LOW, MEDIUM and IMMEDIATE.
     */
    HIGH
}
