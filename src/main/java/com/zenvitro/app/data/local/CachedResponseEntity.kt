package com.zenvitro.app.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row per key; put with REPLACE overwrites the payload and updatedAt of an existing key.
 */
@Entity(tableName = "cached_responses")
data class CachedResponseEntity(
    @PrimaryKey val key: String,
    val payload: String,
    val updatedAt: Long,
)
