/*
 * Four permission outcomes, each paired with a private int code: Granted 0, Denied -1, Ask 1,
 * Unknown 2.
 */
package permissions.custom;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ShortcutPermissionResult {
    Granted(0),
    Denied(-1),
    Ask(1),
    Unknown(2);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int value;

    ShortcutPermissionResult(int value) {
        this.value = value;
    }
}
