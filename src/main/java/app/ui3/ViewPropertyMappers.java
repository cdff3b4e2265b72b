/*
 * Static helpers that register named view properties with an inspector PropertyMapper, each
 * returning the integer id the mapper assigns; the file also has an exception factory and a window
 * setting. Auto-size text properties go through mapInt or mapIntEnum, tint colours and tint modes
 * go through mapObject, and baselineAligned goes through mapBoolean. The returned ids belong with
 * the mapper that produced them and are what a PropertyReader later uses to report values.
 */
package app.ui3;

import android.view.Window;
import android.view.inspector.InspectionCompanion;
import android.view.inspector.PropertyMapper;

import java.util.function.IntFunction;

public abstract class ViewPropertyMappers {

    public static int mapAutoSizeMaxTextSize(PropertyMapper map, int id) {
        // The id argument is the attribute resource id that links the property name to its XML
        // attribute; the returned int is the mapper's own property id.
        return map.mapInt("autoSizeMaxTextSize", id);
    }

    public static int mapAutoSizeMinTextSize(PropertyMapper map, int id) {
        return map.mapInt("autoSizeMinTextSize", id);
    }

    public static int mapAutoSizeStepGranularity(PropertyMapper map, int id) {
        return map.mapInt("autoSizeStepGranularity", id);
    }

    public static int mapAutoSizeTextType(
            PropertyMapper map, int id, IntFunction ids) {
        // The IntFunction turns each stored int value into its enum name for display, so auto-size
        // types appear by name rather than number.
        return map.mapIntEnum("autoSizeTextType", id, ids);
    }

    public static int mapBackgroundTint(PropertyMapper map, int id) {
        // Tints and tint modes are mapped as objects because their values are a ColorStateList and
        // a blend or porter-duff mode, not primitives.
        return map.mapObject("backgroundTint", id);
    }

    public static int mapBackgroundTintMode(PropertyMapper map, int id) {
        return map.mapObject("backgroundTintMode", id);
    }

    public static int mapBaselineAligned(PropertyMapper map) {
        // The only mapper without a caller-supplied id; it always uses the framework attribute
        // android.R.attr.baselineAligned.
        return map.mapBoolean("baselineAligned", android.R.attr.baselineAligned);
    }

    public static int mapButtonTint(PropertyMapper map, int id) {
        return map.mapObject("buttonTint", id);
    }

    public static int mapButtonTintMode(PropertyMapper map, int id) {
        return map.mapObject("buttonTintMode", id);
    }

    public static int mapCheckMarkTint(PropertyMapper map, int id) {
        return map.mapObject("checkMarkTint", id);
    }

    public static int mapCheckMarkTintMode(PropertyMapper map, int id) {
        return map.mapObject("checkMarkTintMode", id);
    }

    public static int mapTint(PropertyMapper map, int id) {
        return map.mapObject("tint", id);
    }

    public static int mapTintMode(PropertyMapper map, int id) {
        return map.mapObject("tintMode", id);
    }

    public static int mapDrawableTint(PropertyMapper map, int id) {
        return map.mapObject("drawableTint", id);
    }

    public static int mapDrawableTintMode(PropertyMapper map, int id) {
        return map.mapObject("drawableTintMode", id);
    }

    public static InspectionCompanion.UninitializedPropertyMapException
            newUninitializedPropertyMapException() {
        // InspectionCompanion.readProperties throws this exception when it is called before
        // mapProperties has assigned ids.
        return new InspectionCompanion.UninitializedPropertyMapException();
    }

    public static void disableStatusBarContrast(Window window) {
        // Passing false stops the system from drawing a contrast scrim behind a transparent status
        // bar, leaving legibility to the app's own colours.
        window.setStatusBarContrastEnforced(false);
    }
}
