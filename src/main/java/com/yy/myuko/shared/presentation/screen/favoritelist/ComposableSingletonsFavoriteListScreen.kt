/*
 * Keeps a ready-made list item lambda that shows a spinner centered across the full width, for use
 * as a trailing or standalone row in a lazy list.
 */
package com.yy.myuko.shared.presentation.screen.favoritelist

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme

/**
 * Because the lambda is stored in an object's val, one instance is created once and shared by
 * every caller.
 */
internal object ComposableSingletonsFavoriteListScreenKt {
  // List item showing a centered loading indicator.
  val loadingIndicatorItem: @Composable LazyItemScope.() -> Unit = {
    Box(
      modifier = Modifier.fillMaxWidth().padding(MyukoTheme.paddings.medium),
      contentAlignment = Alignment.Center,
    ) {
      // The spinner has a fixed 24 dp size, so the row height depends only on this size and the
      // medium padding.
      CircularProgressIndicator(modifier = Modifier.size(24.dp))
    }
  }
}
