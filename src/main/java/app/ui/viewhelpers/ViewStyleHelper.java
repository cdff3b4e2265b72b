/*
 * Two one-line setters: one sets a TextView's line height to 10 pixels, the other sets an
 * AnimatedImageDrawable's repeat count to 0.
 */
package app.ui.viewhelpers;

import android.graphics.drawable.AnimatedImageDrawable;
import android.widget.TextView;

public abstract class ViewStyleHelper {
	public static void compactLineHeight(TextView view) {
		view.setLineHeight(10);
	}

	public static void disableRepeatCount(AnimatedImageDrawable drawable) {
		drawable.setRepeatCount(0);
	}
}
