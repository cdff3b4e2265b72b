/*
 * Appends fixed runs of Compose PathBuilder commands, so repeated outline fragments need only
 * their coordinates. The newPath helpers create a builder, move to a start point and return it for
 * further commands. The plain helpers append to a builder the caller already owns. The Nodes
 * helpers append, close the current contour and return builder.nodes as the finished result.
 * Relative commands offset from wherever the previous command ended while absolute ones do not, so
 * call order decides the final points.
 */
package app.util.shapes

import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode
import androidx.room.util.TableInfo
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KProperty1

// Shared helpers that append fixed sequences of path commands to a PathBuilder,
// plus a few string, table-info and property-reference helpers.

fun horizontalRelVerticalHorizontalVerticalRel(builder: PathBuilder, dx: Float, y: Float, x: Float, dy: Float) {
    // Example from current point (2, 3) with dx = 4, y = 10, x = 1, dy = -5: the pen goes to (6,
    // 3), then (6, 10), (1, 10) and (1, 5). The contour stays open.
    builder.horizontalLineToRelative(dx)
    builder.verticalLineTo(y)
    builder.horizontalLineTo(x)
    builder.verticalLineToRelative(dy)
}

/**
 * Differs from the previous helper only in the third step, where dx2 is an offset from the current
 * x rather than an absolute x.
 */
fun horizontalRelVerticalHorizontalRelVerticalRel(builder: PathBuilder, dx1: Float, y: Float, dx2: Float, dy: Float) {
    builder.horizontalLineToRelative(dx1)
    builder.verticalLineTo(y)
    builder.horizontalLineToRelative(dx2)
    builder.verticalLineToRelative(dy)
}

/**
 * Ends with close, which draws back to the start of the current contour. The caller keeps using
 * the same builder.
 */
fun horizontalVerticalHorizontalRelVerticalClose(builder: PathBuilder, x: Float, y1: Float, dx: Float, y2: Float) {
    builder.horizontalLineTo(x)
    builder.verticalLineTo(y1)
    builder.horizontalLineToRelative(dx)
    builder.verticalLineTo(y2)
    builder.close()
}

fun horizontalVerticalHorizontalVerticalRel(builder: PathBuilder, x1: Float, y: Float, x2: Float, dy: Float) {
    builder.horizontalLineTo(x1)
    builder.verticalLineTo(y)
    builder.horizontalLineTo(x2)
    builder.verticalLineToRelative(dy)
}

/**
 * Example with start (0, 0), dy = 5, lineDx = 3, lineDy = -2: the path passes (0, 5) and ends at
 * (3, 3).
 */
fun newPathMoveVerticalRelLineRel(startX: Float, startY: Float, dy: Float, lineDx: Float, lineDy: Float): PathBuilder {
    val builder = PathBuilder()
    builder.moveTo(startX, startY)
    builder.verticalLineToRelative(dy)
    builder.lineToRelative(lineDx, lineDy)
    return builder
}

/**
 * Uses each TableInfo's toString for its text.
 */
fun concatTableInfo(prefix: String, first: TableInfo, separator: String, second: TableInfo): String {
    return StringBuilder(prefix).append(first).append(separator).append(second).toString()
}

/**
 * Returns the builder unfinished so the caller can keep appending. The long is appended last even
 * though it is the first parameter.
 */
fun appendStringsThenLong(value: Long, prefix: String, first: String, second: String): StringBuilder {
    return StringBuilder(prefix).append(first).append(second).append(value)
}

fun <T> putColumnAndNewSet(
    columns: LinkedHashMap<String, TableInfo.Column>,
    name: String,
    column: TableInfo.Column,
): LinkedHashSet<T> {
    // An existing name gets its column replaced, and the entry keeps its original position in the
    // LinkedHashMap. The returned set is new, empty and unrelated to the map, with T chosen by the
    // caller.
    columns.put(name, column)
    return LinkedHashSet()
}

