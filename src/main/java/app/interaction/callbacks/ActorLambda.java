/*
 * Holds one Actor and re-runs an avatar composable for it each time invoke() is called with a
 * Composer and a changed bitmask. Variant 0 targets the interaction screen's avatar, and every
 * other value targets the like screen's avatar.
 */
package app.interaction.callbacks;

import androidx.compose.runtime.Composer;

import com.yy.myuko.shared.domain.notification.model.Actor;
import com.yy.myuko.shared.presentation.screen.interaction.InteractionScreenKt;
import com.yy.myuko.shared.presentation.screen.interaction.LikeScreenKt;

import kotlin.jvm.functions.Function2;

public final class ActorLambda implements Function2 {
    // Selects which composable invoke() restarts.
    public final int variant;
    public final Actor actor;

    public ActorLambda(Actor actor, int variant) {
        this.variant = variant;
        this.actor = actor;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        int variant = this.variant;
        Composer composer = (Composer) object;
        // A null or non-Integer second argument fails here, so neither avatar composable is
        // reached.
        int changed = (Integer) object2;
        switch (variant) {
            case 0:
                return InteractionScreenKt.recomposeActorAvatar(this.actor, composer, changed);
            default:
                return LikeScreenKt.recomposeActorAvatar(this.actor, composer, changed);
        }
    }
}
