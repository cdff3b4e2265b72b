package com.yy.myuko.business.hotplug.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.compose.runtime.snapshots.a_2;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileNotFoundException;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Android implementation of {@link BaseApkInstaller} using ACTION_VIEW.
 *
 * - URI obtained via FileProvider.getUriForFile with authority "${packageName}.hotplug.fileprovider"
 * - MIME type "application/vnd.android.package-archive"
 * - Flags FLAG_ACTIVITY_NEW_TASK | FLAG_GRANT_READ_URI_PERMISSION
 */
final class AndroidBaseApkInstaller implements BaseApkInstaller {
    public static final AndroidBaseApkInstaller INSTANCE = new AndroidBaseApkInstaller();

    private AndroidBaseApkInstaller() {}

    @Override
    public Object install(Context context, String apkPath, Continuation<? super Unit> continuation)
            throws FileNotFoundException {
        File file = new File(apkPath);
        // Fails early with FileNotFoundException, so a missing APK never becomes an install
        // intent.
        if (!file.exists()) {
            throw new FileNotFoundException(a_2.n("APK \u6587\u4ef6\u4e0d\u5b58\u5728\uff1a", apkPath));
        }
        // The authority must match a declared FileProvider, or getUriForFile throws
        // IllegalArgumentException.
        Uri apkUri = FileProvider.getUriForFile(context, context.getPackageName() + ".hotplug.fileprovider", file);
        Intent installIntent = new Intent("android.intent.action.VIEW");
        installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        // 0x10000001 is FLAG_ACTIVITY_NEW_TASK, needed for a non-Activity context, plus
        // FLAG_GRANT_READ_URI_PERMISSION so the installer can read the URI.
        installIntent.addFlags(268435457);
        context.startActivity(installIntent);
        return Unit.INSTANCE;
    }
}
