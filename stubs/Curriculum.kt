// Stand-in for the backend's curriculum store: the shape of stubs/curriculum.json that ApiStandIn
// serves from. Unlike the wire DTOs it keeps the correct answers and explanations.
package com.zenvitro.stubs

import com.zenvitro.app.data.remote.GradeDto
import com.zenvitro.app.data.remote.LessonMediaDto
import com.zenvitro.app.data.remote.LessonSectionDto
import kotlinx.serialization.Serializable

/** Whole curriculum file; grades are served as they are. */
@Serializable
class Curriculum(val grades: List<GradeDto>, val subjects: List<SubjectDef>)

/** A subject offered to every grade in gradeIds; subjects without areas have no skills. */
@Serializable
class SubjectDef(
    val id: String,
    val name: String,
    val slug: String,
    val gradeIds: List<String>,
    val isOptional: Boolean = false,
    val areas: List<AreaDef> = emptyList(),
) {
    val skills: List<SkillDef> get() = areas.flatMap { area -> area.units.flatMap { it.skills } }
}

/** Knowledge area of a subject. */
@Serializable
class AreaDef(val id: String, val name: String, val units: List<UnitDef>)

/** Unit inside a knowledge area. */
@Serializable
class UnitDef(val id: String, val name: String, val skills: List<SkillDef>)

/** Skill with its prerequisite skill ids, its diagnostic questions and at most one lesson. */
@Serializable
class SkillDef(
    val id: String,
    val code: String,
    val title: String,
    val description: String,
    val source: String = "BNCC",
    val prerequisites: List<String> = emptyList(),
    val questions: List<QuestionDef> = emptyList(),
    val lesson: LessonDef? = null,
)

/** Diagnostic question; options get the ids "<id>-<index>", and correct is an index. */
@Serializable
class QuestionDef(
    val id: String,
    val prompt: String,
    val stimulus: String? = null,
    val options: List<String>,
    val correct: Int,
)

/** Lesson of one skill. */
@Serializable
class LessonDef(
    val id: String,
    val title: String,
    val summary: String,
    val content: String,
    val estimatedMinutes: Int,
    val sections: List<LessonSectionDto>,
    val media: List<LessonMediaDto>,
    val exercises: List<ExerciseDef>,
)

/** Lesson exercise; options and correct work as in QuestionDef. */
@Serializable
class ExerciseDef(
    val id: String,
    val prompt: String,
    val stimulus: String? = null,
    val difficulty: String = "Intermediate",
    val isEntranceExamQuestion: Boolean = false,
    val examName: String? = null,
    val examYear: Int? = null,
    val officialSourceUrl: String? = null,
    val options: List<String>,
    val correct: Int,
    val explanation: String,
)
