/*
 * Renders one comment as a card and the comment's action menu as a bottom sheet for the episode
 * comment list. CommentItemCard lays out the author row, the text, and the row with the date,
 * reply and like. It only raises callbacks: what it shows (like mark, counts, deleted look) all
 * comes from its arguments, so the caller must pass new values to see a change. The replies
 * preview and the menu rows are private helpers, and most tap targets use the ripple-free
 * clickable at the end. CommentMenu builds its sheet from the CommentMenuItem entries, keeping
 * their declared order.
 */
package com.yy.myuko.shared.presentation.screen.episode.comment.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.shared.domain.membership.model.MembershipLevel
import com.yy.myuko.shared.presentation.res.icon.AppIcons
import com.yy.myuko.shared.presentation.res.icon.More
import com.yy.myuko.shared.presentation.res.icon.PlayLikeClicked
import com.yy.myuko.shared.presentation.res.icon.PlayLikeNormal
import com.yy.myuko.shared.presentation.screen.episode.domain.Comment
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.PanelCardItems
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalPanelSheet
import com.yy.myuko.shared.presentation.widget.UserAvatar
import com.yy.myuko.shared.presentation.widget.UserTitleBadges

/** How many of a comment's replies the card previews under it. */
private const val ReplyPreviewCount = 2

/**
 * One comment: author (avatar, name, member badge, titles), the text, its date, and the actions.
 * [onSpoilerClick] is the like button ([isLiked] fills it), [onReplyClick] the reply button and
 * the replies preview, [onAuthorClick] the avatar and name, [onMemberClick] the member badge and
 * [onCommentIdClick] the more button that opens the comment's menu. With [displayOffset] the body
 * stands beside the avatar; [showReplyPreview] shows the first replies and their count under it.
 */
@Composable
fun CommentItemCard(
    reply: Comment,
    isLiked: Boolean,
    displayOffset: Boolean,
    levelModule: MembershipLevel?,
    publishInfo: String,
    onSpoilerClick: () -> Unit,
    onReplyClick: () -> Unit,
    onAuthorClick: () -> Unit,
    onMemberClick: () -> Unit,
    onCommentIdClick: () -> Unit,
    modifier: Modifier = Modifier,
    showReplyPreview: Boolean = true,
) {
    // The colour scheme is read once and shared by every text and icon below.
    val colors = MyukoTheme.colorScheme
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = MyukoTheme.paddings.huge),
        horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.medium),
        verticalAlignment = Alignment.Top,
    ) {
        // Without displayOffset no avatar is drawn, so only the name stays clickable for
        // onAuthorClick and the body starts at the card's padding.
        if (displayOffset) {
            UserAvatar(
                avatarUrl = reply.avatarUrl,
                size = 32,
                modifier = Modifier.noRippleClickable(onAuthorClick),
            )
        }
        // The weight gives the body all the width the avatar leaves free, so long text wraps
        // instead of pushing the row wider.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.small),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = reply.name,
                    modifier = Modifier.noRippleClickable(onAuthorClick),
                    color = colors.textAndIconColorSecondary,
                    style = MyukoTheme.typography.bodySmall,
                )
                // The badge appears only for a non-null level. The modifier order matters: the
                // start padding is outside the clip, so it stays an uncoloured gap. The background
                // is clipped to the small shape, the tap area covers just that coloured pill, and
                // the inner padding sits inside it.
                if (levelModule != null) {
                    Text(
                        text = levelModule.badgeText,
                        modifier = Modifier
                            .padding(start = MyukoTheme.paddings.small)
                            .clip(MyukoTheme.shapes.small)
                            .background(colors.brandColorContainer)
                            .noRippleClickable(onMemberClick)
                            .padding(horizontal = MyukoTheme.paddings.small),
                        color = colors.textAndIconColorBrand,
                        style = MyukoTheme.typography.labelSmall,
                    )
                }
                // Titles follow the name and badge in the same row.
                UserTitleBadges(reply.titles, Modifier.padding(start = MyukoTheme.paddings.small))
                // This spacer takes the free width so the more icon sits at the row's end whatever
                // the name's length.
                Spacer(Modifier.weight(1f))
                Icon(
                    imageVector = AppIcons.More,
                    contentDescription = "更多",
                    modifier = Modifier.size(16.dp).noRippleClickable(onCommentIdClick),
                    tint = colors.textAndIconColorAverage,
                )
            }
            // A non-blank replyToUserName puts a mention before the text, e.g. name "Ann" and
            // comment "hi" give "回复 @Ann：hi". A blank one shows the comment alone. Deleted
            // comments keep their text but take the disabled colour.
            Text(
                text = if (reply.replyToUserName.isNotBlank()) "回复 @${reply.replyToUserName}：${reply.comment}" else reply.comment,
                color = if (reply.isDeleted) colors.textAndIconColorDisabled else colors.textAndIconColorPrimary,
                style = MyukoTheme.typography.bodyMedium,
            )
            // publishInfo is shown as given; the card formats no date itself.
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(publishInfo, color = colors.textAndIconColorAverage, style = MyukoTheme.typography.labelLarge)
                Text(
                    text = "回复",
                    modifier = Modifier
                        .padding(start = MyukoTheme.paddings.large)
                        .noRippleClickable(onReplyClick),
                    color = colors.textAndIconColorSecondary,
                    style = MyukoTheme.typography.labelLarge,
                )
                // Pushes the like group to the end, away from the date and reply label.
                Spacer(Modifier.weight(1f))
                // The whole group (icon and count) is one tap target for onSpoilerClick.
                Row(
                    modifier = Modifier.noRippleClickable(onSpoilerClick),
                    horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.extraSmall),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // isLiked changes only the icon, its tint and its accessibility text. The
                    // number beside it comes from reply.totalLikes, so a like must also update the
                    // comment for the count to move.
                    Icon(
                        imageVector = if (isLiked) AppIcons.PlayLikeClicked else AppIcons.PlayLikeNormal,
                        contentDescription = if (isLiked) "取消点赞" else "点赞",
                        modifier = Modifier.size(16.dp),
                        tint = if (isLiked) colors.brandColor else colors.textAndIconColorAverage,
                    )
                    Text(reply.totalLikes.toString(), color = colors.textAndIconColorAverage, style = MyukoTheme.typography.labelLarge)
                }
            }
            // The preview needs both the flag and a positive replyCount. With replyCount 3 but an
            // empty replies list, only the total line shows.
            if (showReplyPreview && reply.replyCount > 0) {
                ReplyPreview(reply, onReplyClick)
            }
        }
    }
}

