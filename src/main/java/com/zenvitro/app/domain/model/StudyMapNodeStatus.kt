package com.zenvitro.app.domain.model

/**
 * Constant names match the wire strings, since the mapper parses them by name; NotStarted is the
 * fallback for unknown values.
 */
enum class StudyMapNodeStatus {
    /**
     * Renaming a constant changes which wire string it parses from.
     */
    NotStarted,
    Locked,
    Available,
    InProgress,
    Completed,
}
