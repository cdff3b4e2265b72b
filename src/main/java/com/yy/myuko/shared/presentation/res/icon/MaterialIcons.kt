package com.yy.myuko.shared.presentation.res.icon

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.Comment
import androidx.compose.material.icons.automirrored.filled.ExitToApp
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.Reply
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowDownward
import androidx.compose.material.icons.filled.ArrowUpward
import androidx.compose.material.icons.filled.AspectRatio
import androidx.compose.material.icons.filled.Bookmark
import androidx.compose.material.icons.filled.BookmarkBorder
import androidx.compose.material.icons.filled.Cancel
import androidx.compose.material.icons.filled.Cast
import androidx.compose.material.icons.filled.ChatBubbleOutline
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Devices
import androidx.compose.material.icons.filled.DoubleArrow
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.EventAvailable
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material.icons.filled.FastForward
import androidx.compose.material.icons.filled.Feedback
import androidx.compose.material.icons.filled.Fullscreen
import androidx.compose.material.icons.filled.Image
import androidx.compose.material.icons.filled.Inbox
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.LockOpen
import androidx.compose.material.icons.filled.MonetizationOn
import androidx.compose.material.icons.filled.MoreHoriz
import androidx.compose.material.icons.filled.OndemandVideo
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.PhotoSizeSelectActual
import androidx.compose.material.icons.filled.PictureInPicture
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material.icons.filled.ScreenLockPortrait
import androidx.compose.material.icons.filled.ScreenShare
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.filled.SkipNext
import androidx.compose.material.icons.filled.Slideshow
import androidx.compose.material.icons.filled.Source
import androidx.compose.material.icons.filled.Speed
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.StarBorder
import androidx.compose.material.icons.filled.Subtitles
import androidx.compose.material.icons.filled.SubtitlesOff
import androidx.compose.material.icons.filled.ThumbUp
import androidx.compose.material.icons.filled.ThumbUpOffAlt
import androidx.compose.material.icons.filled.Tune
import androidx.compose.material.icons.filled.Tv
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material.icons.filled.Wifi
import androidx.compose.material.icons.filled.WorkspacePremium
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.VectorGroup
import androidx.compose.ui.graphics.vector.VectorPath

/*
 * The app icons whose own vector drawings the first commit lacks. Each is drawn with the Material
 * icon of the same meaning, so screens show a fitting glyph in its place; those the screens ask for
 * in a colour come tinted with it.
 */

/** [vector] with every path filled with [fill]. */
private fun tinted(vector: ImageVector, fill: Brush): ImageVector =
    ImageVector.Builder(
        name = vector.name,
        defaultWidth = vector.defaultWidth,
        defaultHeight = vector.defaultHeight,
        viewportWidth = vector.viewportWidth,
        viewportHeight = vector.viewportHeight,
    ).apply {
        fun addAll(group: VectorGroup) {
            group.forEach { node ->
                when (node) {
                    is VectorPath -> addPath(pathData = node.pathData, pathFillType = node.pathFillType, fill = fill)
                    is VectorGroup -> addAll(node)
                }
            }
        }
        addAll(vector.root)
    }.build()

@Composable
private fun DrawIcon(vector: ImageVector) {
    Icon(imageVector = vector, contentDescription = null)
}

// Arrows and navigation
val AppIcons.ArrowDown: ImageVector get() = Icons.Filled.KeyboardArrowDown
val AppIcons.ArrowDownSmall: ImageVector get() = Icons.Filled.KeyboardArrowDown
val AppIcons.ArrowLeft: ImageVector get() = Icons.AutoMirrored.Filled.KeyboardArrowLeft
val AppIcons.arrowRightSmall: ImageVector get() = ArrowRightSmall
val AppIcons.DoubleArrows: ImageVector get() = Icons.Filled.DoubleArrow
val AppIcons.Expand: ImageVector get() = Icons.Filled.ExpandMore
val AppIcons.PlayArrowLeft: ImageVector get() = Icons.AutoMirrored.Filled.ArrowBack
val AppIcons.playUp: ImageVector get() = Icons.Filled.KeyboardArrowUp
val AppIcons.Return: ImageVector get() = Icons.AutoMirrored.Filled.ArrowBack
val AppIcons.Exit: ImageVector get() = Icons.AutoMirrored.Filled.ExitToApp

