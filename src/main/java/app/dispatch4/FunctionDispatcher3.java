/*
 * Routes one Function3.invoke call to one of thirty static targets, chosen by the id fixed at
 * construction. Each branch casts the three untyped arguments to its target's parameter types and
 * returns whatever the target returns. A mismatch between id and arguments therefore surfaces only
 * at call time, as ClassCastException or, for null boxed ints, NullPointerException. Most branches
 * pass a receiver, a Composer and an Integer unboxed to int. The rest take component registries
 * and lists, HTTP retry contexts, or compose slot editors with an applier and RememberManager.
 */
package app.dispatch4;

import android.app.Activity;

import androidx.compose.foundation.contextmenu.ComposableSingletons$ContextMenuUiKt;
import androidx.compose.foundation.contextmenu.ContextMenuColors;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Applier;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.composer.RememberManager;
import androidx.compose.runtime.composer.gapbuffer.SlotWriter;
import androidx.compose.runtime.composer.gapbuffer.changelist.Operation;
import androidx.compose.runtime.composer.linkbuffer.SlotTableEditor;
import androidx.compose.runtime.tooling.CompositionInstance;
import androidx.compose.ui.tooling.ComposableSingletons$PreviewActivity_androidKt;
import androidx.compose.ui.tooling.ComposeViewAdapter;
import androidx.compose.ui.tooling.ViewInfo;

import com.yy.myuko.feature.advertising.preload.AdPreloaders_androidKt;
import com.yy.myuko.feature.dynamiclayout.components.ComposableSingletons$BasicComponentsKt;
import com.yy.myuko.feature.dynamiclayout.support.ComponentRegistry;
import com.yy.myuko.shared.presentation.screen.auth.component.ComposableSingletons$AttentionIconTextKt;
import com.yy.myuko.shared.presentation.screen.bindingemail.ComposableSingletons$BindEmailDialogKt;
import com.yy.myuko.shared.presentation.screen.bindingemail.ComposableSingletons$BindingEmailKt;
import com.yy.myuko.shared.presentation.screen.calendar.ComposableSingletons$CalendarScreenKt;
import com.yy.myuko.shared.presentation.screen.cast.ComposableSingletons$CastScreenKt;
import com.yy.myuko.shared.presentation.screen.main.home.ComposableSingletons$HomePageKt;
import com.yy.myuko.shared.presentation.screen.main.home.HomeDynamicsKt;
import com.yy.myuko.shared.presentation.screen.main.home.component.scaffold.HomeScaffoldComponentKt;
import com.yy.myuko.shared.presentation.screen.main.me.MePageKt;

import io.ktor.client.plugins.HttpRequestRetryConfig;
import io.ktor.client.plugins.HttpRetryShouldRetryContext;
import io.ktor.client.request.HttpRequest;
import io.ktor.client.request.HttpRequestBuilder;
import io.ktor.client.statement.HttpResponse;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

/** Dispatches a three-argument call to the function selected by {@code id}. */
public final class FunctionDispatcher3 implements Function3 {
  /**
   * Chosen once at construction and final, so every invoke on a given instance reaches the same
   * target; the value is the only contract with callers.
   */
  public final int id;

  public FunctionDispatcher3(int i) {
    this.id = i;
  }

