package com.yy.myuko.shared.presentation.screen.episode.review

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.shared.domain.review.model.ReviewRating
import com.yy.myuko.shared.domain.review.model.ReviewSummary
import com.yy.myuko.shared.domain.review.model.VideoReview
import com.yy.myuko.shared.domain.user.model.UserTitle

// Sample data for the review page previews.
private val fakeOwnReview = VideoReview(
    id = "preview-own-review",
    videoId = "preview-video",
    userId = "preview-current-user",
    userName = "我",
    userAvatar = "",
    null,
    rating = ReviewRating.Good,
    content = "",
    createdAt = 1753004400000,
    likes = 0,
    liked = false,
    own = true,
)

private val fakeOtherReview = VideoReview(
    id = "preview-review",
    videoId = "preview-video",
    userId = "preview-author",
    userName = "很难不说点啥",
    userAvatar = "",
    null,
    rating = ReviewRating.Good,
    content = "不错不错！很喜欢这部短剧，很好看，很值得推荐，一口气追到这",
    createdAt = 1753004400000,
    likes = 2390,
    liked = false,
    own = false,
    titles = listOf(UserTitle(name = "追剧达人", iconUrl = "capsule-panda")),
)

/**
 * copy keeps every other field of fakeOtherReview and changes only the name and titles, so the
 * preview isolates long-identity layout.
 */
private val fakeLongIdentityReview = fakeOtherReview.copy(
    id = "preview-long-identity-review",
    userName = "这是一个非常长的影评用户名用于窄屏预览",
    titles = listOf(
        UserTitle(name = "会员 V", iconUrl = "member-v-badge"),
        UserTitle(name = "本季度影评贡献者", iconUrl = "capsule-panda"),
    ),
)

/**
 * The single listed review stands against totalCount 46, so the preview shows a count larger than
 * the loaded list.
 */
private val fakeReviewState = ReviewState(
    videoId = "preview-video",
    summary = ReviewSummary(
        averageScore = 9.8,
        totalCount = 46,
        distribution = mapOf(
            ReviewRating.Excellent to 0.76f,
            ReviewRating.Good to 0.54f,
            ReviewRating.Fair to 0.28f,
            ReviewRating.Average to 0.12f,
            ReviewRating.Poor to 0.04f,
        ),
    ),
    myReview = fakeOwnReview,
    reviews = listOf(fakeOtherReview),
    totalCount = 46,
)

// Header row showing the user's own rating; tapping it or the stars opens the editor.
@Composable
private fun MyReviewContent(review: VideoReview?, onEdit: (ReviewRating?) -> Unit) {
    // clip comes before background so the gradient follows the rounded shape. clickable comes
    // before padding so the padded area also responds to taps. indication = null means a tap shows
    // no ripple. A tap on the row passes the current rating, or null when the user has no review
    // yet.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(MyukoTheme.shapes.smallMedium)
            .background(
                Brush.horizontalGradient(
                    listOf(
                        MyukoTheme.colorScheme.brandColor.copy(alpha = 0.04f),
                        MyukoTheme.colorScheme.bgColorSecondaryContainer,
                    ),
                ),
            )
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                enabled = true,
            ) { onEdit(review?.rating) }
            .padding(
                horizontal = MyukoTheme.paddings.large,
                vertical = MyukoTheme.paddings.mediumLarge,
            ),
        horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.medium),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the text column the leftover width, so the stars and link keep their
        // own size.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.small),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = if (review != null) "我的评分：${review.rating.score}分" else "发表评论一起参与打分吧",
                style = MyukoTheme.typography.bodyMedium,
            )
            Text(
                text = if (review == null) "点击星星评分" else "点击星星可修改评分",
                color = MyukoTheme.colorScheme.textAndIconColorAverage,
                style = MyukoTheme.typography.labelLarge,
            )
        }
        // onEdit is handed straight to the stars, so a star tap opens the editor with the rating
        // the stars report, not review?.rating.
        RatingStars(review?.rating, onRatingClick = onEdit)
        // The "写评论" link exists only once a review exists. As the innermost clickable it takes the
        // tap, so the row handler does not fire as well, though both send the same rating.
        if (review != null) {
            Text(
                text = "写评论",
                modifier = Modifier.clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    enabled = true,
                ) { onEdit(review.rating) },
                color = MyukoTheme.colorScheme.warningColor,
                style = MyukoTheme.typography.bodySmall,
            )
        }
    }
}

private val RatingIconSize = 16.dp

private val RatingIconSpacing = 4.dp
