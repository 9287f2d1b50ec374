package com.zenvitro.app.data.remote

import kotlinx.serialization.Serializable

/**
 * Carries the updated study plan so the client can refresh its cached plan without another call.
 */
@Serializable
data class ExerciseAttemptResponseDto(
    val isCorrect: Boolean,
    val explanation: String,
    val mastery: Mastery,
    val studyPlan: StudyPlanDto,
) {
    /**
     * The skill's mastery after this attempt; status is a raw wire string parsed by the mapper.
     */
    @Serializable
    data class Mastery(
        val masteryScore: Double,
        val status: String,
    )
}
