// TODO(pending) package com.yy.myuko.shared.presentation.navigation
// TODO(pending) 
// TODO(pending) import androidx.compose.runtime.Composable
// TODO(pending) import com.yy.myuko.shared.presentation.screen.skinstore.SkinStoreScreen
// TODO(pending) 
// TODO(pending) /** The skin store. */
// TODO(pending) @Composable
// TODO(pending) fun SkinStoreRoute(onBack: () -> Unit) {
// TODO(pending)     SkinStoreScreen(onBack = onBack)
// TODO(pending) }
