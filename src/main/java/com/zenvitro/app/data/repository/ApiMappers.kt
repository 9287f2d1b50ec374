package com.zenvitro.app.data.repository

import com.zenvitro.app.data.remote.AuthResponseDto
import com.zenvitro.app.data.remote.DiagnosticResultDto
import com.zenvitro.app.data.remote.DiagnosticSessionDto
import com.zenvitro.app.data.remote.ExerciseAttemptResponseDto
import com.zenvitro.app.data.remote.GradeDto
import com.zenvitro.app.data.remote.LessonDto
import com.zenvitro.app.data.remote.NotebookSubmissionDto
import com.zenvitro.app.data.remote.StudentAgendaDto
import com.zenvitro.app.data.remote.StudentDto
import com.zenvitro.app.data.remote.StudyLevelDto
import com.zenvitro.app.data.remote.StudyMapDto
import com.zenvitro.app.data.remote.StudyPlanDto
import com.zenvitro.app.data.remote.SubjectDto
import com.zenvitro.app.domain.model.AgendaDay
import com.zenvitro.app.domain.model.AgendaPreviewItem
import com.zenvitro.app.domain.model.AuthSession
import com.zenvitro.app.domain.model.DiagnosticOption
import com.zenvitro.app.domain.model.DiagnosticQuestion
import com.zenvitro.app.domain.model.DiagnosticResult
import com.zenvitro.app.domain.model.DiagnosticSession
import com.zenvitro.app.domain.model.ExerciseAttemptResult
import com.zenvitro.app.domain.model.Grade
import com.zenvitro.app.domain.model.KnowledgeAreaLevel
import com.zenvitro.app.domain.model.LearningGap
import com.zenvitro.app.domain.model.Lesson
import com.zenvitro.app.domain.model.LessonExercise
import com.zenvitro.app.domain.model.LessonMedia
import com.zenvitro.app.domain.model.LessonOption
import com.zenvitro.app.domain.model.LessonSection
import com.zenvitro.app.domain.model.MasteryStatus
import com.zenvitro.app.domain.model.NotebookSubmission
import com.zenvitro.app.domain.model.Student
import com.zenvitro.app.domain.model.StudentAgenda
import com.zenvitro.app.domain.model.StudyLevel
import com.zenvitro.app.domain.model.StudyMap
import com.zenvitro.app.domain.model.StudyMapArea
import com.zenvitro.app.domain.model.StudyMapNodeStatus
import com.zenvitro.app.domain.model.StudyMapSkill
import com.zenvitro.app.domain.model.StudyMapUnit
import com.zenvitro.app.domain.model.StudyPlan
import com.zenvitro.app.domain.model.StudyPlanItem
import com.zenvitro.app.domain.model.StudyPlanItemStatus
import com.zenvitro.app.domain.model.StudyPlanItemType
import com.zenvitro.app.domain.model.Subject

/**
 * Plain field-for-field copy with no defaults or checks, so every value, null included, passes
 * through as the DTO holds it.
 */
internal fun GradeDto.toDomain(): Grade {
    return Grade(
        id = id,
        educationStageId = educationStageId,
        name = name
    )
}

/**
 * Copies the subject and its diagnostic and content flags as they are. Nothing is derived here, so
 * counts and flags such as hasDiagnosticInProgress are exactly what the server sent.
 */
internal fun SubjectDto.toDomain(): Subject {
    return Subject(
        id = id,
        name = name,
        slug = slug,
        isOptional = isOptional,
        skillCount = skillCount,
        hasDiagnostic = hasDiagnostic,
        hasLearningContent = hasLearningContent,
        hasCompletedDiagnostic = hasCompletedDiagnostic,
        lastDiagnosticCompletedAt = lastDiagnosticCompletedAt,
        completedDiagnosticCount = completedDiagnosticCount,
        hasDiagnosticInProgress = hasDiagnosticInProgress
    )
}

/**
 * Copies the student's identity and grade name, with no lookup against the grade list.
 */
internal fun StudentDto.toDomain(): Student {
    return Student(
        id = id,
        displayName = displayName,
        gradeId = gradeId,
        gradeName = gradeName
    )
}

/**
 * Builds the session from three fields only: guardianId, displayName and accessTokenExpiresAt.
 */
internal fun AuthResponseDto.toDomain(): AuthSession {
    return AuthSession(
        guardianId = guardianId,
        displayName = displayName,
        accessTokenExpiresAt = accessTokenExpiresAt
    )
}

/**
 * Sorts questions by sortOrder, then sorts each question's options by their own sortOrder on their
 * own. For example, questions with sortOrder 3, 1 and 2 come out in the order 1, 2, 3. sortedBy is
 * stable, so entries with equal sortOrder keep the order the server sent.
 */
