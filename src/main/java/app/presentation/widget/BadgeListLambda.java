/*
 * Defers rendering of a badge list against a bubble skin catalog to one of three functions, chosen
 * by the variant passed at construction. Invoke receives a Composer and an Integer and forwards
 * them after the captured catalog, badge list and changed value.
 */
package app.presentation.widget;

import androidx.compose.runtime.Composer;

import com.yy.myuko.shared.domain.bubbleskin.model.BubbleSkinCatalog;
import com.yy.myuko.shared.presentation.widget.UserTitleBadgesKt;

import java.util.List;

import kotlin.jvm.functions.Function2;

/**
 * BadgeList 透传 lambda 的统一实体。
 */
public final class BadgeListLambda implements Function2 {

    public final int variant;

    public final BubbleSkinCatalog catalog;

    public final List badges;

    /**
     * Captured value, distinct from the invoke argument of the same name; invoke reads it as
     * this.changed because the local variable shadows it.
     */
    public final int changed;

    public BadgeListLambda(
            BubbleSkinCatalog catalog,
            List badges,
            int changed,
            int variant) {
        this.variant = variant;
        this.catalog = catalog;
        this.badges = badges;
        this.changed = changed;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        int changed = (Integer) changedObj;
        // 0 selects skin badges, 1 selects badge icons, and any other value selects badge labels.
        switch (variant) {
            case 0: return UserTitleBadgesKt.recomposeSkinBadges(catalog, badges, this.changed, composer, changed);
            case 1: return UserTitleBadgesKt.recomposeSkinBadgeIcons(catalog, badges, this.changed, composer, changed);
            default: return UserTitleBadgesKt.recomposeSkinBadgeLabels(catalog, badges, this.changed, composer, changed);
        }
    }
}
