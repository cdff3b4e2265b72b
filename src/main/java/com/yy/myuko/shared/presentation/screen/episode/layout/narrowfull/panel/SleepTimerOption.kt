package com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel

/** The sleep timer's choices, in the order the panel lists them. */
enum class SleepTimerOption(val label: String) {
    Off("不开启"),
    AfterEpisode("播完本集"),
    AfterSeries("播完本剧"),
    ThirtyMinutes("30 分钟"),
    Custom("自定义"),
}
