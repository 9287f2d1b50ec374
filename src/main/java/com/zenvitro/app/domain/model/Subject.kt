/*
 * Models one subject offered to a student; the diagnostic-progress fields default to showing no
 * completed or in-progress diagnostic.
 */
package com.zenvitro.app.domain.model

data class Subject(
    val id: String,
    val name: String,
    val slug: String,
    val isOptional: Boolean,
    val skillCount: Int,
    val hasDiagnostic: Boolean,
    val hasLearningContent: Boolean,
    val hasCompletedDiagnostic: Boolean = false,
    val lastDiagnosticCompletedAt: String? = null,
    val completedDiagnosticCount: Int = 0,
    val hasDiagnosticInProgress: Boolean = false
)
