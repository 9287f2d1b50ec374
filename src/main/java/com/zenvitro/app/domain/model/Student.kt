package com.zenvitro.app.domain.model

/**
 * Grade fields are nullable because a student may be listed before a grade is assigned.
 */
data class Student(
    val id: String,
    val displayName: String,
    val gradeId: String?,
    val gradeName: String?,
)
