/*
 * Packs an id, a value and two int masks so a composable can be re-run as a function of a Composer
 * and an int. The selector chooses among three targets: the blocked-words count or header, which
 * read the value as an Integer, or the user avatar, which reads it as a String.
 */
package episode.compose;

import androidx.compose.runtime.Composer;

import com.yy.myuko.shared.presentation.screen.episode.component.DanmakuBlockedWordsContentKt;
import com.yy.myuko.shared.presentation.widget.UserAvatarKt;

import kotlin.jvm.functions.Function2;

public final class BlockedWordsLambda implements Function2 {
    public final int id;
    public final int changed;
    /**
     * Typed Object because its type depends on the selector: Integer for selectors 0 and 1, String
     * for the avatar case.
     */
    public final Object value;
    public final int changedMask;
    public final int selector;

    /**
     * Callers pass 0 or 1 here. Any other selector routes to the avatar branch, which casts the
     * stored Integer to String and throws ClassCastException unless the value is null.
     */
    public BlockedWordsLambda(int id, Integer number, int item, int danmakuId, int i) {
        this.selector = i;
        this.id = id;
        this.value = number;
        this.changed = item;
        this.changedMask = danmakuId;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.selector;
        Object obj3 = this.value;
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        switch (i) {
            case 0:
                Integer num = (Integer) obj3;
                return DanmakuBlockedWordsContentKt.restartBlockedWordsCount(this.id, num, this.changed, this.changedMask, composer, intValue);
            case 1:
                return DanmakuBlockedWordsContentKt.restartBlockedWordsHeader(this.id, (Integer) obj3, this.changed, this.changedMask, composer, intValue);
            default:
                // The argument order differs from the other branches: the value comes first and
                // the id second.
                return UserAvatarKt.restartUserAvatar((String) obj3, this.id, this.changed, this.changedMask, composer, intValue);
        }
    }

    /**
     * Avatar constructor. It fixes the selector at 2, so invoke always takes the default branch
     * and reads the value as a String.
     */
    public BlockedWordsLambda(String str, int id, int item, int danmakuId) {
        this.selector = 2;
        this.value = str;
        this.id = id;
        this.changed = item;
        this.changedMask = danmakuId;
    }
}
