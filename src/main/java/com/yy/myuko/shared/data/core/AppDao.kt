package com.yy.myuko.shared.data.core

import androidx.room.Dao

/**
 * DAO over [AppEntity]; nothing reads or writes that table through it yet.
 */
@Dao
interface AppDao
