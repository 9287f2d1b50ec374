/*
 * Reads, writes and wipes response cache rows by cache_key; put replaces any row with the same key
 * instead of failing.
 */
package com.zenvitro.app.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface CacheDao {
    @Query("SELECT * FROM response_cache WHERE cache_key = :key LIMIT 1")
    suspend fun get(key: String): CachedResponseEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun put(value: CachedResponseEntity)

    /**
     * Empties the whole table, not a single key.
     */
    @Query("DELETE FROM response_cache")
    suspend fun clearAll()
}
