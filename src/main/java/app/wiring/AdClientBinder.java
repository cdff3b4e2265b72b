/*
 * Captures one AdvertisingAdClient and, through a Function1, passes it together with the call's
 * argument to one of two static AdvertisingAdClient methods.
 */
package app.wiring;

import com.yy.myuko.feature.ad.adapter.advertising.AdvertisingAdClient;
import com.yy.myuko.feature.ad.adapter.advertising.AdvertisingAdapterSession;
import com.yy.myuko.feature.ad.adapter.advertising.AdvertisingLeaseKey;

import kotlin.jvm.functions.Function1;

public final class AdClientBinder implements Function1 {
    public final int selector;
    public final AdvertisingAdClient client;

    public AdClientBinder(AdvertisingAdClient client, int selector) {
        this.selector = selector;
        this.client = client;
    }

    @Override
    public final Object invoke(Object receiver) {
        // Selector 0 needs an AdvertisingAdapterSession argument and goes to b; any other value
        // needs an AdvertisingLeaseKey and goes to f, and an argument of the wrong type throws
        // ClassCastException.
        switch (this.selector) {
            case 0:
                return AdvertisingAdClient.b(this.client, (AdvertisingAdapterSession) receiver);
            default:
                return AdvertisingAdClient.f(this.client, (AdvertisingLeaseKey) receiver);
        }
    }
}
