package com.zenvitro.app.domain.model

/**
 * Constant names match the wire strings, since the mapper parses them by name.
 */
enum class StudyPlanItemStatus {
    /**
     * Renaming a constant changes which wire string it parses from.
     */
    Pending,
    InProgress,
    Completed,
}