  @Override // kotlin.jvm.functions.Function3
  public final Object invoke(Object obj, Object obj2, Object obj3) {
    // Cases 0 through 28 are explicit and every other id falls to the default, so this switch
    // never rejects an id.
    switch (id) {
      case 0:
        // Case 0 requires a null first argument, and any non-null value throws before the
        // preloader factory runs; only the second and third arguments reach the target.
        if (obj != null) {
          throw new ClassCastException();
        }
        return AdPreloaders_androidKt.createSplashPreloadableState((Activity) obj2, (Boolean) obj3);
      case 1:
        // Unboxing the third argument throws NullPointerException when it is null, before the
        // composable target runs; the same holds for every branch that calls intValue.
        return ComposableSingletons$HomePageKt.saverStatePreview((ColumnScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
      case 2:
        return ComposableSingletons$HomePageKt.continueWatchingCardPreview((ColumnScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
      case 3:
        // Cases 3 and 17 share the shape (String, int, String); the int comes from unboxing the
        // second argument, so a null there throws.
        return ComposableSingletons$HomePageKt.noopUnusedArgsAction((String) obj, ((Integer) obj2).intValue(), (String) obj3);
      case 4:
        return HomeDynamicsKt.addHomeHeaderWithChannelTabs((ComponentRegistry) obj, (List) obj2, (Function1) obj3);
      case 5:
        // Both Integers are passed boxed, so nulls reach addHomeBannerIndicator instead of failing
        // here.
        return HomeDynamicsKt.addHomeBannerIndicator((ComponentRegistry) obj, (Integer) obj2, (Integer) obj3);
      case 6:
        return ComposableSingletons$AttentionIconTextKt.textContent((String) obj, (Composer) obj2, ((Integer) obj3).intValue());
      case 7:
        return HomeScaffoldComponentKt.noopHeaderBlock((ComponentRegistry) obj, (List) obj2, (Function1) obj3);
      case 8:
        return ComposableSingletons$ContextMenuUiKt.a((ContextMenuColors) obj, (Composer) obj2, ((Integer) obj3).intValue());
      case 9:
        // Cases 9 and 10 call TestOperation classes from two different changelist packages; both
        // take an Applier and RememberManager, but this one needs a SlotWriter and the next a
        // SlotTableEditor.
        return Operation.TestOperation.a((Applier) obj, (SlotWriter) obj2, (RememberManager) obj3);
      case 10:
        return androidx.compose.runtime.composer.linkbuffer.changelist.Operation.TestOperation.a((Applier) obj, (SlotTableEditor) obj2, (RememberManager) obj3);
      case 11:
        return ComposableSingletons$PreviewActivity_androidKt.a((RowScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
      case 12:
        return ComposeViewAdapter.h((CompositionInstance) obj, (ViewInfo) obj2, (List) obj3);
      case 13:
        return ComposableSingletons$BindEmailDialogKt.composeBindEmailTitle((ColumnScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
      case 14:
        return ComposableSingletons$BindEmailDialogKt.composeSafetyHint((ColumnScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
      case 15:
        return ComposableSingletons$BindEmailDialogKt.composeEmailPreview((ColumnScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
      case 16:
        return ComposableSingletons$BindingEmailKt.columnContent((ColumnScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
      case 17:
        return MePageKt.ignoreSelection((String) obj, ((Integer) obj2).intValue(), (String) obj3);
      case 18:
        return ComposableSingletons$CalendarScreenKt.filmsCalendarPreview((ColumnScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
      case 19:
        return ComposableSingletons$CalendarScreenKt.emptyCalendarPreview((ColumnScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
      case 20:
        return ComposableSingletons$BasicComponentsKt.rowContent((RowScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
      case 21:
        return ComposableSingletons$BasicComponentsKt.columnContent((ColumnScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
      case 22:
        // Cases 22 and 24 take (retry context, request, response), while case 23 takes a request
        // builder and a Throwable, so the caller must match the id to which kind of outcome it is
        // reporting.
        return HttpRequestRetryConfig.c((HttpRetryShouldRetryContext) obj, (HttpRequest) obj2, (HttpResponse) obj3);
      case 23:
        return HttpRequestRetryConfig.b((HttpRetryShouldRetryContext) obj, (HttpRequestBuilder) obj2, (Throwable) obj3);
      case 24:
        return HttpRequestRetryConfig.h((HttpRetryShouldRetryContext) obj, (HttpRequest) obj2, (HttpResponse) obj3);
      case 25:
        return ComposableSingletons$CastScreenKt.titleText((RowScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
      case 26:
        return ComposableSingletons$CastScreenKt.castGuideCard((ColumnScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
      case 27:
        return ComposableSingletons$CastScreenKt.previewFakeDevices((ColumnScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
      case 28:
        return ComposableSingletons$CastScreenKt.previewEmptyCast((ColumnScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
      // Reached by id 29 and by any other value, for example -1 or 42, which means an out-of-range
      // id silently calls previewDefaultCast with three arguments cast as (ColumnScope, Composer,
      // Integer).
      default:
        return ComposableSingletons$CastScreenKt.previewDefaultCast((ColumnScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
    }
  }
}
