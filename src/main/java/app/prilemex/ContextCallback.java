package app.prilemex;

import android.content.Context;

import com.yy.myuko.feature.honeypot.host.internal.AndroidHoneypotEnvironmentDetector;
import com.yy.myuko.shared.data.advertising.HoneypotAwareAdBackendSelector;
import com.yy.myuko.shared.presentation.screen.episode.player.PlayerContentKt;

import kotlin.jvm.functions.Function0;

/**
 * Zero-argument callback over [context]. [kind] picks the call that runs: kinds 0 to 2 are
 * explicit, and any other value falls through to the default.
 */
public final class ContextCallback implements Function0 {
    public final int kind;
    public final Context context;

    public ContextCallback(Context context, int i) {
        this.kind = i;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return HoneypotAwareAdBackendSelector.selectBackend(this.context);
            case 1:
                return AndroidHoneypotEnvironmentDetector.evaluateEnvironment(this.context);
            case 2:
                return AndroidHoneypotEnvironmentDetector.collectEnvironmentSignals(this.context);
            // Negative or out-of-range kinds also land here.
            default:
                return PlayerContentKt.createLevelController(this.context);
        }
    }
}
