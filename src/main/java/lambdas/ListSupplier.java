/*
 * Defers a call on a captured list until invoke, with the target chosen by an index set at
 * construction; every case receives the same list and returns its result as Object. Indices above
 * 6, and negative ones, fall to narrowFullPageCount.
 */
package lambdas;

import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.NarrowFullLayoutKt;
import com.yy.myuko.shared.presentation.screen.main.home.component.ranking.RankPagerKt;
import com.yy.myuko.shared.presentation.screen.splash.component.SplashMediaKt;

import io.ktor.http.Url;

import java.util.List;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.SerializersCacheKt;

import okhttp3.Handshake;

public final class ListSupplier implements Function0 {
    public final int index;
    public final List items;

    /**
     * The parameters come in the order (items, index); for example, new ListSupplier(list,
     * 2).invoke() returns RankPagerKt.rankPageCount(list).
     */
    public ListSupplier(List items, int index) {
        this.index = index;
        this.items = items;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return SerializersCacheKt.d(this.items);
            case 1:
                return SerializersCacheKt.b(this.items);
            case 2:
                return RankPagerKt.rankPageCount(this.items);
            case 3:
                return Url.d(this.items);
            case 4:
                return ((Handshake.Companion) null).b(this.items);
            case 5:
                return ((Handshake.Companion) null).a(this.items);
            case 6:
                return SplashMediaKt.splashMediaPlaylist(this.items);
            default:
                return NarrowFullLayoutKt.narrowFullPageCount(this.items);
        }
    }
}
