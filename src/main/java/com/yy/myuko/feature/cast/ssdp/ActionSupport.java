/*
 * Three-valued result, with Unknown alongside supported and unsupported.
 */
package com.yy.myuko.feature.cast.ssdp;

/**
 * 远端渲染器对动作的支持程度。
 */
public enum ActionSupport {
    Supported,
    Unsupported,
    Unknown;
}
