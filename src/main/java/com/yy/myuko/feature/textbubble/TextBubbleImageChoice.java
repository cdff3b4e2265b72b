/*
 * Four choices of bubble image: Fallback, Static, Animated and AnimatedFirstFrame.
 */
package com.yy.myuko.feature.textbubble;

public enum TextBubbleImageChoice {
    Fallback,
    Static,
    Animated,
    AnimatedFirstFrame;
}
