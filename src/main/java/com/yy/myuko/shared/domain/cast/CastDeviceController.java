package com.yy.myuko.shared.domain.cast;

import arrow.core.Either;

import com.yy.myuko.business.base.error.DomainError;
import com.yy.myuko.feature.cast.ssdp.DeviceInfo;

import kotlin.coroutines.Continuation;

public interface CastDeviceController {
    Object selectLanIp(DeviceInfo device, Continuation<? super Either<? extends DomainError, String>> continuation);

    /**
     * The ip must be a String, matching what selectLanIp returns on success.
     */
    Object registerForCast(
            CastMedia media,
            String ip,
            Continuation<? super Either<? extends DomainError, CastTargetMedia>> continuation);

    /**
     * A Right still may hold Rejected, NotStarted or another non-started outcome, so callers must
     * check the CastDeviceResult value.
     */
    Object cast(
            DeviceInfo device,
            CastTargetMedia media,
            String sessionId,
            boolean mute,
            Continuation<? super Either<? extends DomainError, ? extends CastDeviceResult>> continuation);
}
