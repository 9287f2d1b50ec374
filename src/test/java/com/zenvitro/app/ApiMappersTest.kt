package com.zenvitro.app

import com.zenvitro.app.data.remote.DiagnosticOptionDto
import com.zenvitro.app.data.remote.DiagnosticQuestionDto
import com.zenvitro.app.data.remote.DiagnosticSessionDto
import com.zenvitro.app.data.remote.LessonDto
import com.zenvitro.app.data.remote.LessonExerciseDto
import com.zenvitro.app.data.remote.LessonOptionDto
import com.zenvitro.app.data.remote.StudyMapAreaDto
import com.zenvitro.app.data.remote.StudyMapDto
import com.zenvitro.app.data.remote.StudyMapSkillDto
import com.zenvitro.app.data.remote.StudyMapUnitDto
import com.zenvitro.app.data.remote.StudyPlanDto
import com.zenvitro.app.data.remote.StudyPlanItemDto
import com.zenvitro.app.data.repository.toDomain
import com.zenvitro.app.domain.model.MasteryStatus
import com.zenvitro.app.domain.model.StudyMapNodeStatus
import com.zenvitro.app.domain.model.StudyPlanItemStatus
import com.zenvitro.app.domain.model.StudyPlanItemType
import org.junit.Assert.assertEquals
import org.junit.Test

/** Guards the mappers' sortOrder ordering and the fallbacks for wire statuses they do not know. */
class ApiMappersTest {
    /**
     * Builds a plan item where only id, sortOrder, type and status vary; the other fields are
     * fixed filler that no assertion reads.
     */
    private fun item(id: String, sortOrder: Int, type: String, status: String) =
        StudyPlanItemDto(id, "k", "EF", "t", type = type, status = status, sortOrder = sortOrder, estimatedMinutes = 5, reason = "r")

    /**
     * The items are listed with sortOrder 2 before 1, so a mapper that kept list order fails. i2
     * uses the unknown string "Novo" for both type and status, while i1 mixes lower-case "review"
     * with upper-case "COMPLETED".
     */
    private val plan =
        StudyPlanDto("p", "s", "m", "2025-01-01", 10, listOf(item("i2", 2, "Novo", "Novo"), item("i1", 1, "review", "COMPLETED"))).toDomain()

    @Test
    fun sortsQuestionsExercisesOptionsAndPlanItemsBySortOrder() {
        // One reversed option list is reused by both questions, and only the first question's
        // options are checked.
        val options = listOf(DiagnosticOptionDto("b", "B", 2), DiagnosticOptionDto("a", "A", 1))
        val questions = DiagnosticSessionDto(
            "d", "s", "t",
            listOf(
                DiagnosticQuestionDto("q2", "EF", "p", sortOrder = 2, options = options),
                DiagnosticQuestionDto("q1", "EF", "p", sortOrder = 1, options = options),
            ),
        ).toDomain().questions
        assertEquals(listOf("q1", "q2"), questions.map { it.id })
        assertEquals(listOf("a", "b"), questions[0].options.map { it.id })
        val lessonOptions = listOf(LessonOptionDto("b", "B", 2), LessonOptionDto("a", "A", 1))
        val exercises = LessonDto(
            "l", "k", "EF", "t", "T", "s", "c", 5,
            exercises = listOf(
                LessonExerciseDto("e2", "p", sortOrder = 2, options = lessonOptions),
                LessonExerciseDto("e1", "p", sortOrder = 1, options = lessonOptions),
            ),
        ).toDomain().exercises
        assertEquals(listOf("e1", "e2"), exercises.map { it.id })
        assertEquals(listOf("a", "b"), exercises[0].options.map { it.id })
        assertEquals(listOf("i1", "i2"), plan.items.map { it.id })
    }

    @Test
    fun readsStatusesIgnoringCaseAndFallsBackOnUnknownOnes() {
        // Traced on plan: after sorting, i1 comes first, so "review" becomes Review and
        // "COMPLETED" becomes Completed. i2's "Novo" falls back to Learning and Pending.
        assertEquals(listOf(StudyPlanItemType.Review, StudyPlanItemType.Learning), plan.items.map { it.type })
        assertEquals(listOf(StudyPlanItemStatus.Completed, StudyPlanItemStatus.Pending), plan.items.map { it.status })
        fun skill(status: String, nodeStatus: String) =
            StudyMapSkillDto("k", "EF", "t", masteryScore = 0.0, status = status, isLocked = false, nodeStatus = nodeStatus)
        // The first skill uses known values in lower case; the second uses the unknown string,
        // which must fall back to NotStarted for both mastery and node status.
        val unit = StudyMapUnitDto("u", "U", listOf(skill("mastered", "completed"), skill("Novo", "Novo")))
        val skills = StudyMapDto("s", "m", "M", listOf(StudyMapAreaDto("a", "A", listOf(unit)))).toDomain().areas[0].units[0].skills
        assertEquals(listOf(MasteryStatus.Mastered, MasteryStatus.NotStarted), skills.map { it.status })
        assertEquals(listOf(StudyMapNodeStatus.Completed, StudyMapNodeStatus.NotStarted), skills.map { it.nodeStatus })
    }
}
