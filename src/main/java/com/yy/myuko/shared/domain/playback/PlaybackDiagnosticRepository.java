/*
 * Declares one suspend call that submits a PlaybackDiagnosticReport. It completes with either a
 * PlaybackDiagnosticReceipt or a general DomainError, not the PlaybackError that the other
 * playback calls use.
 */
package com.yy.myuko.shared.domain.playback;

import arrow.core.Either;

import com.yy.myuko.business.base.error.DomainError;
import com.yy.myuko.shared.domain.playback.model.PlaybackDiagnosticReceipt;
import com.yy.myuko.shared.domain.playback.model.PlaybackDiagnosticReport;

import kotlin.coroutines.Continuation;

public interface PlaybackDiagnosticRepository {
   Object report(PlaybackDiagnosticReport report, Continuation<? super Either<? extends DomainError, PlaybackDiagnosticReceipt>> continuation);
}
