/*
 * Binds one TraceHeaderConfig and one SpanCollector into a single-argument function. That function
 * configures a Ktor HttpClientConfig when index is 0, and a TraceHeaderPluginConfig for any other
 * index. Both branches pass the same two stored values, so the index only decides which
 * configuration object is expected and which routine applies them.
 */
package telemetry;

import com.yy.myuko.component.telemetry.TelemetryAutoConfigurationKt;
import com.yy.myuko.component.telemetry.TelemetryProperties;
import com.yy.myuko.component.telemetry.trace.TraceHeaderPluginConfig;
import com.yy.myuko.feature.telemetry.collector.trace.SpanCollector;

import io.ktor.client.HttpClientConfig;

import kotlin.jvm.functions.Function1;

public final class TraceHeaderConfigFunction implements Function1 {
    /**
     * The collector and traceConfig are stored as given, without null checks, and both branches
     * pass them on unchanged.
     */
    public final SpanCollector collector;
    public final int index;
    public final TelemetryProperties.TraceHeaderConfig traceConfig;

    public TraceHeaderConfigFunction(TelemetryProperties.TraceHeaderConfig traceHeaderConfig, SpanCollector spanCollector, int i) {
        this.index = i;
        this.traceConfig = traceHeaderConfig;
        this.collector = spanCollector;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The cast happens inside each branch, so the argument type must match the index. Use
        // HttpClientConfig for 0 and TraceHeaderPluginConfig otherwise, or invoke throws
        // ClassCastException.
        switch (this.index) {
            case 0:
                HttpClientConfig httpClientConfig = (HttpClientConfig) obj;
                return TelemetryAutoConfigurationKt.configureHttpClientTracing(this.traceConfig, this.collector, httpClientConfig);
            default:
                TraceHeaderPluginConfig traceHeaderPluginConfig = (TraceHeaderPluginConfig) obj;
                return TelemetryAutoConfigurationKt.configureTraceHeaderPlugin(this.traceConfig, this.collector, traceHeaderPluginConfig);
        }
    }
}