// Close and confirm
val AppIcons.Close: ImageVector get() = Icons.Filled.Close
val AppIcons.Close2: ImageVector get() = Icons.Filled.Close
val AppIcons.Close3: ImageVector get() = Icons.Filled.Close
val AppIcons.closeSmall: ImageVector get() = Icons.Filled.Close
val AppIcons.CloseCircle1: ImageVector get() = Icons.Filled.Cancel
val AppIcons.ChallengeSuccess: ImageVector get() = Icons.Filled.CheckCircle
fun AppIcons.Check1(brush: Brush = SolidColor(Color(0xFF1A1A1A))): ImageVector = tinted(Icons.Filled.CheckCircle, brush)

// Actions
val AppIcons.add: ImageVector get() = Icons.Filled.Add
val AppIcons.Copy: ImageVector get() = Icons.Filled.ContentCopy
val AppIcons.Delete: ImageVector get() = Icons.Filled.Delete
val AppIcons.Download: ImageVector get() = Icons.Filled.Download
val AppIcons.Edit: ImageVector get() = Icons.Filled.Edit
val AppIcons.More: ImageVector get() = Icons.Filled.MoreHoriz
val AppIcons.Refresh: ImageVector get() = Icons.Filled.Refresh
val AppIcons.Search: ImageVector get() = Icons.Filled.Search
val AppIcons.share: ImageVector get() = Share
val AppIcons.reply: ImageVector get() = Icons.AutoMirrored.Filled.Reply
val AppIcons.Feedback: ImageVector get() = Icons.Filled.Feedback
val AppIcons.playFeedback: ImageVector get() = Icons.Filled.Feedback
val AppIcons.PasswordHind: ImageVector get() = Icons.Filled.VisibilityOff
val AppIcons.PasswordShow: ImageVector get() = Icons.Filled.Visibility
val AppIcons.User: ImageVector get() = Icons.Filled.Person

// Likes, collections and ratings
val AppIcons.Collection: ImageVector get() = Icons.Filled.BookmarkBorder
val AppIcons.Collection1: ImageVector get() = Icons.Filled.Bookmark
val AppIcons.Like: ImageVector get() = Icons.Filled.ThumbUpOffAlt
val AppIcons.Like1: ImageVector get() = Icons.Filled.ThumbUp
val AppIcons.StarFill: ImageVector get() = Icons.Filled.Star
val AppIcons.StarLine: ImageVector get() = Icons.Filled.StarBorder
val AppIcons.GoldCoin: ImageVector get() = Icons.Filled.MonetizationOn
val AppIcons.crown3: ImageVector get() = Icons.Filled.WorkspacePremium

// Empty states and placeholders
val AppIcons.EmptyItem: ImageVector get() = Icons.Filled.Inbox
val AppIcons.EmptyItem1: ImageVector get() = Icons.Filled.Inbox
val AppIcons.EmptyItem2: ImageVector get() = Icons.Filled.Inbox
val AppIcons.EmptyPlaceholder: ImageVector get() = Icons.Filled.Inbox
val AppIcons.EmptyPlaceholder2: ImageVector get() = Icons.Filled.Inbox
val AppIcons.ImagePlaceholder: ImageVector get() = Icons.Filled.Image
val AppIcons.CastScreenDivider: ImageVector get() = Icons.Filled.Remove

// Splash and guide pages
val AppIcons.GuidePic2: ImageVector get() = Icons.Filled.PhotoSizeSelectActual
val AppIcons.GuidePic3: ImageVector get() = Icons.Filled.PhotoSizeSelectActual
val AppIcons.GuidePic4: ImageVector get() = Icons.Filled.PhotoSizeSelectActual
fun AppIcons.GuideTitle4(color: Color = Color.White): ImageVector = tinted(Icons.Filled.Slideshow, SolidColor(color))
fun AppIcons.SplashBackgroundIcon(iconColor: Color): ImageVector = tinted(Icons.Filled.OndemandVideo, SolidColor(iconColor))

// Casting and devices
val AppIcons.Device: ImageVector get() = Icons.Filled.Devices
val AppIcons.DeviceMirroring: ImageVector get() = Icons.Filled.ScreenShare
val AppIcons.DeviceWifi: ImageVector get() = Icons.Filled.Wifi
val AppIcons.PlayCast: ImageVector get() = Icons.Filled.Cast
val AppIcons.tv2: ImageVector get() = Icons.Filled.Tv