/** The first replies of [comment] and a link to all of them. */
@Composable
private fun ReplyPreview(comment: Comment, onClick: () -> Unit) {
    // The whole preview box is a single tap target that leads to the same onClick as the reply
    // label.
    val colors = MyukoTheme.colorScheme
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(MyukoTheme.shapes.small)
            .background(colors.bgColorSecondaryContainer)
            .noRippleClickable(onClick)
            .padding(MyukoTheme.paddings.medium),
        verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.small),
    ) {
        // At most two loaded replies are listed, in list order, each cut to two lines. The total
        // below uses replyCount, not the list size, so it can be larger than the lines shown, e.g.
        // 2 lines and a total of 5.
        comment.replies.take(ReplyPreviewCount).forEach { reply ->
            Text(
                text = "${reply.name}：${reply.comment}",
                color = colors.textAndIconColorPrimary,
                style = MyukoTheme.typography.bodySmall,
                maxLines = 2,
            )
        }
        Text(
            text = "共${comment.replyCount}条回复",
            color = colors.textAndIconColorBrand,
            style = MyukoTheme.typography.bodySmall,
            fontWeight = FontWeight.Medium,
        )
    }
}

/**
 * The menu of a comment, as a bottom sheet: reply and copy always, report when [isPinned] (the
 * comment may be reported), delete when [isEditing] (the comment is the user's own).
 */
@Composable
fun CommentMenu(
    visible: Boolean,
    onMenuItemClick: (CommentMenuItem) -> Unit,
    onDismiss: () -> Unit,
    isEditing: Boolean,
    isPinned: Boolean,
) {
    // The sheet's visibility is driven only by visible; a dismiss just calls onDismiss and the
    // caller must clear the flag.
    VerticalPanelSheet(visible = visible, onDismissRequest = onDismiss) {
        PanelCardItems(modifier = Modifier.padding(bottom = MyukoTheme.paddings.huge)) {
            // Entries are filtered and shown in their declared order. Only REPORT and DELETE
            // depend on flags; every other entry always appears.
            CommentMenuItem.entries
                .filter { item ->
                    when (item) {
                        CommentMenuItem.REPORT -> isPinned
                        CommentMenuItem.DELETE -> isEditing
                        else -> true
                    }
                }
                .forEach { item -> item { CommentMenuItemRow(item, onMenuItemClick) } }
        }
    }
}

/**
 * One menu row. The full-width clickable keeps the ripple, unlike the card's targets, and hands
 * back the item it was built for.
 */
@Composable
private fun CommentMenuItemRow(item: CommentMenuItem, onClick: (CommentMenuItem) -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick(item) }
            .padding(vertical = MyukoTheme.paddings.large),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Only DELETE is drawn in the error colour.
        Text(
            text = item.description,
            color = if (item == CommentMenuItem.DELETE) MyukoTheme.colorScheme.errorColor else MyukoTheme.colorScheme.textAndIconColorPrimary,
            style = MyukoTheme.typography.bodyMedium,
        )
    }
}

/**
 * A tap handler with no visual feedback. The interaction source is remembered at each call site,
 * so every use keeps its own across recompositions.
 */
@Composable
private fun Modifier.noRippleClickable(onClick: () -> Unit): Modifier =
    clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onClick)
