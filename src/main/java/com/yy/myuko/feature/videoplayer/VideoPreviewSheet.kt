package com.yy.myuko.feature.videoplayer

/**
 * The side sheets the landscape player opens, one page each.
 */
enum class VideoPreviewSheet {
    AspectRatio,
    Skip,
    Source,
    Speed,
    Episode,
    Resolution,
    Settings,
    Danmaku,
    DanmakuReport,
}

/** Receiver of the player's side sheet pages ([SideSheets], [SettingsPage], [DanmakuPage]). */
object VideoPreviewSheetDefaults
