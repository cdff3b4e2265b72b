/*
 * Fetches the banners of one banner type, yielding either a DomainError or a BannersResult.
 */
package com.yy.myuko.shared.domain.banner.repository

import arrow.core.Either
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.shared.domain.banner.model.BannersResult

interface BannerRepository {
    suspend fun getBanners(bannerType: String): Either<DomainError, BannersResult>
}
