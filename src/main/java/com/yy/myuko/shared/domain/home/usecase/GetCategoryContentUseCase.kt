/*
 * Builds one category's content by loading its banners and video modules concurrently and
 * combining them with the category id. Only a module failure reaches the caller as a Left.
 */
package com.yy.myuko.shared.domain.home.usecase

import arrow.core.Either
import arrow.core.raise.either
import arrow.fx.coroutines.parZip
import com.yy.myuko.business.base.error.GenericError
import com.yy.myuko.shared.domain.banner.model.BannersResult
import com.yy.myuko.shared.domain.banner.repository.BannerRepository
import com.yy.myuko.shared.domain.home.model.CategoryContentData
import kotlinx.coroutines.Dispatchers

class GetCategoryContentUseCase(
    private val bannerRepository: BannerRepository,
    private val getVideoModulesUseCase: GetVideoModulesUseCase,
) {
    /**
     * Inside the either block, bind on the modules result stops with its GenericError, so no
     * CategoryContentData is built.
     */
    suspend operator fun invoke(categoryId: String) = either<GenericError, CategoryContentData> {
        // parZip runs both branches on Dispatchers.Default and calls the combining lambda only
        // after both succeed.
        parZip(
            Dispatchers.Default,
            {
                // A failed banner request does not fail the whole content; it yields no banners.
                when (val result = bannerRepository.getBanners(categoryId)) {
                    is Either.Right -> result.value
                    is Either.Left -> BannersResult(emptyList())
                }
            },
            {
                // Category "99" shows the modules of category "0".
                getVideoModulesUseCase(if (categoryId == "99") "0" else categoryId).bind().modules
            },
        ) { banners, modules ->
            CategoryContentData(categoryId, banners, modules)
        }
    }
}
