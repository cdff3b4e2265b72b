/*
 * Static helpers that append fixed sequences of drawing commands to a Compose PathBuilder, plus a
 * map-capacity helper and two string helpers. Each path helper mutates the builder it is given, in
 * call order. The build* helpers start a new builder with a moveTo, other helpers extend it, and
 * the finish* helpers close the current subpath and return the node list. PathBuilder calls ending
 * in Relative take offsets from the current point, while the rest take absolute coordinates. As a
 * result, the same numbers draw different shapes depending on where the previous call left the
 * pen.
 */
package graphics.pathshapes;

import androidx.compose.ui.graphics.vector.PathBuilder;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.ranges.RangesKt;

public abstract class PathShapes {
    /**
     * Example: from (0,0), arguments (4, 2, 3, 5) draw to (4,0), (4,2), (7,2) and (7,5). The close
     * call then adds the segment back to the subpath start.
     */
    public static void zigzagClosed(PathBuilder pathBuilder, float r1, float y, float r3, float y2) {
        pathBuilder.horizontalLineToRelative(r1);
        pathBuilder.verticalLineTo(y);
        pathBuilder.horizontalLineToRelative(r3);
        pathBuilder.verticalLineTo(y2);
        pathBuilder.close();
    }

    /**
     * Only the first step is relative. For example, from (1,1) with (2, 4, 0) the path goes to
     * (3,1), then (3,4), then (0,4), then closes.
     */
    public static void notchedClosedPath(PathBuilder pathBuilder, float r1, float y, float x) {
        pathBuilder.horizontalLineToRelative(r1);
        pathBuilder.verticalLineTo(y);
        pathBuilder.horizontalLineTo(x);
        pathBuilder.close();
    }

    /**
     * Leaves the subpath open, with the pen at (x2, y), so further commands continue from there.
     */
    public static void zigzagOpen(PathBuilder pathBuilder, float r1, float x, float y, float x2) {
        pathBuilder.horizontalLineToRelative(r1);
        pathBuilder.lineTo(x, y);
        pathBuilder.horizontalLineTo(x2);
    }

    /**
     * The moveTo after close starts a new subpath at (x, y2), and dy2 is measured from that point.
     */
    public static void closeThenMoveDown(PathBuilder pathBuilder, float y, float x, float y2, float dy2) {
        pathBuilder.verticalLineTo(y);
        pathBuilder.close();
        pathBuilder.moveTo(x, y2);
        pathBuilder.verticalLineToRelative(dy2);
    }

