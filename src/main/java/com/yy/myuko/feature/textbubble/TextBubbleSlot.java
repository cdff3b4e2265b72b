package com.yy.myuko.feature.textbubble;

/**
 * Package-private slot kinds: Content and Fallback.
 */
enum TextBubbleSlot {
    Content,
    Fallback;
}
