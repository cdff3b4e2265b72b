/*
 * Adapts a six-argument function over strings to one of two episode-content reply functions. The
 * captured callback is passed first, followed by the six arguments in their original order.
 */
package app.callbacks3;

import com.yy.myuko.shared.presentation.screen.episode.widget.EpisodeContentKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function6;

public final class StringSixArgFunction implements Function6 {
    /**
     * 0 selects sendReply; every other value selects postReply.
     */
    public final int index;

    public final Function1 callback;

    public StringSixArgFunction(Function1 callback, int i) {
        this.index = i;
        this.callback = callback;
    }

    @Override // kotlin.jvm.functions.Function6
    public final Object invoke(Object object, Object object2, Object object3, Object object4, Object object5, Object object6) {
        switch (index) {
            case 0:
                // All six arguments are cast to String, so a null passes the casts, but any
                // non-String argument throws ClassCastException before the target runs.
                String value1 = (String)object;
                String value2 = (String)object2;
                String value3 = (String)object3;
                String value4 = (String)object4;
                String value5 = (String)object5;
                String value6 = (String)object6;
                return EpisodeContentKt.sendReply(callback, value1, value2, value3, value4, value5, value6);
            default:
                String text1 = (String)object;
                String text2 = (String)object2;
                String text3 = (String)object3;
                String text4 = (String)object4;
                String text5 = (String)object5;
                String text6 = (String)object6;
                return EpisodeContentKt.postReply(callback, text1, text2, text3, text4, text5, text6);
        }
    }
}
