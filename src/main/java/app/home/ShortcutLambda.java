/*
 * Holds the arguments for one of three recomposition functions and replays them when invoked with
 * a Composer and an Integer. The two Object fields, target and label, hold different types
 * depending on kind. Each constructor sets kind to match the types it stores, so the casts in
 * invoke line up with what was passed in.
 */
package app.home;

/**
 * Compose restart lambdas for a home header shortcut (kind 0), the player
 * centre overlay (kind 1) or the double-tap heart effect (kind 2).
 */
public final class ShortcutLambda implements kotlin.jvm.functions.Function2 {

    public final int kind;
    /**
     * Holds a HomeHeaderShortcut for kind 0, a Function0 for kind 1 and a HeartData for kind 2.
     */
    public final Object target;
    public final float size;
    /**
     * Holds a String for kinds 0 and 1 but a Function0 for kind 2.
     */
    public final Object label;
    public final int changed;

    public ShortcutLambda(com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.component.HeartData target, float size, kotlin.jvm.functions.Function0 label, int changed) {
        this.kind = 2;
        this.target = target;
        this.size = size;
        this.label = label;
        this.changed = changed;
    }

    public ShortcutLambda(com.yy.myuko.shared.presentation.screen.main.home.component.header.HomeHeaderShortcut target, java.lang.String label, float size, int changed) {
        this.kind = 0;
        this.target = target;
        this.label = label;
        this.size = size;
        this.changed = changed;
    }

    /**
     * The overloads are told apart by parameter types: this one starts with a String and takes the
     * Function0 third, whereas the kind 0 constructor takes its String second.
     */
    public ShortcutLambda(java.lang.String label, float size, kotlin.jvm.functions.Function0 target, int changed) {
        this.kind = 1;
        this.label = label;
        this.size = size;
        this.target = target;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        switch (kind) {
            case 0:
                return com.yy.myuko.shared.presentation.screen.main.home.component.header.HomeHeaderShortcutsKt.recomposeHomeHeaderShortcut((com.yy.myuko.shared.presentation.screen.main.home.component.header.HomeHeaderShortcut) target, (java.lang.String) label, size, changed, (androidx.compose.runtime.Composer) p1, (Integer) p2);
            case 1:
                return com.yy.myuko.shared.presentation.screen.episode.component.PlayerCenterOverlayKt.recomposePlayerCenterOverlay((java.lang.String) label, size, (kotlin.jvm.functions.Function0) target, changed, (androidx.compose.runtime.Composer) p1, (Integer) p2);
            default:
                return com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.component.DoubleTapLikeEffectKt.recomposeDoubleTapHeart((com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.component.HeartData) target, size, (kotlin.jvm.functions.Function0) label, changed, (androidx.compose.runtime.Composer) p1, (Integer) p2);
        }
    }
}
