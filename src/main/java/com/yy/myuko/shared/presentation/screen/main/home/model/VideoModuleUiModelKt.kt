/*
 * Extension check for whether a video module has something it can draw.
 */
@file:JvmName("VideoModuleUiModelKt")

package com.yy.myuko.shared.presentation.screen.main.home.model

import com.yy.myuko.shared.domain.home.model.VideoModuleLayout

fun VideoModuleUiModel.isRenderable(): Boolean {
    // Returns false for an Unknown layout even with films, and for any layout with an empty film
    // list.
    return layout != VideoModuleLayout.Unknown && films.isNotEmpty()
}
