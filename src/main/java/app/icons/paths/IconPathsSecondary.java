/*
 * More static PathBuilder command runs in the same three groups. The new* methods create a builder
 * and start it with moveTo, the append* methods extend a builder in progress, and the finish*
 * methods close the subpath and return getNodes(). Each method takes a plain PathBuilder, so
 * builders from either helper class can be passed freely between them. Floats are consumed left to
 * right. A ...To value is absolute, and a ...Relative value is an offset from the current point.
 */
package app.icons.paths;

import androidx.compose.ui.graphics.vector.PathBuilder;

import java.util.List;

public abstract class IconPathsSecondary {
	/**
	 * After closing, starts at (f,f2) and adds two offsets. With (2,2,4,3) the path visits (6,2),
	 * then (6,5).
	 */
	public static final void appendClosedMoveRelativeHV(PathBuilder builder, float f, float f2, float f3, float f4) {
		builder.close();
		builder.moveTo(f, f2);
		builder.horizontalLineToRelative(f3);
		builder.verticalLineToRelative(f4);
	}

	/**
	 * Only the middle point is absolute. From (0,0) with 2, 5, 5, -1, the path visits (2,0), (5,5)
	 * and (4,5), then closes.
	 */
	public static final void appendHorizontalLineHorizontalClosed(PathBuilder builder, float f, float f2, float f3, float f4) {
		builder.horizontalLineToRelative(f);
		builder.lineTo(f2, f3);
		builder.horizontalLineToRelative(f4);
		builder.close();
	}

	/**
	 * From (0,0) with 4, 2, 3, -2, the path visits (4,0), (4,2), (7,2) and (7,0).
	 */
	public static final void appendHorizontalRelativeZigzag(PathBuilder builder, float f, float f2, float f3, float f4) {
		builder.horizontalLineTo(f);
		builder.verticalLineToRelative(f2);
		builder.horizontalLineToRelative(f3);
		builder.verticalLineToRelative(f4);
	}

	/**
	 * Every value is absolute. With (1,1,5,8) the path visits (1,1), (5,1) and (5,8).
	 */
	public static final void appendLineHorizontalVertical(PathBuilder builder, float f, float f2, float f3, float f4) {
		builder.lineTo(f, f2);
		builder.horizontalLineTo(f3);
		builder.verticalLineTo(f4);
	}

	public static final void appendLineRelativeHV(PathBuilder builder, float f, float f2, float f3, float f4) {
		builder.lineTo(f, f2);
		builder.horizontalLineToRelative(f3);
		builder.verticalLineToRelative(f4);
	}

	/**
	 * Same as appendLineVerticalHorizontalRelative except that the final x is absolute.
	 */
	public static final void appendLineVerticalHorizontalAbsolute(PathBuilder builder, float f, float f2, float f3, float f4) {
		builder.lineTo(f, f2);
		builder.verticalLineTo(f3);
		builder.horizontalLineTo(f4);
	}

	/**
	 * With (2,2,6,3) the path visits (2,2), then (2,6), then (5,6), because the last value is
	 * added to x.
	 */
	public static final void appendLineVerticalHorizontalRelative(PathBuilder builder, float f, float f2, float f3, float f4) {
		builder.lineTo(f, f2);
		builder.verticalLineTo(f3);
		builder.horizontalLineToRelative(f4);
	}

	/**
	 * Unlike the finish* methods, this returns nothing, so the builder can take a new moveTo
	 * afterwards.
	 */
	public static final void appendLinesClosed(PathBuilder builder, float f, float f2, float f3, float f4) {
		builder.lineTo(f, f2);
		builder.lineTo(f3, f4);
		builder.close();
	}

	/**
	 * With (1,2,5,5), the path steps 1 right and 2 down, closes, and then starts a new subpath at
	 * (5,5).
	 */
	public static final void appendRelativeHVClosedMove(PathBuilder builder, float f, float f2, float f3, float f4) {
		builder.horizontalLineToRelative(f);
		builder.verticalLineToRelative(f2);
		builder.close();
		builder.moveTo(f3, f4);
	}

	public static final void appendRelativeLineClosedMove(PathBuilder builder, float f, float f2, float f3, float f4) {
		builder.lineToRelative(f, f2);
		builder.close();
		builder.moveTo(f3, f4);
	}

	/**
	 * From (0,0) with 2, 2, 3, -1, the path visits (2,2), (2,5) and (1,5).
	 */
	public static final void appendRelativeLineRelativeVH(PathBuilder builder, float f, float f2, float f3, float f4) {
		builder.lineToRelative(f, f2);
		builder.verticalLineToRelative(f3);
		builder.horizontalLineToRelative(f4);
	}

	/**
	 * From (1,1) with 2, 0, 6, the path visits (3,1), then (3,6), then closes.
	 */
	public static final void appendRelativeLineVerticalClosed(PathBuilder builder, float f, float f2, float f3) {
		builder.lineToRelative(f, f2);
		builder.verticalLineTo(f3);
		builder.close();
	}

	public static final void appendRelativeLineVerticalHorizontal(PathBuilder builder, float f, float f2, float f3, float f4) {
		builder.lineToRelative(f, f2);
		builder.verticalLineTo(f3);
		builder.horizontalLineToRelative(f4);
	}

	/**
	 * Both points are offsets, each taken from the point before. From (0,0) with 2, 0, 0, 2, the
	 * path visits (2,0) and (2,2).
	 */
	public static final void appendRelativeLinesClosed(PathBuilder builder, float f, float f2, float f3, float f4) {
		builder.lineToRelative(f, f2);
		builder.lineToRelative(f3, f4);
		builder.close();
	}

