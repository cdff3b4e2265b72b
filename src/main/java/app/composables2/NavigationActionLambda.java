/*
 * Zero-argument callback holding two references and a boolean, which invoke passes to one of five
 * functions chosen by mode. There are three constructors. One fixes mode 1 for a navigator state
 * and a back stack entry, one fixes mode 2 for an HTTP/2 reader and its settings, and a general
 * one takes the mode from its caller for the Function1-based cases. The boolean's name fits only
 * one case; every target receives it as a flag argument.
 */
package app.composables2;

import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;

import com.yy.myuko.shared.presentation.screen.download.CachingEpisodeDetailScreenKt;
import com.yy.myuko.shared.presentation.screen.download.CachingEpisodeUi;
import com.yy.myuko.shared.presentation.screen.download.DownloadedEpisodeDetailScreenKt;
import com.yy.myuko.shared.presentation.screen.download.DownloadedEpisodeUi;
import com.yy.myuko.shared.presentation.screen.main.home.component.scaffold.HomeScaffoldKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import okhttp3.internal.http2.Http2Connection;
import okhttp3.internal.http2.Settings;

/**
 * Zero-argument action capturing a target, a payload and a flag; {@code mode} selects the body.
 */
public final class NavigationActionLambda implements Function0 {
    public final int mode;

    public final Object navigator;

    public final Object entry;

    /**
     * Passed first to refreshCategory, last to the two episode click functions, and second to the
     * HTTP/2 reader call.
     */
    public final boolean isLast;

    public NavigationActionLambda(NavController.NavControllerNavigatorState navControllerNavigatorState, NavBackStackEntry navBackStackEntry, boolean z) {
        this.mode = 1;
        this.navigator = navControllerNavigatorState;
        this.entry = navBackStackEntry;
        this.isLast = z;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Any mode above 3 falls through to playEpisodeClick.
        switch (this.mode) {
            case 0:
                return HomeScaffoldKt.refreshCategory(this.isLast, (Function1) this.navigator, (String) this.entry);
            case 1:
                return NavController.NavControllerNavigatorState.b((NavController.NavControllerNavigatorState) this.navigator, (NavBackStackEntry) this.entry, this.isLast);
            case 2:
                return Http2Connection.ReaderRunnable.d((Http2Connection.ReaderRunnable) this.navigator, this.isLast, (Settings) this.entry);
            case 3:
                return CachingEpisodeDetailScreenKt.onEpisodeRowClick((Function1) this.navigator, (CachingEpisodeUi) this.entry, this.isLast);
            default:
                return DownloadedEpisodeDetailScreenKt.playEpisodeClick((Function1) this.navigator, (DownloadedEpisodeUi) this.entry, this.isLast);
        }
    }

    public NavigationActionLambda(Http2Connection.ReaderRunnable readerRunnable, boolean z, Settings settings) {
        this.mode = 2;
        this.navigator = readerRunnable;
        this.isLast = z;
        this.entry = settings;
    }

    /**
     * General constructor where the caller picks the mode; obj must match what that mode casts to:
     * a String for 0, a CachingEpisodeUi for 3, and a DownloadedEpisodeUi for 4 or any other
     * value. Modes 1 and 2 expect reference types other than Function1, so the other two
     * constructors set those.
     */
    public NavigationActionLambda(boolean z, Function1 function1, int i, Object obj) {
        this.mode = i;
        this.isLast = z;
        this.navigator = function1;
        this.entry = obj;
    }
}
