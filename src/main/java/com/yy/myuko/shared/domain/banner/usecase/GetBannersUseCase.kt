/*
 * Fetches banners and narrows repository errors to GenericError for the caller.
 */
package com.yy.myuko.shared.domain.banner.usecase

import arrow.core.Either
import com.yy.myuko.business.base.error.GenericError
import com.yy.myuko.business.base.error.mapLeftGenericError
import com.yy.myuko.shared.domain.banner.model.BannersResult
import com.yy.myuko.shared.domain.banner.repository.BannerRepository

/**
 * 获取某个分类的 Banner 列表。
 */
class GetBannersUseCase(
    private val repository: BannerRepository,
) {
    /**
     * categoryId is passed as the repository's bannerType argument; only the error side is
     * converted, and success passes through unchanged.
     */
    suspend operator fun invoke(categoryId: String): Either<GenericError, BannersResult> =
        repository.getBanners(categoryId).mapLeftGenericError()
}
