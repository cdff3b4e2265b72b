/*
 * Room's generated implementation of AppDao: it holds the database and requires no type
 * converters.
 */
package com.yy.myuko.shared.data.core

import androidx.room.RoomDatabase
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
public class AppDao_Impl(
  private val __db: RoomDatabase,
) : AppDao {
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
