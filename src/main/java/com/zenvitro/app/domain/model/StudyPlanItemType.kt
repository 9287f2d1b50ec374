package com.zenvitro.app.domain.model

/**
 * Constant names match the wire strings, since the mapper parses them by name.
 */
enum class StudyPlanItemType {
    /**
     * Renaming a constant changes which wire string it parses from.
     */
    Review,
    Learning,
    Practice,
}
