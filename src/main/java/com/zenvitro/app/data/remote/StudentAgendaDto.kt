/*
 * Serializable agenda of today's plan, a week of days and guidance text, all required.
 */
package com.zenvitro.app.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class StudentAgendaDto(
    val today: StudyPlanDto,
    val week: List<AgendaDayDto>,
    val guidance: String
)
