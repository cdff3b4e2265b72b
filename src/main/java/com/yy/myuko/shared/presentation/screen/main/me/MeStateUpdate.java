/*
 * State-update function for the Me screen, chosen by kind. It pairs a captured result with the
 * incoming MeUiState, passes both to the matching helper and returns the new state. Kind 0 applies
 * favorites, 1 applies user status, 2 applies recent history, and any other kind applies the user
 * profile.
 */
package com.yy.myuko.shared.presentation.screen.main.me;

import com.yy.myuko.shared.domain.auth.model.UserStatus;
import com.yy.myuko.shared.domain.favorite.model.FavoriteListResult;
import com.yy.myuko.shared.domain.playhistory.model.MergedPlayHistoryPage;
import com.yy.myuko.shared.domain.profile.model.UserProfile;

import kotlin.jvm.functions.Function1;

public final class MeStateUpdate implements Function1 {
    public final int kind;
    public final Object captured;

    /**
     * captured must match the type that kind selects, for example a UserStatus for kind 1.
     * Otherwise invoke throws ClassCastException when the cast runs.
     */
    public MeStateUpdate(Object captured, int kind) {
        this.kind = kind;
        this.captured = captured;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return MeViewModel$loadRecentFavorites$1.withFavorites((FavoriteListResult) this.captured, (MeUiState) obj);
            case 1:
                return MeViewModel$loadUserStatus$1.withUserStatus((UserStatus) this.captured, (MeUiState) obj);
            case 2:
                return MeViewModel$observeRecentHistory$1.withRecentHistory((MergedPlayHistoryPage) this.captured, (MeUiState) obj);
            default:
                return MeViewModel$observeUserProfile$1.withUserProfile((UserProfile) this.captured, (MeUiState) obj);
        }
    }
}