	/**
	 * The path moves f along y, closes, then restarts at (f2,f3) with no connecting segment.
	 */
	public static final void appendRelativeVerticalClosedMove(PathBuilder builder, float f, float f2, float f3) {
		builder.verticalLineToRelative(f);
		builder.close();
		builder.moveTo(f2, f3);
	}

	public static final void appendRelativeVerticalHorizontalClosed(PathBuilder builder, float f, float f2, float f3) {
		builder.verticalLineToRelative(f);
		builder.horizontalLineToRelative(f2);
		builder.verticalLineToRelative(f3);
		builder.close();
	}

	/**
	 * Every value is an offset. From (0,0) with 1, 2, 3, 4, the path visits (0,1), (2,1), (2,4)
	 * and (6,4).
	 */
	public static final void appendRelativeZigzag(PathBuilder builder, float f, float f2, float f3, float f4) {
		builder.verticalLineToRelative(f);
		builder.horizontalLineToRelative(f2);
		builder.verticalLineToRelative(f3);
		builder.horizontalLineToRelative(f4);
	}

	/**
	 * Only the first value is absolute. From (5,0) with 2, 3, 1, -1, the path visits (5,2), (8,2),
	 * (8,3) and (7,3).
	 */
	public static final void appendVerticalHorizontalRelativeZigzag(PathBuilder builder, float f, float f2, float f3, float f4) {
		builder.verticalLineTo(f);
		builder.horizontalLineToRelative(f2);
		builder.verticalLineToRelative(f3);
		builder.horizontalLineToRelative(f4);
	}

	public static final List finishLineHorizontalVerticalRelativeClosed(PathBuilder builder, float f, float f2, float f3, float f4) {
		builder.lineTo(f, f2);
		builder.horizontalLineToRelative(f3);
		builder.verticalLineToRelative(f4);
		builder.close();
		return builder.getNodes();
	}

	/**
	 * A zero offset adds a segment of no length, then closes.
	 */
	public static final List finishRelativeLineClosed(PathBuilder builder, float f, float f2) {
		builder.lineToRelative(f, f2);
		builder.close();
		return builder.getNodes();
	}

	public static final List finishRelativeLineVerticalClosed(PathBuilder builder, float f, float f2, float f3) {
		builder.lineToRelative(f, f2);
		builder.verticalLineTo(f3);
		builder.close();
		return builder.getNodes();
	}

	/**
	 * From (0,0) with 2, 2, 3, the path visits (2,2), then (2,5), then closes.
	 */
	public static final List finishRelativeLineVerticalRelativeClosed(PathBuilder builder, float f, float f2, float f3) {
		builder.lineToRelative(f, f2);
		builder.verticalLineToRelative(f3);
		builder.close();
		return builder.getNodes();
	}

	public static final List finishRelativeVerticalClosed(PathBuilder builder, float f) {
		builder.verticalLineToRelative(f);
		builder.close();
		return builder.getNodes();
	}

	/**
	 * Only the last x is absolute. From (0,0) with 2, 3, 1, 0, the path visits (0,2), (3,2), (3,3)
	 * and (0,3), then closes.
	 */
	public static final List finishRelativeZigzagClosed(PathBuilder builder, float f, float f2, float f3, float f4) {
		builder.verticalLineToRelative(f);
		builder.horizontalLineToRelative(f2);
		builder.verticalLineToRelative(f3);
		builder.horizontalLineTo(f4);
		builder.close();
		return builder.getNodes();
	}

	public static final List finishVerticalClosed(PathBuilder builder, float f) {
		builder.verticalLineTo(f);
		builder.close();
		return builder.getNodes();
	}

	/**
	 * From (1,1) with 3, 2, -1, the path goes down to (1,4), then to (3,3), then closes.
	 */
	public static final List finishVerticalRelativeLineClosed(PathBuilder builder, float f, float f2, float f3) {
		builder.verticalLineToRelative(f);
		builder.lineToRelative(f2, f3);
		builder.close();
		return builder.getNodes();
	}

	/**
	 * Returns a builder holding only the move, ready for any append* or finish* call.
	 */
	public static final PathBuilder newMove(float f, float f2) {
		PathBuilder builder = new PathBuilder();
		builder.moveTo(f, f2);
		return builder;
	}

	public static final PathBuilder newMoveHorizontalVerticalRelativeMix(float f, float f2, float f3, float f4, float f5) {
		PathBuilder builder = new PathBuilder();
		builder.moveTo(f, f2);
		builder.horizontalLineTo(f3);
		builder.verticalLineToRelative(f4);
		builder.horizontalLineToRelative(f5);
		return builder;
	}

	/**
	 * Unlike the other new* methods, this one closes before returning. Later commands therefore
	 * follow a finished subpath, not an open one.
	 */
	public static final PathBuilder newMoveRelativeClosedShape(float f, float f2, float f3, float f4, float f5) {
		PathBuilder builder = new PathBuilder();
		builder.moveTo(f, f2);
		builder.horizontalLineToRelative(f3);
		builder.verticalLineToRelative(f4);
		builder.horizontalLineToRelative(f5);
		builder.close();
		return builder;
	}

	/**
	 * With (0,0,4,2) the path visits (0,4), then (2,4).
	 */
	public static final PathBuilder newMoveVerticalHorizontalRelative(float f, float f2, float f3, float f4) {
		PathBuilder builder = new PathBuilder();
		builder.moveTo(f, f2);
		builder.verticalLineToRelative(f3);
		builder.horizontalLineToRelative(f4);
		return builder;
	}
}
