/*
 * Static helpers that wrap platform calls for reading the SDK extension level and for driving
 * window-inset animations through a controller. A caller first starts control with
 * controlInsetsAnimation, then pushes inset values through applyInsetsAndAlpha on the controller
 * it receives.
 */
package app.window.insets;

import android.graphics.Insets;
import android.os.CancellationSignal;
import android.os.ext.SdkExtensions;
import android.view.WindowInsetsAnimationControlListener;
import android.view.WindowInsetsAnimationController;
import android.view.WindowInsetsController;

public abstract class InsetsAnimationCompat {
    public static int getSdkExtensionVersion() {
        // Reads the extension version for API level 30, the level that added
        // WindowInsetsController.
        return SdkExtensions.getExtensionVersion(30);
    }

    public static WindowInsetsAnimationControlListener asInsetsAnimationListener(Object obj) {
        // Unchecked cast: throws ClassCastException if obj does not implement the listener
        // interface.
        return (WindowInsetsAnimationControlListener) obj;
    }

    public static void controlInsetsAnimation(WindowInsetsController windowInsetsController, int i2, CancellationSignal cancellationSignal, WindowInsetsAnimationControlListener windowInsetsAnimationControlListener) {
        // i2 selects the inset types to control; a duration of -1 leaves timing to the caller
        // driving the controller, and the null interpolator means no interpolation curve.
        windowInsetsController.controlWindowInsetsAnimation(i2, -1L, null, cancellationSignal, windowInsetsAnimationControlListener);
    }

    public static void applyInsetsAndAlpha(WindowInsetsAnimationController windowInsetsAnimationController, Insets insets) {
        // Alpha 1.0 keeps the insets fully opaque, and 0.0 reports the animation's progress as its
        // start.
        windowInsetsAnimationController.setInsetsAndAlpha(insets, 1.0f, 0.0f);
    }
}
