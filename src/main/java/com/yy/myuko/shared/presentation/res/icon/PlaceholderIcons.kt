/*
 * Builds one-shape vector icons on a 24 by 24 viewport, each created once as a property of the
 * object. Every icon goes through shape, which opens one path filled with a fixed dark grey, lets
 * the caller trace the outline and then closes it. polygon is a shortcut that feeds shape a flat
 * list of x, y pairs.
 */
package com.yy.myuko.shared.presentation.res.icon

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * Placeholders for the app icons whose own drawings the first commit lacks: one solid shape each on
 * a 24 x 24 viewport. The two states of one control get different shapes (play/pause, on/off,
 * liked/not liked), and a direction is a triangle pointing that way.
 */
internal object PlaceholderIcons {
    /**
     * Two half-circle arcs of radius 9 from the top point (12, 3): the first runs down to (12, 21)
     * and the second back up, which gives a full circle centred at (12, 12).
     */
    val Circle: ImageVector = shape("Circle") {
        moveTo(12f, 3f)
        arcToRelative(9f, 9f, 0f, true, true, 0f, 18f)
        arcToRelative(9f, 9f, 0f, true, true, 0f, -18f)
    }
    val Square: ImageVector = polygon("Square", 5f, 5f, 19f, 5f, 19f, 19f, 5f, 19f)
    val Diamond: ImageVector = polygon("Diamond", 12f, 3f, 21f, 12f, 12f, 21f, 3f, 12f)
    val Hexagon: ImageVector = polygon("Hexagon", 7.5f, 4f, 16.5f, 4f, 21f, 12f, 16.5f, 20f, 7.5f, 20f, 3f, 12f)
    val TriangleRight: ImageVector = polygon("TriangleRight", 7f, 4f, 20f, 12f, 7f, 20f)
    val TriangleLeft: ImageVector = polygon("TriangleLeft", 17f, 4f, 4f, 12f, 17f, 20f)
    val TriangleUp: ImageVector = polygon("TriangleUp", 4f, 17f, 12f, 4f, 20f, 17f)
    val TriangleDown: ImageVector = polygon("TriangleDown", 4f, 7f, 20f, 7f, 12f, 20f)
    val Bar: ImageVector = polygon("Bar", 4f, 10f, 20f, 10f, 20f, 14f, 4f, 14f)
    val Plus: ImageVector = polygon(
        "Plus", 10f, 4f, 14f, 4f, 14f, 10f, 20f, 10f, 20f, 14f, 14f, 14f,
        14f, 20f, 10f, 20f, 10f, 14f, 4f, 14f, 4f, 10f, 10f, 10f,
    )
    val Cross: ImageVector = polygon(
        "Cross", 6f, 4f, 12f, 10f, 18f, 4f, 20f, 6f, 14f, 12f, 20f, 18f,
        18f, 20f, 12f, 14f, 6f, 20f, 4f, 18f, 10f, 12f, 4f, 6f,
    )

    /**
     * xy holds alternating x and y values. The first pair is the start point, and each later pair
     * adds a straight edge to it. The list needs at least one pair and an even count of values, or
     * the indexing throws.
     */
    private fun polygon(name: String, vararg xy: Float): ImageVector = shape(name) {
        moveTo(xy[0], xy[1])
        for (i in 2 until xy.size step 2) lineTo(xy[i], xy[i + 1])
    }

    private fun shape(name: String, outline: PathBuilder.() -> Unit): ImageVector =
        ImageVector.Builder(name, 24.dp, 24.dp, 24f, 24f)
            .path(fill = SolidColor(Color(0xFF1A1A1A))) {
                outline()
                // close draws the last edge back to the start, so polygon lists each corner only
                // once: Square's four corners give its four edges.
                close()
            }
            .build()
}
