package com.yy.myuko.shared.data.auth.local

import androidx.room.Dao

/**
 * DAO over the auth_info table of AppDatabase; no caller reads or writes through it yet.
 */
@Dao
interface AuthInfoDao
