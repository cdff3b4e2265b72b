/*
 * Captures a text, an expanded flag, a click callback and a padding int, then forwards them with
 * the Composer and Integer to one of two episode introduction renderers on every invoke.
 */
package app.callbacks3;

import androidx.compose.runtime.Composer;

import com.yy.myuko.shared.presentation.screen.episode.widget.EpisodeIntroductionSectionKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Composable lambda for the episode introduction section; the variant selects which of two renderers is used.
public final class EpisodeSectionLambda implements Function2 {
  public final String text;
  public final boolean expanded;
  public final Function1 onClick;
  public final int padding;
  public final int variant;

  public EpisodeSectionLambda(String text, boolean expanded, Function1 onClick, int padding, int variant) {
    this.variant = variant;
    this.text = text;
    this.expanded = expanded;
    this.onClick = onClick;
    this.padding = padding;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    Composer composer = (Composer) p1;
    // Variant 0 calls a; any other value, including negative ones, calls c with identical
    // arguments.
    switch (variant) {
      case 0:
        return EpisodeIntroductionSectionKt.a(text, expanded, onClick, padding, composer, (Integer) p2);
      default:
        return EpisodeIntroductionSectionKt.c(text, expanded, onClick, padding, composer, (Integer) p2);
    }
  }
}
