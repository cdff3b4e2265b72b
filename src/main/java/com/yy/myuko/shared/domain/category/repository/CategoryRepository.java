package com.yy.myuko.shared.domain.category.repository;

import arrow.core.Either;

import com.yy.myuko.business.base.error.DomainError;
import com.yy.myuko.shared.domain.category.model.CategoriesResult;
import com.yy.myuko.shared.domain.category.model.DimensionFilter;
import com.yy.myuko.shared.domain.category.model.FilmSort;
import com.yy.myuko.shared.domain.category.model.FilterDimension;
import com.yy.myuko.shared.domain.search.model.AllVideosResult;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Each method is a Kotlin suspend function. It returns either its result or a suspension marker,
 * and delivers an Either whose left side is a DomainError.
 */
public interface CategoryRepository {
    Object getCategories(int start, int limit, String criteria, String lang,
            Continuation<? super Either<? extends DomainError, CategoriesResult>> continuation);

    Object getCategoryVideos(int start, int limit, String genre, List<DimensionFilter> filters, FilmSort sort,
            String timestamp, Continuation<? super Either<? extends DomainError, AllVideosResult>> continuation);

    Object getSubTypes(int start, int limit, String type, String lang, boolean isMe,
            Continuation<? super Either<? extends DomainError, CategoriesResult>> continuation);

    /**
     * Unlike the other methods, this one takes only a genre, with no paging bounds.
     */
    Object getFilterDimensions(String genre,
            Continuation<? super Either<? extends DomainError, ? extends List<FilterDimension>>> continuation);
}
