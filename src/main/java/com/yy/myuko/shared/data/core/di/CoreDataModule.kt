/*
 * Registers the Room migrations for AppDatabase in Koin as one singleton list, under a qualifier
 * built from the database class, so database setup can resolve them by that key.
 */
package com.yy.myuko.shared.data.core.di

import com.yy.myuko.component.room.roomMigrationsQualifier
import com.yy.myuko.shared.data.core.AppDatabase
import com.yy.myuko.shared.data.core.MIGRATION_1_2
import com.yy.myuko.shared.data.core.MIGRATION_3_4
import androidx.room.migration.Migration
import org.koin.dsl.module

val CoreDataModule =
    module {
        val migrations = arrayOf(
            MIGRATION_1_2,
            MIGRATION_3_4,
        )
        single<List<Migration>>(roomMigrationsQualifier(AppDatabase::class)) {
            migrations.toList()
        }
    }
