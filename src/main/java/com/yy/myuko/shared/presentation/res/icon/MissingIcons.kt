/*
 * Gives each icon name the screens ask for a drawing by mapping it onto one of a small set of
 * PlaceholderIcons shapes. Most properties return the shared shape itself, so many names draw
 * identically. Functions that take colours rebuild the shape through tinted on every call, with
 * each path filled in the given brush. The composable helpers draw a shape with the material Icon
 * through DrawIcon. The lower-case names in MissingIconAliases.kt each return the same shape as
 * their capitalised twin here.
 */
package com.yy.myuko.shared.presentation.res.icon

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.VectorGroup
import androidx.compose.ui.graphics.vector.VectorPath

/*
 * The app icons whose own vector drawings the first commit lacks, each a placeholder shape from
 * [PlaceholderIcons]; those the screens ask for in a colour come tinted with it.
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
        // Walks the tree depth first and re-adds every path to the builder's root, keeping its own
        // path data and fill type but using the new fill. Nothing else of the source is copied:
        // stroke, alpha and each group's transform and clip are left behind, and nested paths are
        // flattened into the root. The copy therefore lines up with the source only where its
        // groups apply no transform.
        fun addAll(group: VectorGroup) {
            // VectorNode has only these two subclasses, so the when covers every node.
            group.forEach { node ->
                when (node) {
                    is VectorPath -> addPath(pathData = node.pathData, pathFillType = node.pathFillType, fill = fill)
                    is VectorGroup -> addAll(node)
                }
            }
        }
        // Starts at the root group, whose own transform is not copied either. Size and viewport
        // are taken from the source above, so the tinted vector lays out at the same size.
        addAll(vector.root)
    }.build()

/**
 * Shared by the four composable glyph helpers at the end of the file.
 */
@Composable
private fun DrawIcon(vector: ImageVector) {
    // contentDescription is null, so accessibility treats the glyph as decorative. Icon applies
    // its default tint, the current content colour, over the shape's own fill.
    Icon(imageVector = vector, contentDescription = null)
}

// Arrows and navigation
val AppIcons.ArrowDown: ImageVector get() = PlaceholderIcons.TriangleDown
/**
 * Several names share one shape: ArrowDown, ArrowDownSmall, Expand and Download all return
 * TriangleDown, so they cannot be told apart on screen.
 */
val AppIcons.ArrowDownSmall: ImageVector get() = PlaceholderIcons.TriangleDown
val AppIcons.ArrowLeft: ImageVector get() = PlaceholderIcons.TriangleLeft
/**
 * Unlike its neighbours, this returns the ArrowRightSmall vector rather than a PlaceholderIcons
 * shape.
 */
val AppIcons.arrowRightSmall: ImageVector get() = ArrowRightSmall
val AppIcons.DoubleArrows: ImageVector get() = PlaceholderIcons.TriangleRight
val AppIcons.Expand: ImageVector get() = PlaceholderIcons.TriangleDown
val AppIcons.PlayArrowLeft: ImageVector get() = PlaceholderIcons.TriangleLeft
val AppIcons.playUp: ImageVector get() = PlaceholderIcons.TriangleUp
val AppIcons.Return: ImageVector get() = PlaceholderIcons.TriangleLeft
/**
 * Exit and Return point in opposite directions, right and left.
 */
val AppIcons.Exit: ImageVector get() = PlaceholderIcons.TriangleRight

// Close and confirm
val AppIcons.Close: ImageVector get() = PlaceholderIcons.Cross
/**
 * Close2 and its lower-case alias close2 both return Cross.
 */
val AppIcons.Close2: ImageVector get() = PlaceholderIcons.Cross
val AppIcons.Close3: ImageVector get() = PlaceholderIcons.Cross
val AppIcons.closeSmall: ImageVector get() = PlaceholderIcons.Cross
val AppIcons.CloseCircle1: ImageVector get() = PlaceholderIcons.Cross
val AppIcons.ChallengeSuccess: ImageVector get() = PlaceholderIcons.Circle
/**
 * Not a property: each call builds a new tinted vector, filled with the given brush or, by
 * default, a solid colour.
 */
fun AppIcons.Check1(brush: Brush = SolidColor(Color(0xFF1A1A1A))): ImageVector = tinted(PlaceholderIcons.Circle, brush)

// Actions
val AppIcons.add: ImageVector get() = PlaceholderIcons.Plus
val AppIcons.Copy: ImageVector get() = PlaceholderIcons.Square
val AppIcons.Delete: ImageVector get() = PlaceholderIcons.Square
val AppIcons.Download: ImageVector get() = PlaceholderIcons.TriangleDown
val AppIcons.Edit: ImageVector get() = PlaceholderIcons.Diamond
/**
 * More and CastScreenDivider share the Bar shape.
 */
