/*
 * Wraps an AndroidAdPreloader as an ActivityDestroyedListener; the constructor only stores the
 * given preloader in a public final field.
 */
package app.dispatch4;

import com.yy.myuko.feature.advertising.ActivityDestroyedListener;
import com.yy.myuko.feature.advertising.preload.AndroidAdPreloader;

public final class AdPreloaderDestroyedListener implements ActivityDestroyedListener {
  public final AndroidAdPreloader preloader;

  public AdPreloaderDestroyedListener(AndroidAdPreloader androidAdPreloader) {
    this.preloader = androidAdPreloader;
  }
}
