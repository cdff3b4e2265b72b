/*
 * Static one-call wrappers around Android framework APIs. They cover receiver registration limited
 * to this app, MediaPlayer seeks to sync frames, a network request with a timeout,
 * picture-in-picture and RemoteAction construction, bitmap color space, and notification channel
 * setup. The class holds no state and, being abstract, cannot be instantiated, so the helpers can
 * be called in any order.
 */
package B7;

import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.graphics.Rect;
import android.graphics.drawable.Icon;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;

public abstract class AndroidApiCompat {
    /**
     * Flag 4 is Context.RECEIVER_NOT_EXPORTED, so other apps cannot send to the receiver. The
     * returned Intent is the current sticky broadcast matching the filter, or null if there is
     * none, which gives the caller a value without waiting for the next broadcast.
     */
    public static Intent registerBatteryReceiver(Context ctx, BroadcastReceiver receiver, IntentFilter filter) {
        return ctx.registerReceiver(receiver, filter, 4);
    }

    /**
     * Same registration and flag, but the sticky Intent is discarded.
     */
    public static void registerReceiverCompat(Context ctx, BroadcastReceiver receiver, IntentFilter filter) {
        ctx.registerReceiver(receiver, filter, 4);
    }

    public static void noOpFallback() {
    }

    public static void seekToPreviousSync(MediaPlayer mp, long us) {
        // Mode 0 is MediaPlayer.SEEK_PREVIOUS_SYNC, which lands on the sync frame at or before the
        // given millisecond position.
        mp.seekTo(us, 0);
    }

    public static void seekToNextSync(MediaPlayer mp, long us) {
        // Mode 1 is MediaPlayer.SEEK_NEXT_SYNC, which lands on the sync frame at or after the
        // position.
        mp.seekTo(us, 1);
    }

    public static void seekToClosestSync(MediaPlayer mp, long us) {
        // Mode 2 is MediaPlayer.SEEK_CLOSEST_SYNC, the sync frame nearest the position in either
        // direction.
        mp.seekTo(us, 2);
    }

    public static void noOpPlaceholder() {
    }

    public static void requestNetworkCallback(ConnectivityManager cm, NetworkRequest req, ConnectivityManager.NetworkCallback cb) {
        // 5000 is a timeout in milliseconds: if no network matching the request appears within
        // five seconds, the callback's onUnavailable is invoked.
        cm.requestNetwork(req, cb, 5000);
    }

    public static RemoteAction createRemoteAction(Icon icon, String title, String desc, PendingIntent pi) {
        return new RemoteAction(icon, title, desc, pi);
    }

    public static PictureInPictureParams.Builder newPipParamsBuilder() {
        return new PictureInPictureParams.Builder();
    }

    public static void applySourceRectHint(PictureInPictureParams.Builder b, Rect r) {
        b.setSourceRectHint(r);
    }

    public static void setPreferredColorSpace(BitmapFactory.Options opts, ColorSpace cs) {
        opts.inPreferredColorSpace = cs;
    }

    public static NotificationChannel createAppDownloaderChannel() {
        // Importance 3 is NotificationManager.IMPORTANCE_DEFAULT; the system identifies a channel
        // by its id string, so changing the id yields a separate channel.
        return new NotificationChannel("111111", "channel_appdownloader", 3);
    }

    public static NotificationChannel createDownloadProgressChannel() {
        // Importance 2 is NotificationManager.IMPORTANCE_LOW, so notifications on this channel
        // make no sound.
        return new NotificationChannel("download_progress", "\u89c6\u9891\u7f13\u5b58", 2);
    }

    public static void setChannelDescription(NotificationChannel ch) {
        ch.setDescription("\u663e\u793a\u89c6\u9891\u79bb\u7ebf\u7f13\u5b58\u4e0b\u8f7d\u8fdb\u5ea6");
    }

    public static void disableBadge(NotificationChannel ch) {
        ch.setShowBadge(false);
    }

    public static void disableSound(NotificationChannel ch) {
        // A null sound uri and null audio attributes leave the channel silent.
        ch.setSound(null, null);
    }
}
