package com.yy.myuko.app

import com.tencent.tinker.loader.app.TinkerApplication
import com.tencent.tinker.loader.shareutil.ShareConstants

/**
 * 宿主 Application：由 Tinker 加载器装载补丁后，把生命周期交给 [com.yy.myuko.app.tinker.AppLike]。
 */
class MyukoApplication : TinkerApplication(
    ShareConstants.TINKER_ENABLE_ALL,
    "com.yy.myuko.app.tinker.AppLike",
    "com.tencent.tinker.loader.TinkerLoader",
    false,
)
