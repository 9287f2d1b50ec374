package com.zenvitro.app.domain.model

/**
 * Today's plan plus the week overview; the week may be empty when only the plan is known.
 */
data class StudentAgenda(
    val today: StudyPlan,
    val week: List<AgendaDay>,
    val guidance: String,
)
