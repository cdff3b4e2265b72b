package com.yy.myuko.shared.presentation.screen.episode

/**
 * Receiver of the episode screen's larger widgets (the comments page and the comment detail), so
 * callers reach them as `EpisodeScreenWidgets.CommentsPage(...)`.
 */
object EpisodeScreenWidgets