val AppIcons.More: ImageVector get() = PlaceholderIcons.Bar
val AppIcons.Refresh: ImageVector get() = PlaceholderIcons.Circle
val AppIcons.Search: ImageVector get() = PlaceholderIcons.Circle
/**
 * Like arrowRightSmall, this returns a named vector, Share, rather than a PlaceholderIcons shape.
 */
val AppIcons.share: ImageVector get() = Share
val AppIcons.reply: ImageVector get() = PlaceholderIcons.TriangleLeft
val AppIcons.Feedback: ImageVector get() = PlaceholderIcons.Diamond
val AppIcons.playFeedback: ImageVector get() = PlaceholderIcons.Diamond
val AppIcons.PasswordHind: ImageVector get() = PlaceholderIcons.Square
val AppIcons.PasswordShow: ImageVector get() = PlaceholderIcons.Circle
val AppIcons.User: ImageVector get() = PlaceholderIcons.Circle

// Likes, collections and ratings
val AppIcons.Collection: ImageVector get() = PlaceholderIcons.Square
val AppIcons.Collection1: ImageVector get() = PlaceholderIcons.Circle
val AppIcons.Like: ImageVector get() = PlaceholderIcons.Square
val AppIcons.Like1: ImageVector get() = PlaceholderIcons.Circle
val AppIcons.StarFill: ImageVector get() = PlaceholderIcons.Diamond
val AppIcons.StarLine: ImageVector get() = PlaceholderIcons.Square
val AppIcons.GoldCoin: ImageVector get() = PlaceholderIcons.Circle
/**
 * Hexagon is also used by the casting icons and the player's source and danmaku-setting icons.
 */
val AppIcons.crown3: ImageVector get() = PlaceholderIcons.Hexagon

// Empty states and placeholders
val AppIcons.EmptyItem: ImageVector get() = PlaceholderIcons.Square
val AppIcons.EmptyItem1: ImageVector get() = PlaceholderIcons.Square
val AppIcons.EmptyItem2: ImageVector get() = PlaceholderIcons.Square
val AppIcons.EmptyPlaceholder: ImageVector get() = PlaceholderIcons.Square
val AppIcons.EmptyPlaceholder2: ImageVector get() = PlaceholderIcons.Square
/**
 * The EmptyItem, EmptyPlaceholder and ImagePlaceholder names all return the same Square.
 */
val AppIcons.ImagePlaceholder: ImageVector get() = PlaceholderIcons.Square
val AppIcons.CastScreenDivider: ImageVector get() = PlaceholderIcons.Bar

// Splash and guide pages
val AppIcons.GuidePic2: ImageVector get() = PlaceholderIcons.Square
val AppIcons.GuidePic3: ImageVector get() = PlaceholderIcons.Square
val AppIcons.GuidePic4: ImageVector get() = PlaceholderIcons.Square
/**
 * Defaults to white; SplashBackgroundIcon below has no default, so callers must pass its colour.
 */
fun AppIcons.GuideTitle4(color: Color = Color.White): ImageVector = tinted(PlaceholderIcons.Square, SolidColor(color))
fun AppIcons.SplashBackgroundIcon(iconColor: Color): ImageVector = tinted(PlaceholderIcons.Square, SolidColor(iconColor))

// Casting and devices
val AppIcons.Device: ImageVector get() = PlaceholderIcons.Hexagon
val AppIcons.DeviceMirroring: ImageVector get() = PlaceholderIcons.Hexagon
val AppIcons.DeviceWifi: ImageVector get() = PlaceholderIcons.Hexagon
/**
 * PlayCast draws the same Hexagon as the device icons.
 */
val AppIcons.PlayCast: ImageVector get() = PlaceholderIcons.Hexagon
val AppIcons.tv2: ImageVector get() = PlaceholderIcons.Square

// Player controls
val AppIcons.PlayStart: ImageVector get() = PlaceholderIcons.TriangleRight
/**
 * PlayPause and the Pause composable below both use Square, the same shape as the lower-case
 * playPause alias.
 */
