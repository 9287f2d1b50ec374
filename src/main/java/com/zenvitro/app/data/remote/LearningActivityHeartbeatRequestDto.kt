/*
 * Serializable heartbeat request body carrying only a count of active seconds.
 */
package com.zenvitro.app.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class LearningActivityHeartbeatRequestDto(
    val activeSeconds: Int
)
