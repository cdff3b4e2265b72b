/*
 * Single-argument callback that pairs its argument with a list captured at construction and hands
 * both to one of five functions: auth provider setup, style tag mapping, two state updaters, or a
 * page-to-item lookup. The kind value picks the function, and this class passes the list reference
 * on without copying it.
 */
package app.homeactions;

import com.yy.myuko.api.response.InstallApiAuthKt;
import com.yy.myuko.shared.domain.video.usecase.ResolveVideoStyleTagsUseCaseKt;
import com.yy.myuko.shared.presentation.screen.download.DownloadSelectState;
import com.yy.myuko.shared.presentation.screen.download.DownloadSelectViewModel;
import com.yy.myuko.shared.presentation.screen.main.home.HomeState;
import com.yy.myuko.shared.presentation.screen.main.home.HomeViewModel;
import com.yy.myuko.shared.presentation.screen.main.home.component.scaffold.HomeScaffoldKt;

import io.ktor.client.plugins.auth.AuthConfig;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Applies one of several single-argument actions that also need the captured list, chosen by {@code kind}.
 */
public final class ListBoundAction implements Function1 {
    public final List items;
    public final int kind;

    public ListBoundAction(List items, int kind) {
        this.kind = kind;
        this.items = items;
    }

    @Override
    public Object invoke(Object req) {
        // Argument order differs by branch: cases 1 and 3 put the argument before the list, and
        // the others put the list first. Kind 4 and any unlisted value reach the download-select
        // updater.
        switch (kind) {
            case 0:
                return InstallApiAuthKt.configureAuthProviders(items, (AuthConfig) req);
            case 1:
                return ResolveVideoStyleTagsUseCaseKt.mapStyleTag((String) req, items);
            case 2:
                return HomeViewModel.updateHomeState(items, (HomeState) req);
            case 3:
                return HomeScaffoldKt.itemForPage((Integer) req, items);
            case 4:
            default:
                return DownloadSelectViewModel.updateDownloadSelectState(items, (DownloadSelectState) req);
        }
    }
}
