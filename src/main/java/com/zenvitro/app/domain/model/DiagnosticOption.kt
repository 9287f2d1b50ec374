package com.zenvitro.app.domain.model

/**
 * The sort order is dropped; the option's place in its question's list is its order.
 */
data class DiagnosticOption(
    val id: String,
    val text: String,
)
