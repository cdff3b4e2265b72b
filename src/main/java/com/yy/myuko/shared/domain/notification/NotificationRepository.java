/*
 * Declares the notification data calls as Kotlin suspend functions. Each takes a Continuation that
 * receives an Either, with a NotificationError on the left and the payload on the right, and
 * returns Object so the call can suspend. Session calls take a session id. The subscription feed
 * has its own paged read and mark-read pair, separate from the session calls.
 */
package com.yy.myuko.shared.domain.notification;

import arrow.core.Either;

import com.yy.myuko.shared.domain.notification.error.NotificationError;
import com.yy.myuko.shared.domain.notification.model.MessageListResult;
import com.yy.myuko.shared.domain.notification.model.MsgCenterData;
import com.yy.myuko.shared.domain.notification.model.NoticePayload;
import com.yy.myuko.shared.domain.notification.model.SubscriptionFeedResult;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface NotificationRepository {
   Object markSessionRead(String sessionId, Continuation<? super Either<? extends NotificationError, Unit>> continuation);

   Object markSubscriptionFeedRead(Continuation<? super Either<? extends NotificationError, Unit>> continuation);

   Object getHomeSessions(Continuation<? super Either<? extends NotificationError, MsgCenterData>> continuation);

   /**
    * The element type is bounded only by NoticePayload, so callers read items as NoticePayload
    * unless they check the concrete subtype.
    */
   Object getMessages(String sessionId, int page, int pageSize, Continuation<? super Either<? extends NotificationError, ? extends MessageListResult<? extends NoticePayload>>> continuation);

   Object getSubscriptionFeed(int page, int pageSize, Continuation<? super Either<? extends NotificationError, SubscriptionFeedResult>> continuation);

   Object getUnreadCount(String sessionId, Continuation<? super Either<? extends NotificationError, Integer>> continuation);
}
