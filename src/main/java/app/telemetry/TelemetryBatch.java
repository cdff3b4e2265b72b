/*
 * Stores the given entry list in a public field and declares no methods of its own.
 */
package app.telemetry;

import com.yy.myuko.feature.telemetry.processor.TelemetryProcessor;

import java.util.List;

public final class TelemetryBatch implements TelemetryProcessor {
    public final List entries;

    public TelemetryBatch(List entries) {
        this.entries = entries;
    }
}
