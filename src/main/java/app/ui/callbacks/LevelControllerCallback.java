/*
 * Defers a read from a captured LevelController. invoke passes it to levelValueOf when mode is 0
 * and to levelRangeOf for any other mode, then returns that result.
 */
package app.ui.callbacks;

import com.yy.myuko.feature.videoplayer.ui.gesture.LevelController;
import com.yy.myuko.feature.videoplayer.ui.gesture.PlayerGestureHostKt;

import kotlin.jvm.functions.Function0;

/** LevelController 相关的代理回调，按 mode 分派到对应函数。 */
public final class LevelControllerCallback implements Function0<Object> {
    public final LevelController levelController;
    public final int mode;

    public LevelControllerCallback(LevelController levelController, int mode) {
        this.mode = mode;
        this.levelController = levelController;
    }

    @Override
    public Object invoke() {
        switch (mode) {
            case 0: return PlayerGestureHostKt.levelValueOf(levelController);
            default: return PlayerGestureHostKt.levelRangeOf(levelController);
        }
    }
}
