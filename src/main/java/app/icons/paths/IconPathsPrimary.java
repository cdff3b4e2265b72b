/*
 * Static helpers that issue fixed runs of Compose PathBuilder commands, so that vector icon paths
 * can be written as short calls. The new* methods create a builder, move to the first two floats
 * and add a few segments. The append* methods add commands to a builder already in use. The
 * finish* methods add the last segments, close the subpath and return builder.getNodes(). The
 * return types chain them: a new* builder, then any number of append* calls, then one finish*.
 * Floats are consumed left to right. A ...To value is absolute, and a ...Relative value is an
 * offset from the current point.
 */
package app.icons.paths;

import androidx.compose.ui.graphics.vector.PathBuilder;

import java.util.List;

public abstract class IconPathsPrimary {
	/**
	 * Starting at (2,2) with arguments 8, 6, 2, the path runs to (2,8), then (6,8), then (6,2),
	 * and then closes.
	 */
	public static final void appendAbsoluteVHVClosed(PathBuilder builder, float f, float f2, float f3) {
		builder.verticalLineTo(f);
		builder.horizontalLineTo(f2);
		builder.verticalLineTo(f3);
		builder.close();
	}

	/**
	 * The close ends the previous subpath before moveTo starts a new one, so no line joins them.
	 * With (1,1,4,9) the path runs from (1,1) to (5,1), then down to the absolute y 9, at (5,9).
	 */
	public static final void appendClosedMoveHorizontal(PathBuilder builder, float f, float f2, float f3, float f4) {
		builder.close();
		builder.moveTo(f, f2);
		builder.horizontalLineToRelative(f3);
		builder.verticalLineTo(f4);
	}

	public static final void appendClosedMoveLine(PathBuilder builder, float f, float f2, float f3, float f4) {
		builder.close();
		builder.moveTo(f, f2);
		builder.lineTo(f3, f4);
	}

	public static final void appendClosedMoveLineRelative(PathBuilder builder, float f, float f2, float f3, float f4) {
		builder.close();
		builder.moveTo(f, f2);
		builder.lineToRelative(f3, f4);
	}

	/**
	 * Because moveTo follows close, the next commands begin a new subpath at (f2,f3).
	 */
	public static final void appendHorizontalClosedMove(PathBuilder builder, float f, float f2, float f3) {
		builder.horizontalLineTo(f);
		builder.close();
		builder.moveTo(f2, f3);
	}

	/**
	 * The first value is absolute and the next two are offsets. From (0,5) with 10, 3, -4, the
	 * path visits (10,5), then (10,8), then (6,8).
	 */
	public static final void appendHorizontalRelativeVH(PathBuilder builder, float f, float f2, float f3) {
		builder.horizontalLineTo(f);
		builder.verticalLineToRelative(f2);
		builder.horizontalLineToRelative(f3);
	}

	/**
	 * From any point with (2,2,8,3), the path goes to (2,2), then (8,2), then down 3 to (8,5).
	 */
	public static final void appendLineHorizontalRelativeVertical(PathBuilder builder, float f, float f2, float f3, float f4) {
		builder.lineTo(f, f2);
		builder.horizontalLineTo(f3);
		builder.verticalLineToRelative(f4);
	}

	public static final void appendLineRelativeHVClosed(PathBuilder builder, float f, float f2, float f3, float f4) {
		builder.lineTo(f, f2);
		builder.horizontalLineToRelative(f3);
		builder.verticalLineToRelative(f4);
		builder.close();
	}

	/**
	 * Starts a new subpath with no close. With (1,1,6,4) the path goes (1,1), then (6,1), then
	 * (6,5).
	 */
	public static final void appendMoveAbsoluteHRelativeV(PathBuilder builder, float f, float f2, float f3, float f4) {
		builder.moveTo(f, f2);
		builder.horizontalLineTo(f3);
		builder.verticalLineToRelative(f4);
	}

	public static final void appendMoveRelativeHV(PathBuilder builder, float f, float f2, float f3, float f4) {
		builder.moveTo(f, f2);
		builder.horizontalLineToRelative(f3);
		builder.verticalLineToRelative(f4);
	}

	public static final void appendRelativeVHVerticalClosed(PathBuilder builder, float f, float f2, float f3) {
		builder.verticalLineToRelative(f);
		builder.horizontalLineToRelative(f2);
		builder.verticalLineTo(f3);
		builder.close();
	}

	public static final void appendVerticalClosedMoveH(PathBuilder builder, float f, float f2, float f3, float f4) {
		builder.verticalLineTo(f);
		builder.close();
		builder.moveTo(f2, f3);
		builder.horizontalLineToRelative(f4);
	}

	public static final void appendVerticalClosedMoveHorizontal(PathBuilder builder, float f, float f2, float f3, float f4) {
		builder.verticalLineTo(f);
		builder.close();
		builder.moveTo(f2, f3);
		builder.horizontalLineTo(f4);
	}

	/**
	 * The vertical steps are offsets and the horizontal targets are absolute. From (0,0) with 2,
	 * 5, 3, 1, the path visits (0,2), (5,2), (5,5) and (1,5).
	 */
	public static final void appendVerticalHorizontalAlternating(PathBuilder builder, float f, float f2, float f3, float f4) {
		builder.verticalLineToRelative(f);
		builder.horizontalLineTo(f2);
		builder.verticalLineToRelative(f3);
		builder.horizontalLineTo(f4);
	}

