/*
 * Static helpers that each make a single Android or java.nio call: building and looking up the
 * patch service notification channel, configuring and releasing audio focus requests, listing a
 * directory, registering broadcast receivers with a flag, and waiting a bounded time for a
 * process.
 */
package platform;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.media.AudioFocusRequest;
import android.media.AudioManager;

import com.octopus.ad.DownloadService;
import com.octopus.ad.internal.activity.DownloadDialogActivity;
import com.tencent.tinker.lib.service.TinkerPatchService;

import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

public abstract class SystemCompat {
    /**
     * The builder, the channel and the lookup all use the same channel id string, so changing it
     * in one place alone breaks the lookup.
     */
    public static Notification.Builder createPatchNotification(TinkerPatchService context) {
        return new Notification.Builder(context, "tinker_patch_service");
    }

    public static NotificationChannel createPatchChannel() {
        return new NotificationChannel("tinker_patch_service", "应用更新", 1);
    }

    /**
     * Returns null when no channel with this id has been created yet.
     */
    public static NotificationChannel getPatchChannel(NotificationManager manager) {
        return manager.getNotificationChannel("tinker_patch_service");
    }

    public static AudioFocusRequest.Builder newAudioFocusBuilder() {
        return new AudioFocusRequest.Builder(2);
    }

    public static AudioFocusRequest.Builder withPauseWhenDucked(AudioFocusRequest.Builder builder) {
        return builder.setWillPauseWhenDucked(true);
    }

    /**
     * The glob "*" matches every entry; the caller owns the returned stream and must close it.
     */
    public static DirectoryStream openDirectoryStream(Path directory) {
        try {
            Path path = directory;
            return Files.newDirectoryStream(path, "*");
        } catch (Throwable th) {
            // rethrowUnchecked never returns, so this throw is never reached; it only lets the
            // method compile with no return after the catch.
            throw SystemCompat.rethrowUnchecked(th);
        }
    }

    public static void abandonAudioFocus(AudioManager manager, AudioFocusRequest focusRequest) {
        manager.abandonAudioFocusRequest(focusRequest);
    }

    public static void registerDownloadReceiver(DownloadService service, BroadcastReceiver receiver, IntentFilter filter) {
        service.registerReceiver(receiver, filter, 2);
    }

    public static void registerDialogReceiver(DownloadDialogActivity activity, BroadcastReceiver receiver, IntentFilter filter) {
        activity.registerReceiver(receiver, filter, 2);
    }

    public static void waitForProcess(Process process) throws InterruptedException {
        // Waits at most 3000 ms; the boolean from waitFor is dropped, so the process may still be
        // running when this returns.
        process.waitFor(3000, TimeUnit.MILLISECONDS);
    }

    public static AudioFocusRequest.Builder withDelayedFocusGain(AudioFocusRequest.Builder builder) {
        return builder.setAcceptsDelayedFocusGain(true);
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site, and the erased cast does nothing at
        // run time, so the original throwable propagates unchanged.
        throw (T) thrown;
    }
}
