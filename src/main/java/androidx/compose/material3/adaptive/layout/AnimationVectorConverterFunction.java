/*
 * Adapts four conversions between IntRect values and AnimationVector values to a Kotlin Function1,
 * each bound to the stored TwoWayConverter. Kinds 0 and 1 use the offset helpers and kinds 2 and 3
 * use the size helpers.
 */
package androidx.compose.material3.adaptive.layout;

import androidx.compose.animation.core.AnimationVector;
import androidx.compose.animation.core.TwoWayConverter;
import androidx.compose.ui.unit.IntRect;

import kotlin.jvm.functions.Function1;

public final class AnimationVectorConverterFunction implements Function1 {
    public final int kind;
    public final TwoWayConverter converter;

    public AnimationVectorConverterFunction(TwoWayConverter twoWayConverter, int i) {
        this.kind = i;
        this.converter = twoWayConverter;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p1) {
        // Kinds 0 and 2 take an AnimationVector argument. Kind 1 and every other value take an
        // IntRect, and a mismatched p1 fails the cast.
        switch (this.kind) {
            case 0:
                return DerivedOffsetAnimationSpec$vectorize$1.a(this.converter, (AnimationVector) p1);
            case 1:
                return DerivedOffsetAnimationSpec$vectorize$1.b(this.converter, (IntRect) p1);
            case 2:
                return DerivedSizeAnimationSpec$vectorize$1.b(this.converter, (AnimationVector) p1);
            default:
                return DerivedSizeAnimationSpec$vectorize$1.a(this.converter, (IntRect) p1);
        }
    }
}