	/**
	 * From (4,4) with 2, 3, 10, -1, the path visits (4,6), then (7,6), then the absolute y 10 at
	 * (7,10), then (6,10).
	 */
	public static final void appendVerticalRelativeZigzag(PathBuilder builder, float f, float f2, float f3, float f4) {
		builder.verticalLineToRelative(f);
		builder.horizontalLineToRelative(f2);
		builder.verticalLineTo(f3);
		builder.horizontalLineToRelative(f4);
	}

	/**
	 * Close is the last command added before the node list is taken, so the returned list ends
	 * with the closing node.
	 */
	public static final List finishAbsoluteHVClosed(PathBuilder builder, float f, float f2) {
		builder.horizontalLineTo(f);
		builder.verticalLineTo(f2);
		builder.close();
		return builder.getNodes();
	}

	/**
	 * Both segments are offsets. From (0,0) with 3, 0, 0, 3, the path visits (3,0) and (3,3), then
	 * closes.
	 */
	public static final List finishAllRelativeLinesClosed(PathBuilder builder, float f, float f2, float f3, float f4) {
		builder.lineToRelative(f, f2);
		builder.lineToRelative(f3, f4);
		builder.close();
		return builder.getNodes();
	}

	public static final List finishHorizontalClosed(PathBuilder builder, float f) {
		builder.horizontalLineTo(f);
		builder.close();
		return builder.getNodes();
	}

	public static final List finishLineHorizontalVerticalClosed(PathBuilder builder, float f, float f2, float f3, float f4) {
		builder.lineTo(f, f2);
		builder.horizontalLineTo(f3);
		builder.verticalLineToRelative(f4);
		builder.close();
		return builder.getNodes();
	}

	public static final List finishLineRelativeClosed(PathBuilder builder, float f, float f2, float f3, float f4) {
		builder.lineTo(f, f2);
		builder.lineToRelative(f3, f4);
		builder.close();
		return builder.getNodes();
	}

	public static final List finishLinesClosed(PathBuilder builder, float f, float f2, float f3, float f4) {
		builder.lineTo(f, f2);
		builder.lineTo(f3, f4);
		builder.close();
		return builder.getNodes();
	}

	/**
	 * A relative horizontal step followed by an absolute vertical target. From (1,1) with 4, 7,
	 * the path visits (5,1), then (5,7), then closes.
	 */
	public static final List finishMixedHVClosed(PathBuilder builder, float f, float f2) {
		builder.horizontalLineToRelative(f);
		builder.verticalLineTo(f2);
		builder.close();
		return builder.getNodes();
	}

	public static final List finishRelativeHVClosed(PathBuilder builder, float f, float f2) {
		builder.horizontalLineToRelative(f);
		builder.verticalLineToRelative(f2);
		builder.close();
		return builder.getNodes();
	}

	/**
	 * The first point is an offset and the second is absolute. From (2,2) with 1, 1, 0, 6, the
	 * path visits (3,3), then (0,6).
	 */
	public static final List finishRelativeLinesClosed(PathBuilder builder, float f, float f2, float f3, float f4) {
		builder.lineToRelative(f, f2);
		builder.lineTo(f3, f4);
		builder.close();
		return builder.getNodes();
	}

	/**
	 * newMoveHorizontal(2,3,10) draws from (2,3) to (10,3) and returns the open builder.
	 */
	public static final PathBuilder newMoveHorizontal(float f, float f2, float f3) {
		PathBuilder builder = new PathBuilder();
		builder.moveTo(f, f2);
		builder.horizontalLineTo(f3);
		return builder;
	}

	/**
	 * With (0,0,5,2,2) the path goes from (0,0) to (5,0), then to (7,2).
	 */
	public static final PathBuilder newMoveHorizontalLineRelative(float f, float f2, float f3, float f4, float f5) {
		PathBuilder builder = new PathBuilder();
		builder.moveTo(f, f2);
		builder.horizontalLineTo(f3);
		builder.lineToRelative(f4, f5);
		return builder;
	}

	/**
	 * The first two segments are absolute and the last is relative. With (1,1,6,4,-2) the path
	 * visits (6,1), then (6,4), then (4,4).
	 */
	public static final PathBuilder newMoveHorizontalVerticalMixed(float f, float f2, float f3, float f4, float f5) {
		PathBuilder builder = new PathBuilder();
		builder.moveTo(f, f2);
		builder.horizontalLineTo(f3);
		builder.verticalLineTo(f4);
		builder.horizontalLineToRelative(f5);
		return builder;
	}

	public static final PathBuilder newMoveLine(float f, float f2, float f3, float f4) {
		PathBuilder builder = new PathBuilder();
		builder.moveTo(f, f2);
		builder.lineTo(f3, f4);
		return builder;
	}

	public static final PathBuilder newMoveLineRelative(float f, float f2, float f3, float f4) {
		PathBuilder builder = new PathBuilder();
		builder.moveTo(f, f2);
		builder.lineToRelative(f3, f4);
		return builder;
	}

	/**
	 * Every segment after the move is an offset. With (0,0,3,2,-3) the path visits (3,0), (3,2)
	 * and (0,2), which leaves three sides of a rectangle open.
	 */
	public static final PathBuilder newMoveRelativeZigzag(float f, float f2, float f3, float f4, float f5) {
		PathBuilder builder = new PathBuilder();
		builder.moveTo(f, f2);
		builder.horizontalLineToRelative(f3);
		builder.verticalLineToRelative(f4);
		builder.horizontalLineToRelative(f5);
		return builder;
	}
}
