/*
 * Returns one of thirty resource or data values through a Function0, picked by a selector that is
 * set once in the constructor. Selectors 0 to 22 call Drawable0_commonMainKt and 23 to 27 call
 * Font0_commonMainKt. Selector 28 calls FeedbackListData, and any other value calls
 * FeedbackReplyApiItem.
 */
package app.resources;

import com.yy.myuko.shared.Drawable0_commonMainKt;
import com.yy.myuko.shared.Font0_commonMainKt;
import com.yy.myuko.shared.data.feedback.model.FeedbackListData;
import com.yy.myuko.shared.data.feedback.model.FeedbackReplyApiItem;

import kotlin.jvm.functions.Function0;

public final class ResourceGetter implements Function0 {
    /**
     * Only 0 to 28 are matched by name; 29, negatives and anything larger all reach the default
     * case, so an unexpected selector returns the FeedbackReplyApiItem result instead of failing.
     */
    public final int selector;

    public ResourceGetter(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object invoke() {
        // Method letters do not follow selector order (0 calls i, 12 calls a), so find the exact
        // case before adding or moving an entry.
        switch (this.selector) {
            case 0:
                return Drawable0_commonMainKt.i();
            case 1:
                return Drawable0_commonMainKt.j();
            case 2:
                return Drawable0_commonMainKt.p();
            case 3:
                return Drawable0_commonMainKt.v();
            case 4:
                return Drawable0_commonMainKt.c();
            case 5:
                return Drawable0_commonMainKt.s();
            case 6:
                return Drawable0_commonMainKt.l();
            case 7:
                return Drawable0_commonMainKt.n();
            case 8:
                return Drawable0_commonMainKt.h();
            case 9:
                return Drawable0_commonMainKt.m();
            case 10:
                return Drawable0_commonMainKt.q();
            case 11:
                return Drawable0_commonMainKt.b();
            case 12:
                return Drawable0_commonMainKt.a();
            case 13:
                return Drawable0_commonMainKt.w();
            case 14:
                return Drawable0_commonMainKt.o();
            case 15:
                return Drawable0_commonMainKt.t();
            case 16:
                return Drawable0_commonMainKt.r();
            case 17:
                return Drawable0_commonMainKt.d();
            case 18:
                return Drawable0_commonMainKt.f();
            case 19:
                return Drawable0_commonMainKt.e();
            case 20:
                return Drawable0_commonMainKt.k();
            case 21:
                return Drawable0_commonMainKt.u();
            case 22:
                return Drawable0_commonMainKt.g();
            case 23:
                // The font calls are also out of letter order: 23 calls c and 27 calls a.
                return Font0_commonMainKt.c();
            case 24:
                return Font0_commonMainKt.b();
            case 25:
                return Font0_commonMainKt.e();
            case 26:
                return Font0_commonMainKt.d();
            case 27:
                return Font0_commonMainKt.a();
            case 28:
                return FeedbackListData.a();
            default:
                return FeedbackReplyApiItem.a();
        }
    }
}
