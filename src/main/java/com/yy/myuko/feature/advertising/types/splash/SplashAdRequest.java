package com.yy.myuko.feature.advertising.types.splash;

import androidx.compose.runtime.internal.StabilityInferred;

import java.util.Map;

/**
 * 开屏广告请求.
 *
 * <p>SplashAdRequest规定了开屏广告请求构建所需字段, 需要在对应实现中进行构建请求的实现.</p>
 */
@StabilityInferred(parameters = 0)
public abstract class SplashAdRequest {
    /**
     * 获取开屏广告的广告位ID
     */
    public abstract String getPlacementId();

    /**
     * 获取开屏广告的用户ID
     */
    public abstract String getUserId();

    /**
     * 广告平台特定的自定义参数(options)
     *
     * @return 返回自定义参数(options)
     */
    public abstract Map<String, Object> getOptions();

    /**
     * 获取app描述
     */
    public abstract String getAppDesc();

    /**
     * 获取app标题
     */
    public abstract String getAppTitle();

    /**
     * 是否禁用自动隐藏广告
     */
    public abstract boolean getDisableAutoHideAd();
}
