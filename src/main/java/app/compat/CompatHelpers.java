/*
 * Static pass-throughs to framework and file APIs: one writes a Configuration's colorMode field,
 * one casts an object to RemoteAction, and one moves a file via Files.move with the caller's copy
 * options.
 */
package app.compat;

import android.app.RemoteAction;
import android.content.res.Configuration;

import java.io.IOException;
import java.nio.file.CopyOption;
import java.nio.file.Files;
import java.nio.file.Path;

public abstract class CompatHelpers {

    public static void setConfigColorMode(Configuration config, int mode) {
        config.colorMode = mode;
    }

    public static void checkRemoteAction(Object action) {
        // The cast throws ClassCastException for a non-RemoteAction argument, while null passes
        // through.
        RemoteAction typed = (RemoteAction) action;
    }

    public static void moveFile(
            Path source, Path target, CopyOption[] options) throws IOException {
        // Files.move fails with FileAlreadyExistsException when the target exists, unless
        // REPLACE_EXISTING is among the options.
        Files.move(source, target, options);
    }
}
