/*
 * Each constant carries the exact action name, returned by getActionName; the spelling can differ
 * from the constant, e.g. SetAvTransportUri maps to SetAVTransportURI.
 */
package com.yy.myuko.feature.cast.ssdp;

/**
 * 需要检测的 AVTransport1 动作集合。
 */
public enum AvTransportAction {
    SetAvTransportUri("SetAVTransportURI"),
    Play("Play"),
    Pause("Pause"),
    Stop("Stop"),
    Seek("Seek"),
    GetPositionInfo("GetPositionInfo"),
    GetTransportInfo("GetTransportInfo"),
    GetCurrentTransportActions("GetCurrentTransportActions");

    private final String actionName;

    AvTransportAction(String actionName) {
        this.actionName = actionName;
    }

    public final String getActionName() {
        return actionName;
    }
}
