/*
 * One row of the response cache: a unique key mapped to a payload string plus an updated_at Long.
 */
package com.zenvitro.app.data.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "response_cache")
data class CachedResponseEntity(
    @PrimaryKey @ColumnInfo(name = "cache_key") val key: String,
    val payload: String,
    @ColumnInfo(name = "updated_at") val updatedAt: Long,
)
