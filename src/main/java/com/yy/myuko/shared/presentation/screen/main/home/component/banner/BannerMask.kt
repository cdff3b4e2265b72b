/*
 * Draws a darkening gradient over a banner and shows its title in white at the bottom-start
 * corner.
 */
package com.yy.myuko.shared.presentation.screen.main.home.component.banner

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.shared.presentation.widget.SingleText

@Composable
public fun BannerMask(title: String) {
  // Transparent over the top 70% of the height, then fading to 40% black at the bottom edge,
  // behind the title.
  val maskBrush = Brush.verticalGradient(
    0.7f to Color.Transparent,
    1f to Color.Black.copy(0.4f)
  )

  // Background precedes padding, so the gradient fills the whole box while only the text is inset.
  Box(
    modifier = Modifier
      .fillMaxSize()
      .background(maskBrush)
      .padding(MyukoTheme.paddings.huge),
    contentAlignment = Alignment.BottomStart
  ) {
    SingleText(
      text = title,
      color = Color.White,
      style = MyukoTheme.typography.bodyLarge
    )
  }
}
