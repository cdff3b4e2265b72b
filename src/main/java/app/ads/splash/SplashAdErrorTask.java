/*
 * Holds a splash ad, an error and a message fixed at construction and, on run, passes all three
 * unchanged to one of three static WindSplashAD methods.
 */
package app.ads.splash;

import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.WindAdError;

// Runs one of the splash ad error callbacks, chosen by kind.
public final class SplashAdErrorTask implements Runnable {
  /**
   * Only 0 and 1 have their own branch; any other value takes the default.
   */
  public final int kind;
  public final WindSplashAD splashAd;
  public final WindAdError error;
  public final String message;

  public SplashAdErrorTask(WindSplashAD splashAd, WindAdError error, String message, int kind) {
    this.kind = kind;
    this.splashAd = splashAd;
    this.error = error;
    this.message = message;
  }

  @Override
  public final void run() {
    switch (kind) {
      case 0:
        WindSplashAD.l(splashAd, error, message);
        return;
      case 1:
        WindSplashAD.i(splashAd, error, message);
        return;
      default:
        WindSplashAD.p(splashAd, error, message);
        return;
    }
  }
}
