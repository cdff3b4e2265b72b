/*
 * Implements PreRollAdGate by sending each ad request to the view model's adOverlay, with its
 * orientation replaced by the view model's current ad orientation. It returns the overlay's Either
 * result.
 */
package com.yy.myuko.shared.presentation.screen.episode

import arrow.core.Either

import com.yy.myuko.shared.domain.ad.AdError
import com.yy.myuko.shared.domain.ad.AdRequest
import com.yy.myuko.shared.domain.ad.AdSuccess
import com.yy.myuko.shared.presentation.ad.PreRollAdGate

class EpisodeViewModelSpecPreRollAdGate(private val model: EpisodeViewModel) : PreRollAdGate {
    public override suspend fun request(request: AdRequest): Either<AdError, AdSuccess> {
        // 转发前填入当前的广告方向。
        return model.adOverlay.request(request.copy(orientation = model.currentAdOrientation()))
    }
}
