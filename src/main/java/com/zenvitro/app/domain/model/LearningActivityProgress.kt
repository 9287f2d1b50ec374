/*
 * Immutable progress record with a free-form status string and a duplicate-free set of exercise
 * ids.
 */
package com.zenvitro.app.domain.model

data class LearningActivityProgress(
    val id: String,
    val status: String,
    val correctExerciseIds: Set<String>
)
