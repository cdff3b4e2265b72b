/*
 * Supplies the Compose pieces of an interaction message row: an action pill, member-aware name and
 * avatar, a generic message card layout, a quoted original comment, and a video cover and source
 * link. ActorNameRow and InteractionAvatar both read rememberEntryMemberColors. When it returns
 * null they fall back to the primary text colour or an avatar with no ring, so MemberTag only ever
 * receives non-null colours. MessageCard provides the avatar, content and trailing slots that the
 * other widgets can fill. Every clickable piece passes indication = null, so taps show no ripple.
 */
package com.yy.myuko.shared.presentation.screen.interaction.component

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.core.ui.foundation.widgets.AsyncImage
import com.yy.myuko.shared.presentation.membership.theme.MemberColors
import com.yy.myuko.shared.presentation.membership.theme.rememberEntryMemberColors
import com.yy.myuko.shared.presentation.membership.theme.toHorizontalBrush
import com.yy.myuko.shared.presentation.widget.SingleText
import com.yy.myuko.shared.presentation.widget.UserAvatar

/** 操作胶囊：启用时品牌色，否则一级文字色；淡背景。 */
@Composable
fun ActionPillButton(
  icon: ImageVector,
  label: String,
  onClick: () -> Unit,
  enabled: Boolean = false,
) {
  // Because enabled defaults to false, the pill uses the primary text colour unless the caller
  // passes true. The icon and the label always share this one colour.
  val contentColor =
    if (enabled) MyukoTheme.colorScheme.brandColor else MyukoTheme.colorScheme.textAndIconColorPrimary
  // The background and the clickable come before padding, so both cover the padded area and the
  // whole pill is the tap target.
  Row(
    modifier = Modifier
      .background(
        color = MyukoTheme.colorScheme.bgColorSecondaryPage,
        shape = MyukoTheme.shapes.full,
      )
      .clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null,
        onClick = onClick,
      )
      .padding(horizontal = MyukoTheme.paddings.mediumLarge, vertical = MyukoTheme.paddings.extraSmall),
    horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.extraSmall),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    // The icon is fixed at 12dp and does not scale with the label style.
    Icon(imageVector = icon, contentDescription = null, modifier = Modifier.size(12.dp), tint = contentColor)
    SingleText(
      text = label,
      color = contentColor,
      style = MyukoTheme.typography.labelLarge,
    )
  }
}

/** 提问/回复的主体名字行：VIP 且有会员配色时显示会员色并带 VIP 标签，其余保持一级文字色。 */
@Composable
fun ActorNameRow(name: String, vip: Boolean) {
  // This can be null. Both the colour choice and the tag check vip together with non-null colours,
  // so a VIP with no member colours looks like any other user.
  val memberTheme = rememberEntryMemberColors()
  Row(
    verticalAlignment = Alignment.CenterVertically,
    horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.extraSmall),
  ) {
    SingleText(
      text = name,
      color = if (vip && memberTheme != null) {
        memberTheme.textButtonPrimary
      } else {
        MyukoTheme.colorScheme.textAndIconColorPrimary
      },
      overflow = TextOverflow.Ellipsis,
      style = MyukoTheme.typography.titleSmall,
    )
    // The tag sits after the name in the same row, separated by the extraSmall spacing.
    if (vip && memberTheme != null) MemberTag(colors = memberTheme)
  }
}

/**
 * A 2dp ring is drawn only when tier is exactly "gold" and a first border colour exists. The box
 * is 46dp and the avatar 40dp, leaving 3dp per side; the border draws inside the box edge, so
 * there is a 1dp gap between ring and avatar.
 */
@Composable
fun InteractionAvatar(avatarUrl: String, tier: String?) {
  val memberTheme = rememberEntryMemberColors()
  // firstOrNull returns null for an empty colour list, and that case is treated the same as having
  // no member colours.
  val memberRingColor = memberTheme?.buttonIconLabelBorder?.firstOrNull()
  if (tier == "gold" && memberRingColor != null) {
    Box(
      modifier = Modifier
        .size(46.dp)
        .border(width = 2.dp, color = memberRingColor, shape = CircleShape),
      contentAlignment = Alignment.Center,
    ) {
      UserAvatar(avatarUrl = avatarUrl, size = 40)
    }
  } else {
    // A plain avatar occupies 40dp, while a ringed one occupies 46dp. Rows with different tiers
    // therefore place their content 6dp apart.
    UserAvatar(avatarUrl = avatarUrl, size = 40)
  }
}

/**
 * The badge background is a horizontal gradient over the whole buttonIconLabelBorder list. The
 * text uses textButtonPrimary, the same colour as a VIP name.
 */
@Composable
private fun MemberTag(colors: MemberColors) {
  SingleText(
    text = "VIP",
    modifier = Modifier
      .background(
        brush = colors.buttonIconLabelBorder.toHorizontalBrush(),
        shape = MyukoTheme.shapes.extraSmall,
      )
      .padding(horizontal = MyukoTheme.paddings.extraSmall, vertical = 1.dp),
    color = colors.textButtonPrimary,
    style = MyukoTheme.typography.labelSmall.copy(fontWeight = FontWeight.Medium),
  )
}

