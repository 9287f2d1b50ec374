/*
 * Serializable answer option; sortOrder is stored as received, not sorted or checked.
 */
package com.zenvitro.app.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class DiagnosticOptionDto(
    val id: String,
    val text: String,
    val sortOrder: Int
)
