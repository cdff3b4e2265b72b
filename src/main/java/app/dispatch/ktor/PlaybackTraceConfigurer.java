/*
 * Configures the Ktor HTTP client for playback diagnostics, with both steps sharing one
 * PlaybackDiagnosticSessionStore captured at construction. Index 0 receives the HttpClientConfig
 * and installs the diagnostic trace plugin. Every other index receives that plugin's config object
 * and applies the session store to it.
 */
package app.dispatch.ktor;

import com.yy.myuko.shared.data.playback.http.PlaybackDiagnosticTracePluginConfig;
import com.yy.myuko.shared.data.player.di.PlayerDataModuleKt;
import com.yy.myuko.shared.domain.playback.usecase.PlaybackDiagnosticSessionStore;

import io.ktor.client.HttpClientConfig;

import kotlin.jvm.functions.Function1;

public final class PlaybackTraceConfigurer implements Function1 {
    /**
     * Both branches use this same store, so the plugin that is installed and the config it is
     * given refer to one session store.
     */
    public final PlaybackDiagnosticSessionStore sessionStore;

    public PlaybackTraceConfigurer(PlaybackDiagnosticSessionStore sessionStore, int index) {
        this.index = index;
        this.sessionStore = sessionStore;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (index) {
            case 0: {
                HttpClientConfig clientConfig = (HttpClientConfig) p1;
                return PlayerDataModuleKt.installDiagnosticTracePlugin(sessionStore, clientConfig);
            }
            default: {
                // The default branch expects the plugin's own config type. Passing an
                // HttpClientConfig here fails with ClassCastException.
                PlaybackDiagnosticTracePluginConfig pluginConfig = (PlaybackDiagnosticTracePluginConfig) p1;
                return PlayerDataModuleKt.installSessionStoreConfig(sessionStore, pluginConfig);
            }
        }
    }

    public final int index;
}