/**
 * 单条互动消息（提问或回复）的标准版式：头像、内容列（占满剩余宽度）与可选的尾部 slot 横向排列，下方为分隔线。
 */
@Composable
fun MessageCard(
  avatar: @Composable () -> Unit,
  trailing: @Composable (() -> Unit)? = null,
  content: @Composable ColumnScope.() -> Unit,
) {
  Column(
    verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.medium),
    horizontalAlignment = Alignment.Start,
  ) {
    Row(
      modifier = Modifier.fillMaxWidth(),
      horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.medium),
      verticalAlignment = Alignment.Top,
    ) {
      avatar()
      // weight(1f) measures this column after the avatar and the trailing slot, so long content
      // wraps instead of pushing trailing out of the row.
      Column(
        modifier = Modifier.weight(1f),
        verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.medium),
        horizontalAlignment = Alignment.Start,
      ) {
        content()
      }
      // When trailing is null nothing is emitted, and the content column takes the freed width.
      trailing?.invoke()
    }
    // The divider is spaced below the row by the outer column's medium spacing.
    HorizontalDivider(color = MyukoTheme.colorScheme.componentStroke)
  }
}

/** 原评论竖条 + 文字（回复里引用的原评论片段；已删除时显示"原评论已删除"，超长省略）。 */
@Composable
fun OriginalCommentQuote(text: String, deleted: Boolean) {
  Row(
    verticalAlignment = Alignment.CenterVertically,
    horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.small),
  ) {
    // This is a 2dp by 16dp vertical bar, vertically centred against the single text line.
    Box(
      modifier = Modifier
        .width(2.dp)
        .height(16.dp)
        .background(MyukoTheme.colorScheme.componentBorder, MyukoTheme.shapes.extraSmall),
    )
    // When deleted is true, the text argument is ignored completely.
    SingleText(
      text = if (deleted) "原评论已删除" else text,
      color = MyukoTheme.colorScheme.textAndIconColorAverage,
      overflow = TextOverflow.Ellipsis,
      style = MyukoTheme.typography.labelLarge,
    )
  }
}

/** 影片封面缩略图；可点击时响应点击。 */
@Composable
fun VideoCoverThumbnail(coverUrl: String, clickable: Boolean, onClick: () -> Unit) {
  // clip comes before background, so both the placeholder colour and the image get rounded
  // corners. The container colour stays visible whenever no image is drawn.
  Box(
    modifier = Modifier
      .size(60.dp, 40.dp)
      .clip(MyukoTheme.shapes.small)
      .background(MyukoTheme.colorScheme.bgColorSecondaryContainer)
      .then(
        if (clickable) {
          Modifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            onClick = onClick,
          )
        } else {
          // When clickable is false, the empty Modifier is chained in and the box does not react
          // to taps.
          Modifier
        },
      ),
    contentAlignment = Alignment.TopStart,
  ) {
    // Image loading is skipped for an empty URL and in inspection mode, so previews show only the
    // placeholder background.
    if (coverUrl.isNotEmpty() && !LocalInspectionMode.current) {
      AsyncImage(
        model = coverUrl,
        contentDescription = null,
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.Crop,
      )
    }
  }
}

/** 影片来源链接：可点击时以品牌色显示来源与评论区入口，否则显示已下架提示。 */
@Composable
fun VideoSourceLink(
  videoTitle: String,
  episodeLabel: String,
  clickable: Boolean,
  onClick: () -> Unit,
) {
  if (clickable) {
    // An episode label of "EP1" gives "EP1评论区", and an empty label gives "评论区". For a title "X",
    // the final text is "来自《X》EP1评论区".
    val episodeSuffix = episodeLabel.takeIf { it.isNotEmpty() }?.let { "${it}评论区" } ?: "评论区"
    Row(
      modifier = Modifier.clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null,
        onClick = onClick,
      ),
      verticalAlignment = Alignment.CenterVertically,
      horizontalArrangement = Arrangement.Start,
    ) {
      SingleText(
        text = "来自《$videoTitle》$episodeSuffix",
        color = MyukoTheme.colorScheme.brandColor,
        style = MyukoTheme.typography.labelMedium,
      )
      // The arrow is a separate text with a fixed 14sp size, offset 2dp from the title.
      SingleText(
        text = "›",
        modifier = Modifier.padding(start = 2.dp),
        color = MyukoTheme.colorScheme.brandColor,
        fontSize = 14.sp,
      )
    }
  } else {
    // The non-clickable branch ignores episodeLabel and onClick and shows the disabled text
    // colour.
    SingleText(
      text = """来自已下架影片《$videoTitle》""",
      color = MyukoTheme.colorScheme.textAndIconColorDisabled,
      style = MyukoTheme.typography.labelMedium,
    )
  }
}
