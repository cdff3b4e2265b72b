/*
 * Stores a splash ad and a message at construction and, on run, passes both unchanged to one of
 * three static WindSplashAD methods.
 */
package app.ads.splash;

import com.sigmob.windad.Splash.WindSplashAD;

// Runs one of the splash ad callbacks taking a message, chosen by kind.
public final class SplashAdMessageTask implements Runnable {
  /**
   * 0 and 1 select their own branch; every other value falls to the default.
   */
  public final int kind;
  public final WindSplashAD splashAd;
  public final String message;

  public SplashAdMessageTask(WindSplashAD splashAd, String message, int kind) {
    this.kind = kind;
    this.splashAd = splashAd;
    this.message = message;
  }

  @Override
  public final void run() {
    switch (kind) {
      case 0:
        WindSplashAD.n(splashAd, message);
        return;
      case 1:
        WindSplashAD.k(splashAd, message);
        return;
      default:
        WindSplashAD.j(splashAd, message);
        return;
    }
  }
}