// Player controls
val AppIcons.PlayStart: ImageVector get() = Icons.Filled.PlayArrow
val AppIcons.PlayPause: ImageVector get() = Icons.Filled.Pause
val AppIcons.playNext: ImageVector get() = Icons.Filled.SkipNext
val AppIcons.PlaySkip: ImageVector get() = Icons.Filled.FastForward
val AppIcons.PlaySpeed: ImageVector get() = Icons.Filled.Speed
val AppIcons.PlaySource: ImageVector get() = Icons.Filled.Source
val AppIcons.PlayAspectRatio: ImageVector get() = Icons.Filled.AspectRatio
val AppIcons.PlayDownload: ImageVector get() = Icons.Filled.Download
val AppIcons.PlayCollection: ImageVector get() = Icons.Filled.Bookmark
val AppIcons.PlayLike: ImageVector get() = Icons.Filled.ThumbUp
val AppIcons.PlayLikeClicked: ImageVector get() = Icons.Filled.ThumbUp
val AppIcons.PlayLikeNormal: ImageVector get() = Icons.Filled.ThumbUpOffAlt
val AppIcons.PlaySend: ImageVector get() = Icons.AutoMirrored.Filled.Send
val AppIcons.PlayDanmakuSet: ImageVector get() = Icons.Filled.Tune
val AppIcons.PlayDanmakuText: ImageVector get() = Icons.Filled.ChatBubbleOutline
val AppIcons.DanmakuOn: ImageVector get() = Icons.Filled.Subtitles
val AppIcons.DanmakuOff: ImageVector get() = Icons.Filled.SubtitlesOff
fun AppIcons.PlayDanmakuClosed(): ImageVector = Icons.Filled.SubtitlesOff
val AppIcons.PortraitOrientation: ImageVector get() = Icons.Filled.ScreenLockPortrait
val AppIcons.landscapeFullscreen: ImageVector get() = Icons.Filled.Fullscreen
val AppIcons.SmallWindow1: ImageVector get() = Icons.Filled.PictureInPicture
val AppIcons.playLocked: ImageVector get() = Icons.Filled.Lock
val AppIcons.playUnlocked: ImageVector get() = Icons.Filled.LockOpen
val AppIcons.playCommentClose: ImageVector get() = Icons.Filled.Close
val AppIcons.playCommentExpand: ImageVector get() = Icons.Filled.ExpandLess
val AppIcons.playCommentFoldUp: ImageVector get() = PlayCommentFoldUp

/** Episode order, ascending; [selectedColor] marks the active order. */
@Suppress("UNUSED_PARAMETER")
fun AppIcons.PlayAscending(selectedColor: Color, unselectedColor: Color): ImageVector =
    tinted(Icons.Filled.ArrowUpward, SolidColor(selectedColor))

/** Episode order, descending; [selectedColor] marks the active order. */
@Suppress("UNUSED_PARAMETER")
fun AppIcons.PlayDescending(selectedColor: Color, unselectedColor: Color): ImageVector =
    tinted(Icons.Filled.ArrowDownward, SolidColor(selectedColor))

/** Draws the play glyph, as the player's buttons show it. */
@Composable
fun AppIcons.PlayStart() = DrawIcon(PlayStart)

/** Draws the pause glyph. */
@Composable
fun AppIcons.Pause() = DrawIcon(Icons.Filled.Pause)

/** Draws the next-episode glyph. */
@Composable
fun AppIcons.PlayNext() = DrawIcon(Icons.Filled.SkipNext)

/** Draws the enter-full-screen glyph. */
@Composable
fun AppIcons.EnterFullscreen() = DrawIcon(Icons.Filled.Fullscreen)

// Welfare tasks
val AppIcons.taskAd: ImageVector get() = Icons.Filled.OndemandVideo
val AppIcons.taskComment: ImageVector get() = Icons.AutoMirrored.Filled.Comment
val AppIcons.taskShare: ImageVector get() = Icons.Filled.Share
val AppIcons.taskSignIn: ImageVector get() = Icons.Filled.EventAvailable
val AppIcons.taskWatch: ImageVector get() = Icons.Filled.Tv