internal fun DiagnosticSessionDto.toDomain(): DiagnosticSession {
    return DiagnosticSession(
        id = id,
        studentId = studentId,
        title = title,
        questions = questions
            .sortedBy { it.sortOrder }
            .map { question ->
                DiagnosticQuestion(
                    id = question.id,
                    skillCode = question.skillCode,
                    prompt = question.prompt,
                    stimulus = question.stimulus,
                    source = question.source,
                    difficulty = question.difficulty,
                    cognitiveProcess = question.cognitiveProcess,
                    options = question.options
                        .sortedBy { it.sortOrder }
                        .map { option ->
                            DiagnosticOption(
                                id = option.id,
                                text = option.text
                            )
                        }
                )
            }
    )
}

/**
 * Delegates to the StudyLevelDto and StudyPlanDto mappers below, so a change to either one also
 * changes diagnostic results. importantKnowledgeGaps is passed through without mapping.
 */
internal fun DiagnosticResultDto.toDomain(): DiagnosticResult {
    return DiagnosticResult(
        diagnosticId = diagnosticId,
        studyLevel = studyLevel.toDomain(),
        studyPlan = studyPlan.toDomain(),
        importantKnowledgeGaps = importantKnowledgeGaps
    )
}

/**
 * Unlike the plan and lesson mappers, knowledge areas and main gaps are not sorted and keep the
 * server's order.
 */
internal fun StudyLevelDto.toDomain(): StudyLevel {
    return StudyLevel(
        studentId = studentId,
        subjectId = subjectId,
        subjectName = subjectName,
        estimatedGradeName = estimatedGradeName,
        overallMasteryPercentage = overallMasteryPercentage,
        knowledgeAreas = knowledgeAreas.map {
            KnowledgeAreaLevel(
                id = it.id,
                name = it.name,
                masteryPercentage = it.masteryPercentage
            )
        },
        mainGaps = mainGaps.map {
            // masteryScore is copied raw here, while elsewhere mastery status strings go through
            // toMasteryStatus.
            LearningGap(
                skillId = it.skillId,
                code = it.code,
                title = it.title,
                masteryScore = it.masteryScore
            )
        },
        isOfficialClassification = isOfficialClassification,
        disclaimer = disclaimer
    )
}

/**
 * Items are sorted by sortOrder. Their type and status strings are parsed with fallbacks: an
 * unknown status becomes Pending and an unknown type becomes Learning, so a plan with unexpected
 * values still loads.
 */
internal fun StudyPlanDto.toDomain(): StudyPlan {
    return StudyPlan(
        id = id,
        studentId = studentId,
        subjectId = subjectId,
        estimatedMinutes = estimatedMinutes,
        items = items
            .sortedBy { it.sortOrder }
            .map { item ->
                StudyPlanItem(
                    id = item.id,
                    skillId = item.skillId,
                    skillCode = item.skillCode,
                    skillTitle = item.skillTitle,
                    lessonId = item.lessonId,
                    lessonTitle = item.lessonTitle,
                    type = item.type.toPlanItemType(),
                    status = item.status.toPlanItemStatus(),
                    estimatedMinutes = item.estimatedMinutes,
                    reason = item.reason
                )
            }
    )
}

internal fun StudentAgendaDto.toDomain(): StudentAgenda {
    return StudentAgenda(
        today = today.toDomain(),
        week = week.map { day ->
            AgendaDay(
                date = day.date,
                label = day.label,
                isToday = day.isToday,
                isProjection = day.isProjection,
                plannedCount = day.plannedCount,
                completedCount = day.completedCount,
                activeMinutes = day.activeMinutes,
                previewItems = day.previewItems.map { item ->
                    AgendaPreviewItem(
                        skillId = item.skillId,
                        lessonId = item.lessonId,
                        title = item.title,
                        estimatedMinutes = item.estimatedMinutes
                    )
                }
            )
        },
        guidance = guidance
    )
}

/**
 * Rebuilds the three-level tree of areas, then units, then skills, without sorting at any level.
 * Each skill's status and nodeStatus strings both fall back to NotStarted when unrecognised.
 */
internal fun StudyMapDto.toDomain(): StudyMap {
    return StudyMap(
        studentId = studentId,
        subjectId = subjectId,
        subjectName = subjectName,
        areas = areas.map { area ->
            StudyMapArea(
                id = area.id,
                name = area.name,
                units = area.units.map { unit ->
                    StudyMapUnit(
                        id = unit.id,
                        name = unit.name,
                        skills = unit.skills.map { skill ->
                            StudyMapSkill(
                                skillId = skill.skillId,
                                code = skill.code,
                                title = skill.title,
                                description = skill.description,
                                source = skill.source,
                                hasLearningContent = skill.hasLearningContent,
                                masteryScore = skill.masteryScore,
                                status = skill.status.toMasteryStatus(),
                                isLocked = skill.isLocked,
                                lessonId = skill.lessonId,
                                lessonTitle = skill.lessonTitle,
                                nodeStatus = skill.nodeStatus.toStudyMapNodeStatus(),
                                progressPercentage = skill.progressPercentage,
                                isRecommended = skill.isRecommended,
                                prerequisiteTitles = skill.prerequisiteTitles
                            )
                        }
                    )
                }
            )
        }
    )
}

