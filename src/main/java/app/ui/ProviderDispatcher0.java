/*
 * Returns the result of one of thirty no-argument functions, chosen by the int fixed at
 * construction. Because invoke takes no arguments and casts nothing, it cannot fail on argument
 * types. Any failure comes from the chosen target itself. Each instance always calls the same
 * target, and kinds outside 0 to 28 fall through to the last toast icon function.
 */
package app.ui;

import coil3.network.NetworkFetcher;
import coil3.network.ktor3.KtorNetworkFetcher;

import com.yy.myuko.core.ui.foundation.widgets.AsyncImageKt;
import com.yy.myuko.core.ui.foundation.widgets.toast.ToastIcons;
import com.yy.myuko.shared.domain.ad.AdSlot;
import com.yy.myuko.shared.presentation.app.MyukoAppContentKt;
import com.yy.myuko.shared.presentation.screen.feedback.commit.component.TypeWidgetKt;
import com.yy.myuko.shared.presentation.screen.feedback.detail.ComposableSingletons$FeedbackDetailScreenKt;
import com.yy.myuko.shared.presentation.screen.feedback.detail.FeedbackDetailScreenKt;

import kotlin.jvm.functions.Function0;

public final class ProviderDispatcher0 implements Function0 {
    /**
     * Fixed at construction, and the only state; instances with equal kind behave identically.
     */
    public final int kind;

    public ProviderDispatcher0(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Case numbers do not follow the targets' lambda suffixes in one direction. Cases 3 and 4
        // call lambda 1 then lambda 0. Cases 27, 28 and default call icon lambdas 2, 1 and 0.
        // Check the case, not the suffix, when picking a kind.
        switch (kind) {
            case 0:
                return TypeWidgetKt.TypeWidget$lambda$1();
            case 1:
                return NetworkFetcher.Factory.c();
            case 2:
                return NetworkFetcher.Factory.b();
            case 3:
                return AsyncImageKt.AsyncImage$lambda$1();
            case 4:
                return AsyncImageKt.AsyncImage$lambda$0();
            case 5:
                return AdSlot.allSlots();
            case 6:
                return MyukoAppContentKt.DefaultOverlayCompleted$lambda$0();
            case 7:
                return MyukoAppContentKt.LocalAppNavigationSafeAreaState$lambda$0();
            case 8:
                // Cases 8 through 23 map in order to noopCallback lambdas 0 through 15, so the
                // suffix is kind minus 8. For example, kind 12 calls lambda 4 and kind 23 calls
                // lambda 15.
                return ComposableSingletons$FeedbackDetailScreenKt.noopCallback$lambda$0();
            case 9:
                return ComposableSingletons$FeedbackDetailScreenKt.noopCallback$lambda$1();
            case 10:
                return ComposableSingletons$FeedbackDetailScreenKt.noopCallback$lambda$2();
            case 11:
                return ComposableSingletons$FeedbackDetailScreenKt.noopCallback$lambda$3();
            case 12:
                return ComposableSingletons$FeedbackDetailScreenKt.noopCallback$lambda$4();
            case 13:
                return ComposableSingletons$FeedbackDetailScreenKt.noopCallback$lambda$5();
            case 14:
                return ComposableSingletons$FeedbackDetailScreenKt.noopCallback$lambda$6();
            case 15:
                return ComposableSingletons$FeedbackDetailScreenKt.noopCallback$lambda$7();
            case 16:
                return ComposableSingletons$FeedbackDetailScreenKt.noopCallback$lambda$8();
            case 17:
                return ComposableSingletons$FeedbackDetailScreenKt.noopCallback$lambda$9();
            case 18:
                return ComposableSingletons$FeedbackDetailScreenKt.noopCallback$lambda$10();
            case 19:
                return ComposableSingletons$FeedbackDetailScreenKt.noopCallback$lambda$11();
            case 20:
                return ComposableSingletons$FeedbackDetailScreenKt.noopCallback$lambda$12();
            case 21:
                return ComposableSingletons$FeedbackDetailScreenKt.noopCallback$lambda$13();
            case 22:
                return ComposableSingletons$FeedbackDetailScreenKt.noopCallback$lambda$14();
            case 23:
                return ComposableSingletons$FeedbackDetailScreenKt.noopCallback$lambda$15();
            case 24:
                // Cases 24 and 25 return freshly built sample data from the feedback detail screen
                // on each invoke, not a cached value.
                return FeedbackDetailScreenKt.createSampleOrigin();
            case 25:
                return FeedbackDetailScreenKt.createSampleReplies();
            case 26:
                return KtorNetworkFetcher.c();
            case 27:
                return ToastIcons.icon$lambda$2();
            case 28:
                return ToastIcons.icon$lambda$1();
            // Reached by kind 29 and by any value not listed, including negatives.
            default:
                return ToastIcons.icon$lambda$0();
        }
    }
}
