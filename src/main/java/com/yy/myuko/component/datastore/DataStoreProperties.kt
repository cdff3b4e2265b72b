/*
 * Holds the datastore settings. The directory defaults to "datastore" when no
 * "datastore.directory" property is set.
 */
package com.yy.myuko.component.datastore

import com.yy.myuko.component.koin.KoinPropInstance

// 创建一个 data class 来封装配置属性
@KoinPropInstance(preKey = "datastore")
data class DataStoreProperties(
  val directory: String = "datastore",
) {
  companion object
}