/**
 * Example from (1, 1) with dx = 4, x = 5, y = 6: the pen reaches (5, 1), then (5, 6), and close
 * returns to the contour's start. The returned list holds every node on the builder, not only
 * these three.
 */
fun horizontalRelLineCloseNodes(builder: PathBuilder, dx: Float, x: Float, y: Float): List<PathNode> {
    builder.horizontalLineToRelative(dx)
    builder.lineTo(x, y)
    builder.close()
    return builder.nodes
}

fun horizontalRelVerticalHorizontalVerticalCloseNodes(
    builder: PathBuilder,
    dx: Float,
    y1: Float,
    x: Float,
    y2: Float,
): List<PathNode> {
    builder.horizontalLineToRelative(dx)
    builder.verticalLineTo(y1)
    builder.horizontalLineTo(x)
    builder.verticalLineTo(y2)
    builder.close()
    return builder.nodes
}

fun propertyReference(owner: Class<*>, name: String, signature: String, flags: Int): KProperty1<*, *> {
    return Reflection.property1(PropertyReference1Impl(owner, name, signature, flags))
}

/**
 * Append order differs from parameter order: intValue = 7, longValue = 42 and separator ":" append
 * "42:7".
 */
fun appendLongStringInt(intValue: Int, longValue: Long, separator: String, builder: StringBuilder) {
    builder.append(longValue)
    builder.append(separator)
    builder.append(intValue)
}

/**
 * close must come before moveTo so that the earlier contour is the one closed. The new contour
 * then runs horizontally from (startX, startY) to x.
 */
fun closeMoveHorizontal(builder: PathBuilder, startX: Float, startY: Float, x: Float) {
    builder.close()
    builder.moveTo(startX, startY)
    builder.horizontalLineTo(x)
}

fun lineRelHorizontalVertical(builder: PathBuilder, dx: Float, dy: Float, x: Float, y: Float) {
    builder.lineToRelative(dx, dy)
    builder.horizontalLineTo(x)
    builder.verticalLineTo(y)
}

fun newPathMoveLineVertical(startX: Float, startY: Float, x: Float, y: Float, endY: Float): PathBuilder {
    val builder = PathBuilder()
    builder.moveTo(startX, startY)
    builder.lineTo(x, y)
    builder.verticalLineTo(endY)
    return builder
}

fun horizontalVerticalHorizontalRelVerticalCloseNodes(
    builder: PathBuilder,
    x: Float,
    y1: Float,
    dx: Float,
    y2: Float,
): List<PathNode> {
    builder.horizontalLineTo(x)
    builder.verticalLineTo(y1)
    builder.horizontalLineToRelative(dx)
    builder.verticalLineTo(y2)
    builder.close()
    return builder.nodes
}

/**
 * Uses the same close-then-move order, but the new contour starts with a vertical line to y.
 */
fun closeMoveVertical(builder: PathBuilder, startX: Float, startY: Float, y: Float) {
    builder.close()
    builder.moveTo(startX, startY)
    builder.verticalLineTo(y)
}

fun horizontalCloseMoveHorizontal(builder: PathBuilder, x1: Float, startX: Float, startY: Float, x2: Float) {
    builder.horizontalLineTo(x1)
    builder.close()
    builder.moveTo(startX, startY)
    builder.horizontalLineTo(x2)
}

/**
 * Example from (0, 0) with dx = 2, dy = 3, y = 8, x = -1: the points are (2, 3), (2, 8) and (-1,
 * 8), then close.
 */
fun lineRelVerticalHorizontalClose(builder: PathBuilder, dx: Float, dy: Float, y: Float, x: Float) {
    builder.lineToRelative(dx, dy)
    builder.verticalLineTo(y)
    builder.horizontalLineTo(x)
    builder.close()
}

fun newPathMoveVerticalRelHorizontalRelVertical(
    startX: Float,
    startY: Float,
    dy: Float,
    dx: Float,
    endY: Float,
): PathBuilder {
    val builder = PathBuilder()
    builder.moveTo(startX, startY)
    builder.verticalLineToRelative(dy)
    builder.horizontalLineToRelative(dx)
    builder.verticalLineTo(endY)
    return builder
}

