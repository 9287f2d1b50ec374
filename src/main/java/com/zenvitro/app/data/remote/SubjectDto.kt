/*
 * Holds one subject decoded with kotlinx.serialization, where absent flags, counts and timestamp
 * fall back to false, zero or null.
 */
package com.zenvitro.app.data.remote

import kotlinx.serialization.Serializable

/**
 * Decoding fails without id, name or slug; lastDiagnosticCompletedAt stays an unparsed string.
 */
@Serializable
data class SubjectDto(
    val id: String,
    val name: String,
    val slug: String,
    val isOptional: Boolean = false,
    val skillCount: Int = 0,
    val hasDiagnostic: Boolean = false,
    val hasLearningContent: Boolean = false,
    val hasCompletedDiagnostic: Boolean = false,
    val lastDiagnosticCompletedAt: String? = null,
    val completedDiagnosticCount: Int = 0,
    val hasDiagnosticInProgress: Boolean = false,
)
