/*
 * Wraps a one-argument call whose receiver type depends on kind. With kind 0 it applies a failed
 * next-page update to a ReviewState, and with any other kind it draws with a DrawScope. The stored
 * long and payload are passed first and the receiver last, and the called method's result is
 * returned.
 */
package app.callbacks;

import androidx.compose.material3.NavigationDrawerKt;
import androidx.compose.ui.graphics.drawscope.DrawScope;

import com.yy.myuko.shared.domain.review.error.ReviewOperationError;
import com.yy.myuko.shared.presentation.screen.episode.review.ReviewState;
import com.yy.myuko.shared.presentation.screen.episode.review.ReviewStateMachineSpec;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

// kind=0 评论分页失败时的状态更新 / 其他为抽屉的 DrawScope 绘制
public final class ReviewDrawLambda implements Function1 {

  public final int kind;

  public final long duration;

  public final Object payload;

  public ReviewDrawLambda(int kind, long duration, Object payload) {
    this.kind = kind;
    this.duration = duration;
    this.payload = payload;
  }

  @Override
  public final Object invoke(Object receiver) {
    int kind = this.kind;
    return switch (kind) {
      default -> NavigationDrawerKt.h(duration, (Function0) payload, (DrawScope) receiver);
      case 0 -> ReviewStateMachineSpec.failNextPage(duration, (ReviewOperationError) payload, (ReviewState) receiver);
    };
  }
}
