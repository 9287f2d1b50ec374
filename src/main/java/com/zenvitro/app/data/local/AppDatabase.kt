/*
 * Room database with one table, the response cache, reached through cacheDao().
 */
package com.zenvitro.app.data.local

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(
    entities = [CachedResponseEntity::class],
    version = 1,
    exportSchema = false,
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun cacheDao(): CacheDao
}
