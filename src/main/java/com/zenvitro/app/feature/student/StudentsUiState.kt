package com.zenvitro.app.feature.student

import com.zenvitro.app.domain.model.Grade
import com.zenvitro.app.domain.model.Student

/**
 * Starts loading, so the first frame shows progress rather than an empty list; deletion fields
 * apply only while studentPendingDeletion is set.
 */
data class StudentsUiState(
    val isLoading: Boolean = true,
    val isSaving: Boolean = false,
    val hasError: Boolean = false,
    val hasValidationError: Boolean = false,
    val isFromCache: Boolean = false,
    val students: List<Student> = emptyList(),
    val grades: List<Grade> = emptyList(),
    val selectedGradeId: String? = null,
    val studentName: String = "",
    val studentPendingDeletion: Student? = null,
    val deleteConfirmation: String = "",
    val isDeleting: Boolean = false,
    val deleteError: Boolean = false
) {
    /** Saving needs a non-blank name and a chosen grade. */
    val isDraftValid: Boolean
        get() = studentName.isNotBlank() && selectedGradeId != null

    /** The trimmed name already belongs to a student, ignoring case, so it would add a twin. */
    val isDraftDuplicate: Boolean
        get() = students.any { it.displayName.equals(studentName.trim(), ignoreCase = true) }
}
