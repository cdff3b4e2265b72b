package com.yy.myuko.shared.presentation.res.icon

/**
 * Receiver of the app's vector icons. Each icon is an extension property in its own file in this
 * package, built on first read.
 */
object AppIcons
