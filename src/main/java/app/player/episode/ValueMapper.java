/*
 * Routes a single untyped argument to one of 30 static targets through Kotlin's Function1; the
 * kind fixed at construction picks both the target and the cast applied to the argument. The
 * targets mix player UI event handlers, Koin module and boot definitions, telemetry formatting and
 * conversion, JSON configuration, playback catalog and quality parsing, and view model creation.
 * Each invoke casts the argument, calls its target once and returns the target's result as an
 * Object.
 */
package app.player.episode;

import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.CreationExtrasKt;
import androidx.lifecycle.viewmodel.MutableCreationExtras;

import com.yy.myuko.AdAdapterAdvertisingBootInitializerKt;
import com.yy.myuko.AdAdapterHoneyBootInitializerKt;
import com.yy.myuko.DataStoreBootInitializerKt;
import com.yy.myuko.HotplugBootInitializerKt;
import com.yy.myuko.KermitBootInitializerKt;
import com.yy.myuko.KtorAddressingBootInitializerKt;
import com.yy.myuko.KtorApiBootInitializerKt;
import com.yy.myuko.KtorBootInitializerKt;
import com.yy.myuko.MultiplatformSettingsBootInitializerKt;
import com.yy.myuko.RoomBootInitializerKt;
import com.yy.myuko.SentryBootInitializerKt;
import com.yy.myuko.TelemetryBootInitializerKt;
import com.yy.myuko.component.koin.KoinBootDSL;
import com.yy.myuko.feature.telemetry.context.IdentifiersKt;
import com.yy.myuko.feature.telemetry.exporter.ConsoleExporter;
import com.yy.myuko.feature.telemetry.exporter.SentryTelemetryExporter;
import com.yy.myuko.feature.telemetry.model.SpanEvent;
import com.yy.myuko.shared.data.crash.local.CrashReportFileStore;
import com.yy.myuko.shared.data.review.di.ReviewDataModuleKt;
import com.yy.myuko.shared.domain.playback.di.PlaybackDomainModuleKt;
import com.yy.myuko.shared.domain.playback.model.PlayCatalog;
import com.yy.myuko.shared.domain.playback.model.QualityRankKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrownormal.NarrowNormalPlayerContentKt;
import com.yy.myuko.shared.presentation.screen.episode.model.VideoQualityUi;
import com.yy.myuko.shared.presentation.screen.episode.player.PlayerContentKt;
import com.yy.myuko.shared.presentation.widget.film.FilmItemEvent;
import com.yy.myuko.shared.presentation.widget.film.FilmItemKt;

import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.text.MatchResult;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.serialization.json.JsonBuilder;

import org.koin.core.module.Module;

public final class ValueMapper implements Function1 {
  /**
   * Kinds 0 to 28 have their own branch; 29 and every other value, negatives included, reach the
   * default, which calls PlayerContentKt.createViewModel.
   */
  public final int kind;

  public ValueMapper(int kind) {
    this.kind = kind;
  }

  @Override
  public final Object invoke(Object it) {
    // The argument type must match the kind because each branch casts before calling: kind 3 needs
    // a JsonBuilder and kind 24 a MatchResult, and a mismatch throws ClassCastException without
    // calling anything.
    switch (kind) {
      // Kinds 0, 25 and 26 all take a Boolean but reach different toggle handlers, so swapping
      // these kinds changes which toggle fires without any type error.
      case 0:
        return NarrowNormalPlayerContentKt.onToggle((Boolean) it);
      case 1:
        return CreationExtrasKt.a((MutableCreationExtras) it);
      case 2:
        return IdentifiersKt.formatByte((Byte) it);
      case 3:
        return CrashReportFileStore.configureJson((JsonBuilder) it);
      case 4:
        return ReviewDataModuleKt.defineReviewDataModule((Module) it);
      case 5:
        return PlaybackDomainModuleKt.definePlaybackDomainModule((Module) it);
      case 6:
        return PlaybackDomainModuleKt.runInScope((CoroutineScope) it);
      case 7:
        return FilmItemKt.onFilmItemEvent((FilmItemEvent) it);
      // Kinds 8 to 19 each pass the same KoinBootDSL type to a different boot initializer's
      // configureKoinBoot; for example, kind 14 goes to the Ktor API initializer. Adding an
      // initializer needs a new kind and a caller that uses it.
      case 8:
        return AdAdapterAdvertisingBootInitializerKt.configureKoinBoot((KoinBootDSL) it);
      case 9:
        return AdAdapterHoneyBootInitializerKt.configureKoinBoot((KoinBootDSL) it);
      case 10:
        return DataStoreBootInitializerKt.configureKoinBoot((KoinBootDSL) it);
      case 11:
        return HotplugBootInitializerKt.configureKoinBoot((KoinBootDSL) it);
      case 12:
        return KermitBootInitializerKt.configureKoinBoot((KoinBootDSL) it);
      case 13:
        return KtorAddressingBootInitializerKt.configureKoinBoot((KoinBootDSL) it);
      case 14:
        return KtorApiBootInitializerKt.configureKoinBoot((KoinBootDSL) it);
      case 15:
        return KtorBootInitializerKt.configureKoinBoot((KoinBootDSL) it);
      case 16:
        return MultiplatformSettingsBootInitializerKt.configureKoinBoot((KoinBootDSL) it);
      case 17:
        return RoomBootInitializerKt.configureKoinBoot((KoinBootDSL) it);
      case 18:
        return SentryBootInitializerKt.configureKoinBoot((KoinBootDSL) it);
      case 19:
        return TelemetryBootInitializerKt.configureKoinBoot((KoinBootDSL) it);
      // Both entry formatters take a raw Map.Entry, so the key and value types are not checked
      // here.
      case 20:
        return ConsoleExporter.formatEntry((Map.Entry) it);
      case 21:
        return ConsoleExporter.formatAttributeEntry((Map.Entry) it);
      case 22:
        return SentryTelemetryExporter.convertSpanEvent((SpanEvent) it);
      // PlayCatalog is built from a raw List, and the list's element type is not checked by this
      // cast.
      case 23:
        return PlayCatalog.fromList((List) it);
      case 24:
        return QualityRankKt.parseQualityMatch((MatchResult) it);
      case 25:
        return PlayerContentKt.onFirstToggle((Boolean) it);
      case 26:
        return PlayerContentKt.onSecondToggle((Boolean) it);
      case 27:
        return PlayerContentKt.onIndexSelected((Integer) it);
      case 28:
        return PlayerContentKt.onQualitySelected((VideoQualityUi) it);
      default:
        return PlayerContentKt.createViewModel((CreationExtras) it);
    }
  }
}
