/*
 * Defers network change handling: the source and the Network are captured at construction. Invoke
 * later runs handleNetworkAvailable for kind 0, or handleNetworkLost for any other kind, with both
 * values and returns that handler's result.
 */
package app.player.network;

import android.net.Network;

import com.yy.myuko.shared.presentation.screen.episode.network.AndroidPlayerNetworkSource;
import com.yy.myuko.shared.presentation.screen.episode.network.AndroidPlayerNetworkSource$networkCallback$1;

import kotlin.jvm.functions.Function0;

public final class NetworkCallbackInvoker implements Function0 {
  /**
   * Only 0 means available; every other value, not just 1, is treated as lost.
   */
  public final int kind;
  public final AndroidPlayerNetworkSource source;
  public final Network network;

  public NetworkCallbackInvoker(AndroidPlayerNetworkSource source, Network network, int kind) {
    this.kind = kind;
    this.source = source;
    this.network = network;
  }

  @Override
  public final Object invoke() {
    switch (kind) {
      case 0:
        return AndroidPlayerNetworkSource$networkCallback$1.handleNetworkAvailable(source, network);
      default:
        return AndroidPlayerNetworkSource$networkCallback$1.handleNetworkLost(source, network);
    }
  }
}
