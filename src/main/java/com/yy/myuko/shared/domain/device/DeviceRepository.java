package com.yy.myuko.shared.domain.device;

import arrow.core.Either;

import com.yy.myuko.shared.domain.device.error.DeviceError;
import com.yy.myuko.shared.domain.device.model.DeviceManageInfo;
import com.yy.myuko.shared.domain.device.model.HeartbeatResult;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * getDeviceId returns directly. Every other call suspends and reports failure as a DeviceError.
 */
public interface DeviceRepository {

    String getDeviceId();

    Object getDeviceList(Continuation<? super Either<? extends DeviceError, DeviceManageInfo>> continuation);

    /**
     * The device name is sent together with the id, so both must describe the same device.
     */
    Object setPrimaryDevice(String deviceId, String deviceName, Continuation<? super Either<? extends DeviceError, Unit>> continuation);

    Object deleteDevice(String deviceId, Continuation<? super Either<? extends DeviceError, Unit>> continuation);

    /**
     * Every descriptive field is passed on every heartbeat. The result carries the server time and
     * online count.
     */
    Object heartbeat(String deviceId, String deviceName, String platform, String osVersion, String appVersion, String deviceModel, Continuation<? super Either<? extends DeviceError, HeartbeatResult>> continuation);
}
