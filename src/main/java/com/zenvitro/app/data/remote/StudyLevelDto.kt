/*
 * Serializable snapshot of one student's estimated level in one subject, with per-area levels,
 * main gaps and a disclaimer.
 */
package com.zenvitro.app.data.remote

import kotlinx.serialization.Serializable

/**
 * Only estimatedGradeId has a default (null), so it may be absent when decoding; every other field
 * is required.
 */
@Serializable
data class StudyLevelDto(
    val studentId: String,
    val subjectId: String,
    val subjectName: String,
    val estimatedGradeId: String? = null,
    val estimatedGradeName: String,
    val overallMasteryPercentage: Double,
    val knowledgeAreas: List<KnowledgeAreaLevelDto>,
    val mainGaps: List<LearningGapDto>,
    val isOfficialClassification: Boolean,
    val disclaimer: String
)
