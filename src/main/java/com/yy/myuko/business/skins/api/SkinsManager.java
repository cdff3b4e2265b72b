package com.yy.myuko.business.skins.api;

import coil3.ImageLoader;

import com.yy.myuko.business.skins.data.models.SkinsConfig;

import java.util.List;

import kotlin.Result;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.StateFlow;

/**
 * 换肤管理器接口
 * 负责处理所有与皮肤相关的业务逻辑
 */
public interface SkinsManager {

    /**
     * 获取可用的皮肤列表
     */
    Object getSkinsList_IoAF18A(Continuation<? super Result<? extends List<SkinsConfig>>> continuation);

    /**
     * 切换皮肤
     */
    Object switchSkins_gIAlu_s(String skinId, Continuation<? super Result<SkinsConfig>> continuation);

    /**
     * 获取当前皮肤配置的 Flow
     */
    StateFlow<SkinsConfig> getCurrentSkins();

    /**
     * 获取用于皮肤资源的自定义 ImageLoader
     */
    ImageLoader getSkinsImageLoader();
}
