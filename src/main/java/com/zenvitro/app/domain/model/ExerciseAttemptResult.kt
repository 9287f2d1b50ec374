/*
 * Immutable outcome of an exercise attempt: correctness, explanation text, mastery score and
 * mastery status.
 */
package com.zenvitro.app.domain.model

data class ExerciseAttemptResult(
    val isCorrect: Boolean,
    val explanation: String,
    val masteryScore: Double,
    val masteryStatus: MasteryStatus
)
