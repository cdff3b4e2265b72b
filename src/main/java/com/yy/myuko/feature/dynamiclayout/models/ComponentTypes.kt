package com.yy.myuko.feature.dynamiclayout.models

/**
 * 组件类型的命名空间；各组件以 `val ComponentTypes.Xxx by componentType()` 声明自己的类型。
 */
object ComponentTypes
