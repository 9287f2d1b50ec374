/*
 * Serializable student record whose grade id and grade name may be missing from the payload and
 * then become null.
 */
package com.zenvitro.app.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class StudentDto(
    val id: String,
    val displayName: String,
    val gradeId: String? = null,
    val gradeName: String? = null,
    val createdAt: String,
)
