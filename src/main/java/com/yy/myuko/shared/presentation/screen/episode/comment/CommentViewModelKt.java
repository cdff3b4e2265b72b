package com.yy.myuko.shared.presentation.screen.episode.comment;

import co.touchlab.kermit.Logger;

import com.yy.myuko.core.platform.LoggerKt;

public abstract class CommentViewModelKt {
    /**
     * Shared logger tagged "CommentVM". It is package-private, so only classes in this package log
     * through it.
     */
    static final Logger CommentLogger = LoggerKt.logger("CommentVM");
}