/**
 * Example from (0, 0) with x = 4, dy = 2, dx = -1, y = 6: the points are (4, 0), (4, 2), (3, 2)
 * and (3, 6), then close.
 */
fun horizontalVerticalRelHorizontalRelVerticalCloseNodes(
    builder: PathBuilder,
    x: Float,
    dy: Float,
    dx: Float,
    y: Float,
): List<PathNode> {
    builder.horizontalLineTo(x)
    builder.verticalLineToRelative(dy)
    builder.horizontalLineToRelative(dx)
    builder.verticalLineTo(y)
    builder.close()
    return builder.nodes
}

fun horizontalLineClose(builder: PathBuilder, x1: Float, x: Float, y: Float) {
    builder.horizontalLineTo(x1)
    builder.lineTo(x, y)
    builder.close()
}

/**
 * The new contour's first line ends at startX + dx, not at an absolute x.
 */
fun horizontalCloseMoveHorizontalRel(builder: PathBuilder, x: Float, startX: Float, startY: Float, dx: Float) {
    builder.horizontalLineTo(x)
    builder.close()
    builder.moveTo(startX, startY)
    builder.horizontalLineToRelative(dx)
}

fun newPathMoveLineHorizontalRel(startX: Float, startY: Float, x: Float, y: Float, dx: Float): PathBuilder {
    val builder = PathBuilder()
    builder.moveTo(startX, startY)
    builder.lineTo(x, y)
    builder.horizontalLineToRelative(dx)
    return builder
}

/**
 * Only the first step is relative, so the end point is (x, y) whatever dy was.
 */
fun verticalRelHorizontalVertical(builder: PathBuilder, dy: Float, x: Float, y: Float) {
    builder.verticalLineToRelative(dy)
    builder.horizontalLineTo(x)
    builder.verticalLineTo(y)
}

fun closeMoveVerticalHorizontal(builder: PathBuilder, startX: Float, startY: Float, y: Float, x: Float) {
    builder.close()
    builder.moveTo(startX, startY)
    builder.verticalLineTo(y)
    builder.horizontalLineTo(x)
}

fun newPathMoveLineRelHorizontal(startX: Float, startY: Float, dx: Float, dy: Float, x: Float): PathBuilder {
    val builder = PathBuilder()
    builder.moveTo(startX, startY)
    builder.lineToRelative(dx, dy)
    builder.horizontalLineTo(x)
    return builder
}

/**
 * Example from (1, 1) with dy = 2, dx = 3, x = 0, y = 0: the points are (1, 3), (4, 3) and (0, 0),
 * then close.
 */
fun verticalRelHorizontalRelLineClose(builder: PathBuilder, dy: Float, dx: Float, x: Float, y: Float) {
    builder.verticalLineToRelative(dy)
    builder.horizontalLineToRelative(dx)
    builder.lineTo(x, y)
    builder.close()
}

/**
 * Example with start (1, 1), y = 4, x = 6, dy = -2: the path passes (1, 4) and (6, 4) and ends at
 * (6, 2).
 */
fun newPathMoveVerticalHorizontalVerticalRel(startX: Float, startY: Float, y: Float, x: Float, dy: Float): PathBuilder {
    val builder = PathBuilder()
    builder.moveTo(startX, startY)
    builder.verticalLineTo(y)
    builder.horizontalLineTo(x)
    builder.verticalLineToRelative(dy)
    return builder
}

/**
 * Example from (0, 0) with x1 = 3, dy1 = 2, x2 = 1, dy2 = 2: the path passes (3, 0), (3, 2) and
 * (1, 2) and ends at (1, 4).
 */
fun horizontalVerticalRelHorizontalVerticalRel(builder: PathBuilder, x1: Float, dy1: Float, x2: Float, dy2: Float) {
    builder.horizontalLineTo(x1)
    builder.verticalLineToRelative(dy1)
    builder.horizontalLineTo(x2)
    builder.verticalLineToRelative(dy2)
}
