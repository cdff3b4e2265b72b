/*
 * Each search target carries its literal SSDP target string, such as ssdp:all for ALL, returned by
 * getValue.
 */
package com.yy.myuko.feature.cast.ssdp;

/**
 * SSDP 搜索目标。
 */
public enum SearchType {
    ALL("ssdp:all"),
    MediaRenderer("urn:schemas-upnp-org:device:MediaRenderer:1"),
    RootDevice("upnp:rootdevice");

    private final String value;

    SearchType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
