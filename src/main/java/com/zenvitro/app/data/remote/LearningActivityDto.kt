/*
 * Serializable learning-activity record; when omitted, status defaults to "InProgress" and the
 * correct-exercise id list to empty.
 */
package com.zenvitro.app.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class LearningActivityDto(
    val id: String,
    val status: String = "InProgress",
    /** Ids of exercises completed correctly. */
    val correctExerciseIds: List<String> = emptyList()
)
