/*
 * Immutable UI data for one video module: domain source, cover and layout values, display count
 * and row settings, board tab names and the films to show.
 */
package com.yy.myuko.shared.presentation.screen.main.home.model

import androidx.compose.runtime.Immutable
import com.yy.myuko.shared.domain.home.model.VideoModuleCover
import com.yy.myuko.shared.domain.home.model.VideoModuleLayout
import com.yy.myuko.shared.domain.home.model.VideoModuleSource
import com.yy.myuko.shared.presentation.widget.film.FilmUiModel

/**
 * Whether a module is drawn is decided by isRenderable, from its layout and films.
 */
@Immutable
data class VideoModuleUiModel(
    val id: String,
    val name: String,
    val source: VideoModuleSource,
    val cover: VideoModuleCover,
    val layout: VideoModuleLayout,
    val displayCount: Int,
    val displayRows: Int,
    val returnLimit: Int,
    val builtin: Boolean,
    val displayFields: VideoModuleDisplayFieldsUiModel,
    val boardTabs: List<String>,
    val films: List<FilmUiModel>
)
