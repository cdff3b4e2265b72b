/*
 * Packs twenty-nine zero-argument callbacks into one Function0 class. The constructor records an
 * integer tag, and each invoke call switches on that tag to forward to one fixed static call,
 * returning whatever that call returns. Tags 0 through 20 go to
 * SafeActivityEmbeddingComponentProvider and tag 21 goes to WindowInfoTracker.Companion. Tags 22
 * to 28 reach ksoup parser classes, the forgot-password initial-state builder and two skins
 * composition-local lookups, and every other tag reaches the default skins config. The instance
 * holds only the tag, so one object can be shared and invoked any number of times.
 */
package androidx.window.embedding;

import androidx.window.layout.WindowInfoTracker;

import com.fleeksoft.ksoup.parser.CharacterReader;
import com.fleeksoft.ksoup.select.StructuralEvaluator;
import com.yy.myuko.business.skins.ui.SkinsCompositionLocalKt;
import com.yy.myuko.shared.presentation.screen.auth.forget.ForgetPasswordViewModel;

import kotlin.jvm.functions.Function0;

public final class ComponentThunk implements Function0 {
    // Selects which lambda body this instance runs.
    public final int switching_field;

    /**
     * The tag is not range-checked, so any value outside 0 to 28, negatives included, is accepted
     * here and only resolved later in invoke.
     */
    public ComponentThunk(int i) {
        this.switching_field = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Each case returns immediately, so exactly one target runs per call, and its result comes
        // back untyped as Object for the caller to cast.
        switch (this.switching_field) {
            case 0:
                return SafeActivityEmbeddingComponentProvider.g0();
            case 1:
                return SafeActivityEmbeddingComponentProvider.M();
            case 2:
                return SafeActivityEmbeddingComponentProvider.P();
            case 3:
                return SafeActivityEmbeddingComponentProvider.a();
            case 4:
                return SafeActivityEmbeddingComponentProvider.p();
            case 5:
                return SafeActivityEmbeddingComponentProvider.z();
            case 6:
                return SafeActivityEmbeddingComponentProvider.i0();
            case 7:
                return SafeActivityEmbeddingComponentProvider.G();
            case 8:
                return SafeActivityEmbeddingComponentProvider.r();
            case 9:
                return SafeActivityEmbeddingComponentProvider.Y();
            case 10:
                return SafeActivityEmbeddingComponentProvider.m();
            case 11:
                return SafeActivityEmbeddingComponentProvider.X();
            case 12:
                return SafeActivityEmbeddingComponentProvider.D();
            case 13:
                return SafeActivityEmbeddingComponentProvider.q();
            case 14:
                return SafeActivityEmbeddingComponentProvider.B();
            case 15:
                return SafeActivityEmbeddingComponentProvider.h0();
            case 16:
                return SafeActivityEmbeddingComponentProvider.J();
            case 17:
                return SafeActivityEmbeddingComponentProvider.f();
            case 18:
                return SafeActivityEmbeddingComponentProvider.v();
            case 19:
                return SafeActivityEmbeddingComponentProvider.W();
            case 20:
                return SafeActivityEmbeddingComponentProvider.a0();
            case 21:
                return WindowInfoTracker.Companion.a();
            case 22:
                return CharacterReader.c();
            case 23:
                return CharacterReader.f();
            case 24:
                return ForgetPasswordViewModel.createInitialState();
            case 25:
                return StructuralEvaluator.a();
            case 26:
                return StructuralEvaluator.Has.b();
            case 27:
                return SkinsCompositionLocalKt.requireSkinsManager();
            case 28:
                return SkinsCompositionLocalKt.requireSkinsImageLoader();
            // Default covers tag 29 and every unmatched value; for example, new
            // ComponentThunk(42).invoke() still returns defaultSkinsConfig().
            default:
                return SkinsCompositionLocalKt.defaultSkinsConfig();
        }
    }
}
