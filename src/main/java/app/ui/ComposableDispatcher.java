/*
 * Captures one value, a boolean flag, a callback and an int of changed flags at construction. When
 * invoked with a Composer and a boxed Integer, it calls one of eight functions chosen by kind,
 * passing the captured fields plus the composer and the unboxed integer. The three constructors
 * differ only in parameter order, so callers can pass fields in whichever order their target
 * declares them. Because value and callback are held as Object, each case casts them to its
 * target's types, and the kind must match the objects captured.
 */
package app.ui;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.text.input.TextFieldState;
import androidx.compose.foundation.text.selection.AndroidSelectionHandles_androidKt;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.foundation.text.selection.TextFieldSelectionManagerKt;
import androidx.compose.material3.LabelKt;
import androidx.compose.material3.TooltipState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.style.ResolvedTextDirection;

import com.yy.myuko.shared.domain.download.model.DownloadQualityOption;
import com.yy.myuko.shared.domain.feedback.model.FeedbackType;
import com.yy.myuko.shared.domain.profile.model.PresetAvatar;
import com.yy.myuko.shared.presentation.screen.download.DownloadSelectScreenKt;
import com.yy.myuko.shared.presentation.screen.feedback.commit.component.TypeWidgetKt;
import com.yy.myuko.shared.presentation.screen.feedback.detail.FeedbackDetailScreenKt;
import com.yy.myuko.shared.presentation.screen.main.MainPage;
import com.yy.myuko.shared.presentation.screen.main.MainScreenKt;
import com.yy.myuko.shared.presentation.screen.profileedit.ProfileEditScreenKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposableDispatcher implements Function2 {
    /**
     * Passed through unchanged as an int argument to every target, just before the Composer.
     */
    public final int changedFlags;
    /**
     * Typed Object because kind 4 stores a TextFieldSelectionManager and kind 5 a
     * MutableInteractionSource here. Every other kind expects a Function0.
     */
    public final Object callback;
    public final boolean flag;
    public final int kind;
    public final Object value;

    /**
     * Always yields kind 3, the only case that reads value as a Modifier. Its flag comes after the
     * callback in the call.
     */
    public ComposableDispatcher(Modifier modifier, Function0 callback, boolean flag, int changedFlags) {
        this.kind = 3;
        this.value = modifier;
        this.callback = callback;
        this.flag = flag;
        this.changedFlags = changedFlags;
    }

    /**
     * Value-first order, matching targets such as kinds 0, 1, 6 and the default. The caller
     * supplies kind and must pick one whose case casts value to the type given here.
     */
    public ComposableDispatcher(Object value, boolean flag, Function0 callback, int changedFlags, int kind) {
        this.kind = kind;
        this.value = value;
        this.flag = flag;
        this.callback = callback;
        this.changedFlags = changedFlags;
    }

    /**
     * Flag-first order, matching kinds 2, 4 and 5, whose targets take the flag before the value.
     */
    public ComposableDispatcher(boolean flag, Object value, Object callback, int changedFlags, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.value = value;
        this.callback = callback;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // p2 is unboxed with intValue in every case, so a null p2 throws NullPointerException
        // before any target runs.
        switch (kind) {
            case 0:
                return TypeWidgetKt.InfoDetail$lambda$4((FeedbackType) this.value, this.flag, (Function0) this.callback, this.changedFlags, (Composer) p1, ((Integer) p2).intValue());
            case 1:
                return FeedbackDetailScreenKt.CommentInputBar$lambda$2((TextFieldState) this.value, this.flag, (Function0) this.callback, this.changedFlags, (Composer) p1, ((Integer) p2).intValue());
            case 2:
                // The flag goes first here, unlike kinds 0, 1 and 6, though the same fields are
                // read.
                return MainScreenKt.NavigationItem$lambda$3(this.flag, (MainPage) this.value, (Function0) this.callback, this.changedFlags, (Composer) p1, ((Integer) p2).intValue());
            case 3:
                return AndroidSelectionHandles_androidKt.d((Modifier) this.value, (Function0) this.callback, this.flag, this.changedFlags, (Composer) p1, ((Integer) p2).intValue());
            case 4:
                return TextFieldSelectionManagerKt.c(this.flag, (ResolvedTextDirection) this.value, (TextFieldSelectionManager) this.callback, this.changedFlags, (Composer) p1, ((Integer) p2).intValue());
            case 5:
                return LabelKt.c(this.flag, (TooltipState) this.value, (MutableInteractionSource) this.callback, this.changedFlags, (Composer) p1, ((Integer) p2).intValue());
            case 6:
                return ProfileEditScreenKt.AddEdit$lambda$0((PresetAvatar) this.value, this.flag, (Function0) this.callback, this.changedFlags, (Composer) p1, ((Integer) p2).intValue());
            // Covers kind 7 and any other unlisted value, casting value to DownloadQualityOption.
            default:
                return DownloadSelectScreenKt.QualityRow$lambda$15((DownloadQualityOption) this.value, this.flag, (Function0) this.callback, this.changedFlags, (Composer) p1, ((Integer) p2).intValue());
        }
    }
}
