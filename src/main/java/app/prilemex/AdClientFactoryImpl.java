package app.prilemex;

import android.content.Context;

import com.yy.myuko.shared.data.advertising.AdClientFactory;
import com.yy.myuko.shared.data.advertising.ProcessAdBackendSelection;

/**
 * Holds the context and backend selection given at construction. Neither field is ever reassigned.
 */
public final class AdClientFactoryImpl implements AdClientFactory {
    public final Context context;
    public final ProcessAdBackendSelection backendSelection;

    public AdClientFactoryImpl(Context context, ProcessAdBackendSelection backendSelection) {
        this.context = context;
        this.backendSelection = backendSelection;
    }
}
