package com.yy.myuko.shared.presentation.widget.film

import com.yy.myuko.feature.dynamiclayout.event.ComponentEvent

/** FilmItem 组件向外发出的事件 */
sealed interface FilmItemEvent : ComponentEvent {
    /** 点击事件，携带影片 id */
    data class Clicked(val filmId: String) : FilmItemEvent
}
