/*
 * Static wrappers around three Android platform calls: opening content, setting window navigation
 * bar contrast and enabling TLS session tickets.
 */
package app.platform.compat2;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.net.ssl.SSLSockets;
import android.os.Bundle;
import android.view.Window;

import java.io.FileNotFoundException;

import javax.net.ssl.SSLSocket;

public abstract class PlatformCompat {
    public static AssetFileDescriptor openTypedAssetFile(ContentResolver contentResolver, Uri uri, Bundle bundle) throws FileNotFoundException {
        // Restricts the opened asset to image MIME types and passes no cancellation signal, so the
        // call cannot be cancelled from here.
        return contentResolver.openTypedAssetFile(uri, "image/*", bundle, null);
    }
    public static void disableNavigationBarContrast(Window window) {
        window.setNavigationBarContrastEnforced(false);
    }
    public static void enableSessionTickets(SSLSocket socket) {
        SSLSockets.setUseSessionTickets(socket, true);
    }
}
