/*
 * Serializable request body with one field, the confirmation name string.
 */
package com.zenvitro.app.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class DeleteStudentRequestDto(
    val confirmationName: String,
)
