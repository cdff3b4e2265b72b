/*
 * Room's implementation of AuthInfoDao over the given database; with no queries declared, it lists
 * no type converters.
 */
package com.yy.myuko.shared.data.auth.local

import androidx.room.RoomDatabase
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
public class AuthInfoDao_Impl(
  private val __db: RoomDatabase,
) : AuthInfoDao {
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
