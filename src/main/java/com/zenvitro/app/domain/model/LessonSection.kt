/*
 * Immutable titled block of lesson body text, tagged with an unconstrained kind string.
 */
package com.zenvitro.app.domain.model

data class LessonSection(
    val kind: String,
    val title: String,
    val body: String
)
