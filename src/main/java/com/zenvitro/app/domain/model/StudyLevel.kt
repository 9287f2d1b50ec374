package com.zenvitro.app.domain.model

/**
 * The estimated level for one subject; the disclaimer travels with it because the estimate is not
 * an official classification unless isOfficialClassification says so.
 */
data class StudyLevel(
    val studentId: String,
    val subjectId: String,
    val subjectName: String,
    val estimatedGradeName: String,
    val overallMasteryPercentage: Double,
    val knowledgeAreas: List<KnowledgeAreaLevel>,
    val mainGaps: List<LearningGap>,
    val isOfficialClassification: Boolean,
    val disclaimer: String,
)
