/*
 * Immutable grade record linked to an education stage only through its educationStageId string.
 */
package com.zenvitro.app.domain.model

data class Grade(
    val id: String,
    val educationStageId: String,
    val name: String
)
