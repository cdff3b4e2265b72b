/*
 * Static wrappers that each forward to a single framework call: two set activity window flags, one
 * reports an autofill virtual view's visibility, and one builds a DelegateLastClassLoader.
 */
package app.ui3;

import android.app.Activity;
import android.view.View;
import android.view.autofill.AutofillManager;

import dalvik.system.DelegateLastClassLoader;

public abstract class ActivityWindowHelper {

    public static void turnScreenOn(Activity activity) {
        activity.setTurnScreenOn(true);
    }

    public static void showWhenLocked(Activity activity) {
        activity.setShowWhenLocked(true);
    }

    public static void notifyViewVisibility(
            View view, AutofillManager autofillManager, int virtualId, boolean isVisible) {
        // The virtualId selects a virtual child inside view, so one view can report visibility for
        // several autofill targets.
        autofillManager.notifyViewVisibilityChanged(view, virtualId, isVisible);
    }

    public static void noOp() {
    }

    public static DelegateLastClassLoader createDelegateLastClassLoader(
              ClassLoader parent, String dexPath, String librarySearchPath) {
        // The parameter order differs from the constructor's (dexPath, librarySearchPath, parent);
        // the loader searches dexPath before delegating to parent.
        return new DelegateLastClassLoader(dexPath, librarySearchPath, parent);
    }
}
