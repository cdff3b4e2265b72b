/*
 * Fetches banners of one type through the API and converts the response into the domain result.
 */
package com.yy.myuko.shared.data.banner.repository

import arrow.core.Either
import arrow.core.raise.either
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.shared.data.banner.api.BannerApi
import com.yy.myuko.shared.data.banner.mapper.toDomain
import com.yy.myuko.shared.domain.banner.model.BannersResult
import com.yy.myuko.shared.domain.banner.repository.BannerRepository

class BannerRepositoryImpl(
    private val bannerApi: BannerApi
) : BannerRepository {

    override suspend fun getBanners(bannerType: String): Either<DomainError, BannersResult> = either {
        val response = bannerApi.getBanners(bannerType).bind()

        response.toDomain()
    }
}
