/*
 * Queues the privilege-supply dialog after an interstitial ad and ties its outcome to frequency
 * control. request(scene) checks the reward ad slot, takes a reservation, waits for the queued
 * dialog and then finishes the reservation whether the wait ends normally, by cancellation or by
 * error. Overlay hosts the dialog with a view-model store scoped to the overlay entry.
 */
package com.yy.myuko.shared.presentation.component.adfree

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.yy.myuko.core.ui.foundation.overlay.QueueOverlay
import com.yy.myuko.shared.domain.ad.AdSlot
import com.yy.myuko.shared.domain.ad.AdvertisingState

/** 一次弹窗请求，持有频控预约。 */
data class AdFreeIncentiveOverlayRequest(val reservation: AdFreeIncentiveFrequencyReservation)

/**
 * 插屏广告之后的特权补给弹窗。[request] 在激励广告位可用且频控放行时弹出，挂起到弹窗结束；
 * 未弹出时返回 null。
 */
class AdFreeIncentiveOverlay(
    private val frequencyController: AdFreeIncentiveFrequencyController,
    private val advertisingState: AdvertisingState,
) : QueueOverlay<AdFreeIncentiveOverlayRequest, AdFreeIncentiveDialogResult?>() {

    /**
     * A null result reaches finish as not shown, so a dialog ended this way is not counted.
     */
    override val timeoutResult: AdFreeIncentiveDialogResult? = null

    /**
     * 600,000 ms is ten minutes.
     */
    override val timeoutMs: Long = 600_000L

    suspend fun request(scene: AdFreeIncentiveScene): AdFreeIncentiveDialogResult? {
        if (!advertisingState.shouldShow(AdSlot.TaskReward)) return null
        val reservation = frequencyController.reserve(scene) ?: return null
        var result: AdFreeIncentiveDialogResult? = null
        // finally also runs on cancellation or error, with result still null, so the reservation
        // is freed without being counted.
        try {
            result = request(AdFreeIncentiveOverlayRequest(reservation))
        } finally {
            frequencyController.finish(reservation, result)
        }
        return result
    }

    @Composable
    override fun Overlay(
        event: AdFreeIncentiveOverlayRequest,
        onComplete: (AdFreeIncentiveDialogResult?) -> Unit,
    ) {
        // The dialog's view model lives as long as this overlay entry.
        val storeOwner = remember {
            object : ViewModelStoreOwner {
                override val viewModelStore = ViewModelStore()
            }
        }
        DisposableEffect(storeOwner) {
            // Clearing the store on dispose clears the dialog's view models when the entry leaves
            // composition.
            onDispose { storeOwner.viewModelStore.clear() }
        }
        CompositionLocalProvider(LocalViewModelStoreOwner provides storeOwner) {
            AdFreeIncentiveDialog(
                minutes = event.reservation.rewardDurationMinutes,
                onFinished = onComplete,
            )
        }
    }
}
