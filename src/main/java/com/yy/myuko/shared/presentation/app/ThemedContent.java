package com.yy.myuko.shared.presentation.app;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

/**
 * Function2 adapter that holds a content lambda; invoke unboxes its Composer and Integer arguments
 * and passes them, with the stored content, to renderContent.
 */
public final class ThemedContent implements Function2 {
    public final Function2 content;

    public ThemedContent(Function2 function2) {
        this.content = function2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A null second argument would fail while unboxing, before renderContent runs.
        return MyukoAppKt$AppTheme$1.renderContent((Composer) obj, ((Integer) obj2).intValue(), this.content);
    }
}
