/*
 * Adapts an AndroidAdPreloader to ActivityResumedListener so that each resumed activity is
 * forwarded, together with the preloader supplied at construction, to the preloader's static
 * resume handler.
 */
package app.dispatch4;

import android.app.Activity;

import com.yy.myuko.feature.advertising.ActivityResumedListener;
import com.yy.myuko.feature.advertising.preload.AndroidAdPreloader;

public final class AdPreloaderResumedListener implements ActivityResumedListener {
  public final AndroidAdPreloader preloader;

  public AdPreloaderResumedListener(AndroidAdPreloader androidAdPreloader) {
    this.preloader = androidAdPreloader;
  }

  @Override // com.yy.myuko.feature.advertising.ActivityResumedListener
  public final void onActivityResumed(Activity activity) {
    // The preloader goes in explicitly as the first argument because onHostResumed is static, not
    // an instance method.
    AndroidAdPreloader.onHostResumed(this.preloader, activity);
  }
}
