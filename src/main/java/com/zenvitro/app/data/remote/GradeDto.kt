package com.zenvitro.app.data.remote

import kotlinx.serialization.Serializable

/**
 * DTO for a grade.
 */
@Serializable
data class GradeDto(
    val id: String,
    val educationStageId: String,
    val name: String,
    val sortOrder: Int
)