    // Map capacity for the list's size, but never below the given minimum
    public static int capacityForList(int i, List list) {
        // collectionSizeOrDefault uses 10 when the list is not a Collection. The final coercion
        // means that with i = 16 even a short list gets 16.
        return RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(list, 10)), i);
    }

    /**
     * Returns the builder without closing it, so callers can extend it. For example, (1, 2, 5, 3)
     * leaves the pen at (5,5).
     */
    public static PathBuilder buildHookPath(float x, float y, float x2, float dy) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(x, y);
        pathBuilder.horizontalLineTo(x2);
        pathBuilder.verticalLineToRelative(dy);
        return pathBuilder;
    }

    /**
     * For example, (0, 0, 2, 2, 6) passes through (2,2) and ends at (2,6), still open.
     */
    public static PathBuilder buildStepPath(float x, float y, float dx, float dy, float y2) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(x, y);
        pathBuilder.lineToRelative(dx, dy);
        pathBuilder.verticalLineTo(y2);
        return pathBuilder;
    }

    /**
     * The list is appended through its string form between the two strings.
     */
    public static String joinWithList(String str, List list, String str2) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(list);
        sb.append(str2);
        return sb.toString();
    }

    /**
     * Returns every node accumulated in the builder so far, including this close.
     */
    public static List finishRelativeCorner(PathBuilder pathBuilder, float f, float f2) {
        pathBuilder.verticalLineToRelative(f);
        pathBuilder.horizontalLineToRelative(f2);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    /**
     * The returned nodes include everything appended since the builder was created, not just these
     * three steps.
     */
    public static List finishLineCorner(PathBuilder pathBuilder, float f, float f2, float f3) {
        pathBuilder.lineTo(f, f2);
        pathBuilder.horizontalLineToRelative(f3);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    public static List finishStepCorner(PathBuilder pathBuilder, float f, float f2, float f3, float f4) {
        pathBuilder.lineTo(f, f2);
        pathBuilder.verticalLineToRelative(f3);
        pathBuilder.horizontalLineToRelative(f4);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    /**
     * Appends i, then str, then j, which is not parameter order. For example, (3, 7L, "-", sb)
     * appends 3-7.
     */
    public static void appendMixed(int i, long j, String str, StringBuilder sb) {
        sb.append(i);
        sb.append(str);
        sb.append(j);
    }

    /**
     * Same as drawCornerTab, except that the horizontal step here is relative.
     */
    public static void drawLeftTab(PathBuilder pathBuilder, float f, float f2, float f3) {
        pathBuilder.lineTo(f, f2);
        pathBuilder.horizontalLineToRelative(f3);
        pathBuilder.close();
    }

    /**
     * Leaves the subpath open. The pen ends at the start point plus (f2 + f4, f + f3).
     */
    public static void drawRelativeStep(PathBuilder pathBuilder, float f, float f2, float f3, float f4) {
        pathBuilder.verticalLineToRelative(f);
        pathBuilder.lineToRelative(f2, f3);
        pathBuilder.horizontalLineToRelative(f4);
    }

    /**
     * Closes from (f2, f3) back to the subpath start, then returns all nodes.
     */
    public static List finishHorizontalCorner(PathBuilder pathBuilder, float f, float f2, float f3) {
        pathBuilder.horizontalLineTo(f);
        pathBuilder.lineTo(f2, f3);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    /**
     * For example, from (1,1) with (2, 3, 4) the path goes to (3,4), then (3,8), then closes.
     */
    public static void drawRelativeTab(PathBuilder pathBuilder, float f, float f2, float f3) {
        pathBuilder.lineToRelative(f, f2);
        pathBuilder.verticalLineToRelative(f3);
        pathBuilder.close();
    }

    /**
     * The moveTo lifts the pen, so no line joins x = f to (f2, f3). The second stroke runs
     * horizontally at height f3 to x = f4.
     */
    public static void drawGapLine(PathBuilder pathBuilder, float f, float f2, float f3, float f4) {
        pathBuilder.horizontalLineTo(f);
        pathBuilder.moveTo(f2, f3);
        pathBuilder.horizontalLineTo(f4);
    }

    /**
     * The middle step is relative, so the box width equals f2 no matter where the pen starts.
     */
    public static List finishVerticalBox(PathBuilder pathBuilder, float f, float f2, float f3) {
        pathBuilder.verticalLineTo(f);
        pathBuilder.horizontalLineToRelative(f2);
        pathBuilder.verticalLineTo(f3);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    /**
     * Closes the subpath and starts a new one at (f2, f3) without drawing to it.
     */
    public static void closeAndMove(PathBuilder pathBuilder, float f, float f2, float f3) {
        pathBuilder.verticalLineTo(f);
        pathBuilder.close();
        pathBuilder.moveTo(f2, f3);
    }

    /**
     * Only the last step is absolute, so the pen ends at x = f4 whatever f2 is.
     */
    public static void drawZigzagRelative(PathBuilder pathBuilder, float f, float f2, float f3, float f4) {
        pathBuilder.verticalLineToRelative(f);
        pathBuilder.horizontalLineToRelative(f2);
        pathBuilder.verticalLineToRelative(f3);
        pathBuilder.horizontalLineTo(f4);
    }

    /**
     * Returns the nodes after closing back from (f2, f3).
     */
    public static List finishVerticalTab(PathBuilder pathBuilder, float f, float f2, float f3) {
        pathBuilder.verticalLineTo(f);
        pathBuilder.lineTo(f2, f3);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    /**
     * Ends open at x equal to the start x plus f2, and y = f3.
     */
    public static void drawVerticalHook(PathBuilder pathBuilder, float f, float f2, float f3) {
        pathBuilder.verticalLineToRelative(f);
        pathBuilder.horizontalLineToRelative(f2);
        pathBuilder.verticalLineTo(f3);
    }

    /**
     * The last two steps are absolute, so the corner before closing is (f3, f4).
     */
    public static void drawSquareTail(PathBuilder pathBuilder, float f, float f2, float f3, float f4) {
        pathBuilder.lineTo(f, f2);
        pathBuilder.horizontalLineTo(f3);
        pathBuilder.verticalLineTo(f4);
        pathBuilder.close();
    }

    /**
     * The diagonal step is relative and the horizontal step absolute. For example, from (0,0) with
     * (2, 3, 5) the path goes to (2,3), then (5,3), then closes.
     */
    public static void drawTailRelative(PathBuilder pathBuilder, float f, float f2, float f3) {
        pathBuilder.lineToRelative(f, f2);
        pathBuilder.horizontalLineTo(f3);
        pathBuilder.close();
    }

    /**
     * The final vertical step is absolute, so the height before closing is set by f4 and not by
     * f2.
     */
    public static void drawBoxOutline(PathBuilder pathBuilder, float f, float f2, float f3, float f4) {
        pathBuilder.horizontalLineToRelative(f);
        pathBuilder.verticalLineToRelative(f2);
        pathBuilder.horizontalLineToRelative(f3);
        pathBuilder.verticalLineTo(f4);
        pathBuilder.close();
    }

    /**
     * Closes after a relative horizontal step, then starts a new subpath at (f2, f3).
     */
    public static void closeAndMoveRight(PathBuilder pathBuilder, float f, float f2, float f3) {
        pathBuilder.horizontalLineToRelative(f);
        pathBuilder.close();
        pathBuilder.moveTo(f2, f3);
    }

    /**
     * Leaves the subpath open. The pen ends at the start point plus (f + f3, f2 + f4).
     */
    public static void drawDiagonalStep(PathBuilder pathBuilder, float f, float f2, float f3, float f4) {
        pathBuilder.horizontalLineToRelative(f);
        pathBuilder.verticalLineToRelative(f2);
        pathBuilder.lineToRelative(f3, f4);
    }

    /**
     * Both line steps are absolute, so the pen's position before the call does not affect the
     * corner.
     */
    public static void drawCornerTab(PathBuilder pathBuilder, float f, float f2, float f3) {
        pathBuilder.lineTo(f, f2);
        pathBuilder.horizontalLineTo(f3);
        pathBuilder.close();
    }

    /**
     * The first and last steps are absolute, and the middle two are relative to the pen at that
     * moment.
     */
    public static void drawClosedSteps(PathBuilder pathBuilder, float f, float f2, float f3, float f4) {
        pathBuilder.verticalLineTo(f);
        pathBuilder.horizontalLineToRelative(f2);
        pathBuilder.verticalLineToRelative(f3);
        pathBuilder.horizontalLineTo(f4);
        pathBuilder.close();
    }

    /**
     * Leaves the subpath open. The pen ends at (start x + f2, f + f3).
     */
    public static void drawVerticalSteps(PathBuilder pathBuilder, float f, float f2, float f3) {
        pathBuilder.verticalLineTo(f);
        pathBuilder.horizontalLineToRelative(f2);
        pathBuilder.verticalLineToRelative(f3);
    }
}