/**
 * Sections and media keep the server's order, while exercises and each exercise's options are
 * sorted by their own sortOrder.
 */
internal fun LessonDto.toDomain(): Lesson {
    return Lesson(
        id = id,
        skillCode = skillCode,
        skillTitle = skillTitle,
        title = title,
        summary = summary,
        content = content,
        estimatedMinutes = estimatedMinutes,
        sections = sections.map {
            // kind is copied as a raw string here. The media type, displayMode and exercise format
            // below are also copied raw, with no enum parsing.
            LessonSection(
                kind = it.kind,
                title = it.title,
                body = it.body
            )
        },
        exercises = exercises
            .sortedBy { it.sortOrder }
            .map { exercise ->
                LessonExercise(
                    id = exercise.id,
                    prompt = exercise.prompt,
                    stimulus = exercise.stimulus,
                    source = exercise.source,
                    difficulty = exercise.difficulty,
                    format = exercise.format,
                    cognitiveProcess = exercise.cognitiveProcess,
                    isEntranceExamQuestion = exercise.isEntranceExamQuestion,
                    examName = exercise.examName,
                    examYear = exercise.examYear,
                    officialSourceUrl = exercise.officialSourceUrl,
                    options = exercise.options
                        .sortedBy { it.sortOrder }
                        .map { option ->
                            LessonOption(
                                id = option.id,
                                text = option.text
                            )
                        }
                )
            },
        media = media.map { item ->
            LessonMedia(
                id = item.id,
                type = item.type,
                title = item.title,
                sourceUrl = item.sourceUrl,
                mimeType = item.mimeType,
                altText = item.altText,
                caption = item.caption,
                credit = item.credit,
                displayMode = item.displayMode,
                transcript = item.transcript
            )
        }
    )
}

/**
 * status stays a plain string, unlike the enum-parsed statuses elsewhere in this set.
 */
internal fun NotebookSubmissionDto.toDomain(): NotebookSubmission {
    return NotebookSubmission(
        id = id,
        attemptNumber = attemptNumber,
        status = status,
        score = score,
        feedback = feedback,
        submittedAt = submittedAt,
        reviewedAt = reviewedAt,
        reviewedBy = reviewedBy
    )
}

/**
 * Flattens the nested mastery object into two top-level fields and parses its status with the
 * NotStarted fallback.
 */
internal fun ExerciseAttemptResponseDto.toDomain(): ExerciseAttemptResult {
    return ExerciseAttemptResult(
        isCorrect = isCorrect,
        explanation = explanation,
        masteryScore = mastery.masteryScore,
        masteryStatus = mastery.status.toMasteryStatus()
    )
}

/**
 * Scans the enum entries in order and returns the first whose name equals the string, ignoring
 * case. Values that match no entry fall back to NotStarted rather than throwing as valueOf would.
 * Only case is ignored: "notstarted" matches NotStarted, but "not_started" does not and falls
 * back.
 */
private fun String.toMasteryStatus(): MasteryStatus =
    MasteryStatus.entries.firstOrNull { it.name.equals(this, ignoreCase = true) }
        ?: MasteryStatus.NotStarted

/**
 * Same matching rule as toMasteryStatus, with Pending as the default for unrecognised plan item
 * statuses.
 */
private fun String.toPlanItemStatus(): StudyPlanItemStatus =
    StudyPlanItemStatus.entries.firstOrNull { it.name.equals(this, ignoreCase = true) }
        ?: StudyPlanItemStatus.Pending

/**
 * Same case-insensitive name match, so a node status that cannot be parsed shows as NotStarted.
 */
private fun String.toStudyMapNodeStatus(): StudyMapNodeStatus =
    StudyMapNodeStatus.entries.firstOrNull { it.name.equals(this, ignoreCase = true) }
        ?: StudyMapNodeStatus.NotStarted

/**
 * Unrecognised item types become Learning, so an unknown type cannot be told apart from a real
 * Learning item after mapping.
 */
private fun String.toPlanItemType(): StudyPlanItemType =
    StudyPlanItemType.entries.firstOrNull { it.name.equals(this, ignoreCase = true) }
        ?: StudyPlanItemType.Learning
