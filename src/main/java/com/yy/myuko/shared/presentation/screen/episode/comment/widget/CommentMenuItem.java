/*
 * Lists the actions in a comment's menu, each with the label returned by getDescription.
 */
package com.yy.myuko.shared.presentation.screen.episode.comment.widget;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CommentMenuItem {
    REPLY("回复"),
    COPY("复制"),
    REPORT("举报"),
    DELETE("删除");

    /**
     * Declaration order fixes the order and ordinals of the entries.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String description;

    CommentMenuItem(String description) {
        this.description = description;
    }

    public final String getDescription() {
        return this.description;
    }
}
