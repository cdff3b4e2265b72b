/*
 * Wraps backdrop assets and a selector as a one-argument function over a SkinsConfig. Both
 * branches work from the same captured assets.
 */
package app.welfare.click;

import com.yy.myuko.business.skins.data.models.SkinsConfig;
import com.yy.myuko.shared.presentation.screen.welfare.WelfareBackdropAssets;
import com.yy.myuko.shared.presentation.screen.welfare.WelfareContentKt;

import kotlin.jvm.functions.Function1;

// Lambda holder over backdrop assets; switchingField selects the target.
public final class WelfareBackdropAction
implements Function1 {
  public final int switchingField;
  public final WelfareBackdropAssets assets;

  public WelfareBackdropAction(WelfareBackdropAssets welfareBackdropAssets, int n) {
    this.switchingField = n;
    this.assets = welfareBackdropAssets;
  }

  @Override
  public final Object invoke(Object object) {
    // Selector 0 reaches skinsBackground, and any other value, such as 1 or -1, takes
    // resolveBackdropName. Either way the argument is cast to SkinsConfig, so a different type
    // throws ClassCastException.
    switch (this.switchingField) {
      default: {
        return WelfareContentKt.resolveBackdropName(this.assets, (SkinsConfig)object);
      }
      case 0: 
    }
    return WelfareContentKt.skinsBackground(this.assets, (SkinsConfig)object);
  }
}
