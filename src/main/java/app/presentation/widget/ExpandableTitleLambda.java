/*
 * Holds the arguments for either an expand toggle or a title bar content function and runs it when
 * called with a Composer and an Integer. Each constructor fixes variant and reuses the subject,
 * style, icon and onExpand fields for different types, which invoke casts back per variant. Tint
 * is a long in both variants and is forwarded unchanged.
 */
package app.presentation.widget;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import com.yy.myuko.shared.presentation.widget.ExpandableTextKt;
import com.yy.myuko.shared.presentation.widget.ExpandableTextStyle;
import com.yy.myuko.shared.presentation.widget.TitleBarKt;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Composable 透传 lambda 的统一实体。
 */
public final class ExpandableTitleLambda implements Function2 {

    public final int variant;

    public final Object style;

    public final Object icon;

    public final long tint;

    /**
     * Typed as kotlin.Function so that one field can hold the Function0 of variant 0 and the
     * Function2 of variant 1.
     */
    public final Function onExpand;

    public final Object subject;

    /** variant=0：ExpandableTextKt.expandToggleContent */
    public ExpandableTitleLambda(
            String subject,
            ExpandableTextStyle style,
            Function0 onExpand,
            ImageVector icon,
            long tint) {
        this.variant = 0;
        this.subject = subject;
        this.style = style;
        this.onExpand = onExpand;
        this.icon = icon;
        this.tint = tint;
    }

    /** variant=1：TitleBarKt.titleBarContent */
    public ExpandableTitleLambda(
            Modifier subject,
            Function2 style,
            long tint,
            Function2 onExpand,
            Function2 icon) {
        this.variant = 1;
        this.subject = subject;
        this.style = style;
        this.tint = tint;
        this.onExpand = onExpand;
        this.icon = icon;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        // For either variant, arg1 must be a Composer and arg2 an Integer; otherwise the cast
        // throws ClassCastException.
        switch (variant) {
            case 0: return ExpandableTextKt.expandToggleContent((String) subject, (ExpandableTextStyle) style, (Function0) onExpand, (ImageVector) icon, tint, (Composer) arg1, (Integer) arg2);
            default: return TitleBarKt.titleBarContent((Modifier) subject, (Function2) style, tint, (Function2) onExpand, (Function2) icon, (Composer) arg1, (Integer) arg2);
        }
    }
}
