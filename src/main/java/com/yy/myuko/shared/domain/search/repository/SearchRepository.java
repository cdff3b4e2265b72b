package com.yy.myuko.shared.domain.search.repository;

import arrow.core.Either;

import com.yy.myuko.business.base.error.DomainError;
import com.yy.myuko.shared.domain.search.model.AllVideosResult;
import com.yy.myuko.shared.domain.search.model.SearchConfig;
import com.yy.myuko.shared.domain.search.model.Video;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * 短剧搜索仓库
 *
 * 与 VideoRepository 同样采用 suspend fun + Either 风格。
 */
public interface SearchRepository {

    /** 搜索短剧 列表 */
    Object searchVideos(String keyword,
            int page,
            int pageSize,
            String orderBy,
            String topic,
            Continuation<? super Either<? extends DomainError, AllVideosResult>> continuation);

    /** 获取 推荐 短剧列表 */
    Object getSuggestions(String type,
            int limit,
            Continuation<? super Either<? extends DomainError, ? extends List<Video>>> continuation);

    /** 获取 搜索 配置 */
    Object getSearchConfig(Continuation<? super Either<? extends DomainError, SearchConfig>> continuation);
}
