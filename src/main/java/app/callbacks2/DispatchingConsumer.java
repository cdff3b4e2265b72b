/*
 * Routes one androidx Consumer to one of two listeners, chosen by an integer selector fixed at
 * construction. Selector 0 forwards each Configuration, together with the stored MutableState, to
 * the window-size handler. Any other selector treats the stored target as an AndroidPipController
 * and forwards PictureInPictureModeChangedInfo to it.
 */
package app.callbacks2;

import android.content.res.Configuration;

import androidx.compose.runtime.MutableState;
import androidx.core.app.PictureInPictureModeChangedInfo;
import androidx.core.util.Consumer;

import com.yy.myuko.core.ui.foundation.layout.ProvideAppWindowSize_androidKt;
import com.yy.myuko.feature.videoplayer.ui.pip.AndroidPipController;

public final class DispatchingConsumer implements Consumer {
    public final int classId;
    /**
     * Its runtime type must match the branch that classId selects, because accept casts it without
     * checking; a mismatch throws ClassCastException on the first event.
     */
    public final Object target;

    public DispatchingConsumer(Object obj, int i) {
        this.classId = i;
        this.target = obj;
    }

    @Override // androidx.core.util.Consumer
    public final void accept(Object obj) {
        switch (this.classId) {
            case 0:
                ProvideAppWindowSize_androidKt.onConfigurationChanged((MutableState) this.target, (Configuration) obj);
                return;
            default:
                AndroidPipController.onPictureInPictureModeChanged((AndroidPipController) this.target, (PictureInPictureModeChangedInfo) obj);
                return;
        }
    }
}
