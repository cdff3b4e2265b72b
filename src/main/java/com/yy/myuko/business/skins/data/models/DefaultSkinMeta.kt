package com.yy.myuko.business.skins.data.models

import kotlinx.serialization.Serializable

/**
 * 内置默认皮肤 `skin.json` 的内容：素材文件名固定，只由它给出 id、名字与主色。
 */
@Serializable
data class DefaultSkinMeta(
    val skinsId: String,
    val skinsName: String,
    val primaryColor: String,
)
