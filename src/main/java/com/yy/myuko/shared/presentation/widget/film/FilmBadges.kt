/*
 * Small overlays for film covers. There is a coloured text badge, `VideoBadge`, which other badge
 * files reuse, a rank flag, and the score and play-count texts for the bottom of a cover. The
 * bottom texts read `FilmUiModel` and format numbers to one decimal place.
 */
package com.yy.myuko.shared.presentation.widget.film

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.shared.presentation.widget.SingleText
import kotlin.math.roundToInt

/**
 * 文字角标：[color] 底色上的白色小字。
 */
@Composable
fun VideoBadge(
    start: String,
    color: Color = MyukoTheme.colorScheme.brandColor,
    shape: Shape = RoundedCornerShape(topEnd = 6.dp, bottomStart = 6.dp),
) {
    // The padding sits inside the background, so the coloured shape wraps the text with 4dp at the
    // sides and 1dp above and below. By default, only the top-end and bottom-start corners are
    // rounded.
    Box(
        modifier = Modifier
            .background(color, shape)
            .padding(horizontal = 4.dp, vertical = 1.dp),
    ) {
        SingleText(text = start, color = Color.White, fontSize = 10.sp, fontWeight = FontWeight.Medium)
    }
}

/**
 * 封面左上角的名次旗标（前三名用品牌色）。
 */
@Composable
fun RankFlagBadge(rank: Int?) {
    // A null rank draws nothing. Any rank of 3 or less, including 0 or negatives, gets the brand
    // colour. Others get black at 60% alpha.
    rank ?: return
    val color = if (rank <= 3) MyukoTheme.colorScheme.brandColor else Color.Black.copy(alpha = 0.6f)
    Box(
        modifier = Modifier
            .background(color, RoundedCornerShape(bottomEnd = 6.dp))
            .padding(horizontal = 6.dp, vertical = 1.dp),
        contentAlignment = Alignment.Center,
    ) {
        SingleText(text = rank.toString(), color = Color.White, fontSize = 11.sp, fontWeight = FontWeight.Bold)
    }
}

/**
 * 封面底部的评分（保留一位小数）。
 */
@Composable
fun BottomScore(film: FilmUiModel) {
    // Scores of zero or below are treated as having no score, and nothing is drawn.
    if (film.score <= 0.0) return
    Row(modifier = Modifier.padding(end = MyukoTheme.paddings.small, bottom = MyukoTheme.paddings.extraSmall)) {
        // Rounds to one decimal place. For example, 8.46 becomes 84.6, then 85, then 8.5. A whole
        // score such as 7 shows as "7.0".
        SingleText(
            text = ((film.score * 10).roundToInt() / 10.0).toString(),
            color = MyukoTheme.colorScheme.collectColor,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}

/**
 * 封面底部的播放量（过万以“万”为单位）。
 */
@Composable
fun BottomPlayCount(film: FilmUiModel) {
    val count = film.playCount
    // From 10,000 up, the count is divided by 1,000 and rounded, then divided by 10. So 12,345
    // gives 12.345, then 12, then 1.2, shown as "1.2万次播放". 10,000 shows as "1.0万". Smaller counts
    // print as they are, such as "999次播放".
    val text = if (count >= 10_000) "${((count / 1_000.0).roundToInt() / 10.0)}万次播放" else "${count}次播放"
    Row(modifier = Modifier.padding(start = MyukoTheme.paddings.small, bottom = MyukoTheme.paddings.extraSmall)) {
        SingleText(text = text, color = Color.White, fontSize = 10.sp)
    }
}
