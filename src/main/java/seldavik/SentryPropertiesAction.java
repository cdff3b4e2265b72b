/*
 * Defers a SentryExtender call on captured SentryProperties until invoked and returns its result
 * as is.
 */
package seldavik;

import com.yy.myuko.component.sentry.SentryExtender;
import com.yy.myuko.component.sentry.SentryProperties;

import kotlin.jvm.functions.Function0;

// Lambda holder over SentryProperties; switchingField selects which description is produced.
public final class SentryPropertiesAction
implements Function0 {
  public final int switchingField;
  public final SentryProperties sentryProperties;

  public SentryPropertiesAction(SentryProperties sentryProperties, int n) {
    this.switchingField = n;
    this.sentryProperties = sentryProperties;
  }

  @Override
  public final Object invoke() {
    // Selector 0 gives describeEnabled, and any other value gives describeProperties, both on the
    // same properties object.
    switch (this.switchingField) {
      default: {
        return SentryExtender.describeProperties(this.sentryProperties);
      }
      case 0: 
    }
    return SentryExtender.describeEnabled(this.sentryProperties);
  }
}
