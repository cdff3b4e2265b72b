/*
 * Defers one of five assembly steps on a NativeAssembledAppConfigBytes instance until invoked. The
 * index picks the step, the instance is passed to a static method on its own class, and that
 * method's result is returned as is.
 */
package brilarix;

import com.yy.myuko.api.secure.internal.NativeAssembledAppConfigBytes;

import kotlin.jvm.functions.Function0;

public final class AssembledConfigBytesAdapter implements Function0 {
    public final int index;
    public final NativeAssembledAppConfigBytes bytes;

    public AssembledConfigBytesAdapter(NativeAssembledAppConfigBytes nativeAssembledAppConfigBytes, int i) {
        this.index = i;
        this.bytes = nativeAssembledAppConfigBytes;
    }

    @Override
    public final Object invoke() {
        // Index 4, and any value outside 0 to 3, runs the fifth step.
        switch (this.index) {
            case 0:
                return NativeAssembledAppConfigBytes.assembleFirstPart(this.bytes);
            case 1:
                return NativeAssembledAppConfigBytes.assembleSecondPart(this.bytes);
            case 2:
                return NativeAssembledAppConfigBytes.assembleThirdPart(this.bytes);
            case 3:
                return NativeAssembledAppConfigBytes.assembleFourthPart(this.bytes);
            default:
                return NativeAssembledAppConfigBytes.assembleFifthPart(this.bytes);
        }
    }
}
