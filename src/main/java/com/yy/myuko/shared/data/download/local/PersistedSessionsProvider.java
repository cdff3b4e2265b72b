/*
 * Supplies persisted batch download session data lazily through Function0: kind 0 returns the
 * sessions value from BatchDownloadSessionSettings.PersistedSessions, any other kind returns its
 * default.
 */
package com.yy.myuko.shared.data.download.local;

import kotlin.jvm.functions.Function0;

public final class PersistedSessionsProvider implements Function0 {
    public final int kind;

    public PersistedSessionsProvider(int kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Any kind besides 0 falls through to the default branch.
        switch (this.kind) {
            case 0:
                return BatchDownloadSessionSettings.PersistedSessions.provideSessionsValue();
            default:
                return BatchDownloadSessionSettings.PersistedSessions.provideSessionsDefault();
        }
    }
}
