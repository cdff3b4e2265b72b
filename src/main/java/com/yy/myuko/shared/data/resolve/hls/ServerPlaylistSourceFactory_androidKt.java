package com.yy.myuko.shared.data.resolve.hls;

import android.content.Context;

import java.io.File;

public abstract class ServerPlaylistSourceFactory_androidKt {
    public static final ServerPlaylistSourceFactory createServerPlaylistSourceFactory(Context appContext) {
        // With no context there is no cache directory, so the unsupported factory is used.
        if (appContext == null) {
            return UnsupportedServerPlaylistSourceFactory.INSTANCE;
        }
        return new AndroidServerPlaylistSourceFactory(new File(appContext.getCacheDir(), "server-hls-playlists"));
    }
}
