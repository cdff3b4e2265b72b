/*
 * Turns a five-argument callback into a danmaku report call. invoke() casts its untyped arguments
 * to two strings and three booleans, then passes them to one of five layout functions chosen by
 * kind, together with the stored onChange callback and the stored session. Kinds 0 to 3 treat the
 * session as an EpisodeState and go to the narrow, wide and narrow-full layout functions. Every
 * other kind treats it as an AccountSessionSnapshot and calls MovablePlayerWrapperKt. The
 * session's type is not checked when the object is built, only by the cast inside invoke().
 */
package episode;

import com.yy.myuko.shared.presentation.report.AccountSessionSnapshot;
import com.yy.myuko.shared.presentation.screen.episode.EpisodeState;
import com.yy.myuko.shared.presentation.screen.episode.layout.NarrowNormalLayoutKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.WideNormalLayoutKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.NarrowFullLayoutKt;
import com.yy.myuko.shared.presentation.screen.episode.widget.MovablePlayerWrapperKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function5;

public final class EpisodeLayoutFunction5 implements Function5 {
    // Selects which layout function invoke() delegates to.
    public final int kind;

    /**
     * Passed as the first argument to every target, ahead of the session.
     */
    public final Function1 onChange;

    // An EpisodeState for kinds 0 to 3, an AccountSessionSnapshot otherwise.
    public final Object session;

    /**
     * The arguments come in a different order from the fields, with kind between onChange and
     * session. kind and session must agree, since a mismatch only shows up as a ClassCastException
     * when invoke() runs.
     */
    public EpisodeLayoutFunction5(Function1 onChange, int kind, Object session) {
        this.kind = kind;
        this.onChange = onChange;
        this.session = session;
    }

    @Override
    public final Object invoke(Object idArg, Object contentArg, Object loginRequiredArg, Object preferQrTrackingArg, Object lookAheadArg) {
        switch (kind) {
            case 0: {
                String danmakuId = (String) idArg;
                String content = (String) contentArg;
                // Unboxing through Boolean means a null argument throws NullPointerException and a
                // non-Boolean one throws ClassCastException, before any layout function is
                // reached.
                boolean loginRequired = (boolean) (Boolean) loginRequiredArg;
                boolean preferQrTracking = (boolean) (Boolean) preferQrTrackingArg;
                boolean lookAhead = (boolean) (Boolean) lookAheadArg;
                // This cast comes after the five argument casts, so a bad argument fails first
                // even when the session is also the wrong type.
                EpisodeState session = (EpisodeState) this.session;
                return NarrowNormalLayoutKt.openDanmakuReport(onChange, session, danmakuId, content, loginRequired, preferQrTracking, lookAhead);
            }
            case 1: {
                String danmakuId = (String) idArg;
                String content = (String) contentArg;
                boolean loginRequired = (boolean) (Boolean) loginRequiredArg;
                boolean preferQrTracking = (boolean) (Boolean) preferQrTrackingArg;
                boolean lookAhead = (boolean) (Boolean) lookAheadArg;
                EpisodeState session = (EpisodeState) this.session;
                return WideNormalLayoutKt.openDanmakuReport(onChange, session, danmakuId, content, loginRequired, preferQrTracking, lookAhead);
            }
            case 2: {
                String danmakuId = (String) idArg;
                String content = (String) contentArg;
                boolean loginRequired = (boolean) (Boolean) loginRequiredArg;
                boolean preferQrTracking = (boolean) (Boolean) preferQrTrackingArg;
                boolean lookAhead = (boolean) (Boolean) lookAheadArg;
                EpisodeState session = (EpisodeState) this.session;
                return NarrowFullLayoutKt.showDanmakuReport(onChange, session, danmakuId, content, loginRequired, preferQrTracking, lookAhead);
            }
            case 3: {
                String danmakuId = (String) idArg;
                String content = (String) contentArg;
                boolean loginRequired = (boolean) (Boolean) loginRequiredArg;
                boolean preferQrTracking = (boolean) (Boolean) preferQrTrackingArg;
                boolean lookAhead = (boolean) (Boolean) lookAheadArg;
                EpisodeState session = (EpisodeState) this.session;
                return NarrowFullLayoutKt.openDanmakuReportAction(onChange, session, danmakuId, content, loginRequired, preferQrTracking, lookAhead);
            }
            // Any kind above 3 or below 0 lands here, so kind 4 and kind -1 alike need an
            // AccountSessionSnapshot in session.
            default: {
                String danmakuId = (String) idArg;
                String content = (String) contentArg;
                boolean loginRequired = (boolean) (Boolean) loginRequiredArg;
                boolean preferQrTracking = (boolean) (Boolean) preferQrTrackingArg;
                boolean lookAhead = (boolean) (Boolean) lookAheadArg;
                AccountSessionSnapshot session = (AccountSessionSnapshot) this.session;
                return MovablePlayerWrapperKt.openDanmakuReport(onChange, session, danmakuId, content, loginRequired, preferQrTracking, lookAhead);
            }
        }
    }
}
