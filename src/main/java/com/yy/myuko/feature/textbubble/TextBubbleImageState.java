/*
 * Three image states: Loading, Valid and Invalid.
 */
package com.yy.myuko.feature.textbubble;

public enum TextBubbleImageState {
    Loading,
    Valid,
    Invalid;
}
