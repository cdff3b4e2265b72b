/*
 * Binds a transport config controller to one of two plugin steps run through ApplicationRunnerKt.
 * Instances built from the same controller share it, so the install step and the configure step
 * act through one object.
 */
package appconfig;

import com.yy.myuko.application.ApplicationRunnerKt;
import com.yy.myuko.shared.data.network.zhuque.ZhuqueTransportConfigController;
import com.yy.myuko.shared.data.network.zhuque.ZhuqueTransportPluginConfig;

import io.ktor.client.HttpClientConfig;

import kotlin.jvm.functions.Function1;

/**
 * Single-argument callback that captures a transport config controller and dispatches on {@code kind}:
 * - kind=0: HttpClientConfig → installZhuqueTransportPlugin(controller, config)
 * - otherwise: ZhuqueTransportPluginConfig → configureZhuqueTransportPlugin(controller, config)
 */
public final class TransportConfigLambda implements Function1 {
    @Override
    public final Object invoke(Object p) {
        switch (kind) {
            case 0 -> {
                HttpClientConfig config = (HttpClientConfig) p;
                return ApplicationRunnerKt.installZhuqueTransportPlugin(controller, config);
            }
            // Every kind other than 0 lands here, so only kind 0 selects installation.
            default -> {
                ZhuqueTransportPluginConfig config = (ZhuqueTransportPluginConfig) p;
                return ApplicationRunnerKt.configureZhuqueTransportPlugin(controller, config);
            }
        }
    }

    public final int kind;
    /**
     * Captured at construction and passed as the first argument in both branches.
     */
    public final ZhuqueTransportConfigController controller;

    public TransportConfigLambda(ZhuqueTransportConfigController controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }
}