val AppIcons.PlayPause: ImageVector get() = PlaceholderIcons.Square
val AppIcons.playNext: ImageVector get() = PlaceholderIcons.TriangleRight
val AppIcons.PlaySkip: ImageVector get() = PlaceholderIcons.TriangleRight
val AppIcons.PlaySpeed: ImageVector get() = PlaceholderIcons.Diamond
val AppIcons.PlaySource: ImageVector get() = PlaceholderIcons.Hexagon
val AppIcons.PlayAspectRatio: ImageVector get() = PlaceholderIcons.Square
val AppIcons.PlayDownload: ImageVector get() = PlaceholderIcons.TriangleDown
val AppIcons.PlayCollection: ImageVector get() = PlaceholderIcons.Circle
val AppIcons.PlayLike: ImageVector get() = PlaceholderIcons.Circle
/**
 * PlayLikeClicked is a Circle and PlayLikeNormal a Square, so the two like states still differ in
 * shape; the lower-case aliases match them.
 */
val AppIcons.PlayLikeClicked: ImageVector get() = PlaceholderIcons.Circle
val AppIcons.PlayLikeNormal: ImageVector get() = PlaceholderIcons.Square
val AppIcons.PlaySend: ImageVector get() = PlaceholderIcons.TriangleRight
val AppIcons.PlayDanmakuSet: ImageVector get() = PlaceholderIcons.Hexagon
val AppIcons.PlayDanmakuText: ImageVector get() = PlaceholderIcons.Circle
/** Danmaku on, drawn in [foreground] (the [badge] colour marks the state on the real art). */
@Suppress("UNUSED_PARAMETER")
fun AppIcons.DanmakuOn(foreground: Brush, badge: Brush): ImageVector = tinted(PlaceholderIcons.Circle, foreground)

/** Danmaku off, drawn in [foreground]. */
@Suppress("UNUSED_PARAMETER")
fun AppIcons.DanmakuOff(foreground: Brush, badge: Brush): ImageVector = tinted(PlaceholderIcons.Square, foreground)
/**
 * A function only in form: it takes no colours and returns the untinted Square.
 */
fun AppIcons.PlayDanmakuClosed(): ImageVector = PlaceholderIcons.Square
val AppIcons.PortraitOrientation: ImageVector get() = PlaceholderIcons.Hexagon
val AppIcons.landscapeFullscreen: ImageVector get() = PlaceholderIcons.Square
val AppIcons.SmallWindow1: ImageVector get() = PlaceholderIcons.Diamond
val AppIcons.playLocked: ImageVector get() = PlaceholderIcons.Square
val AppIcons.playUnlocked: ImageVector get() = PlaceholderIcons.Circle
val AppIcons.playCommentClose: ImageVector get() = PlaceholderIcons.Cross
val AppIcons.playCommentExpand: ImageVector get() = PlaceholderIcons.TriangleUp
/**
 * Returns the named PlayCommentFoldUp vector instead of a PlaceholderIcons shape; the expand icon
 * above uses TriangleUp.
 */
val AppIcons.playCommentFoldUp: ImageVector get() = PlayCommentFoldUp

/** Episode order, ascending; [selectedColor] marks the active order. */
@Suppress("UNUSED_PARAMETER")
fun AppIcons.PlayAscending(selectedColor: Color, unselectedColor: Color): ImageVector =
    tinted(PlaceholderIcons.TriangleUp, SolidColor(selectedColor))

/** Episode order, descending; [selectedColor] marks the active order. */
@Suppress("UNUSED_PARAMETER")
fun AppIcons.PlayDescending(selectedColor: Color, unselectedColor: Color): ImageVector =
    tinted(PlaceholderIcons.TriangleDown, SolidColor(selectedColor))

/** Draws the play glyph, as the player's buttons show it. */
@Composable
fun AppIcons.PlayStart() = DrawIcon(PlayStart)

/** Draws the pause glyph. */
@Composable
fun AppIcons.Pause() = DrawIcon(PlaceholderIcons.Square)

/** Draws the next-episode glyph. */
@Composable
fun AppIcons.PlayNext() = DrawIcon(PlaceholderIcons.TriangleRight)

/** Draws the enter-full-screen glyph. */
@Composable
fun AppIcons.EnterFullscreen() = DrawIcon(PlaceholderIcons.Square)

// Welfare tasks
val AppIcons.taskAd: ImageVector get() = PlaceholderIcons.Square
/**
 * Task icons reuse the generic shapes, so taskAd and taskWatch look alike, as do taskComment and
 * taskSignIn.
 */
val AppIcons.taskComment: ImageVector get() = PlaceholderIcons.Circle
val AppIcons.taskShare: ImageVector get() = PlaceholderIcons.TriangleRight
val AppIcons.taskSignIn: ImageVector get() = PlaceholderIcons.Circle
val AppIcons.taskWatch: ImageVector get() = PlaceholderIcons.Square
