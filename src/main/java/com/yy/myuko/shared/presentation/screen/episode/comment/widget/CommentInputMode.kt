package com.yy.myuko.shared.presentation.screen.episode.comment.widget

/** How [CommentInputComponent] shows: a bar over the bottom sheet, or a full-screen editor. */
enum class CommentInputMode {
    BottomSheet,
    FullScreen,
}
