/*
 * Declares the suspend contract behind authentication, student management, grades, subjects,
 * diagnostics, study plans and maps, lessons, exercises and notebook photo uploads. Most catalogue
 * and plan reads return DataResult, which records whether the value came from a cache. Several
 * members have default bodies, so an implementation can skip agenda assembly, activity tracking
 * and notebook lookup and still satisfy the interface.
 */
package com.zenvitro.app.domain.repository

import com.zenvitro.app.domain.model.AuthSession
import com.zenvitro.app.domain.model.DataResult
import com.zenvitro.app.domain.model.DiagnosticResult
import com.zenvitro.app.domain.model.DiagnosticSession
import com.zenvitro.app.domain.model.ExerciseAttemptResult
import com.zenvitro.app.domain.model.Grade
import com.zenvitro.app.domain.model.LearningActivityProgress
import com.zenvitro.app.domain.model.Lesson
import com.zenvitro.app.domain.model.NotebookSubmission
import com.zenvitro.app.domain.model.Student
import com.zenvitro.app.domain.model.StudentAgenda
import com.zenvitro.app.domain.model.StudyLevel
import com.zenvitro.app.domain.model.StudyMap
import com.zenvitro.app.domain.model.StudyPlan
import com.zenvitro.app.domain.model.Subject

import java.io.IOException

import kotlinx.coroutines.flow.StateFlow

interface StudyLevelRepository {
    /**
     * Being a StateFlow, it always holds a current value that a new collector receives at once.
     */
    val isAuthenticated: StateFlow<Boolean>

    suspend fun register(displayName: String, email: String, password: String): AuthSession
    suspend fun login(email: String, password: String): AuthSession
    suspend fun logout()

    suspend fun students(): List<Student>
    suspend fun createStudent(displayName: String, gradeId: String): Student
    suspend fun deleteStudent(studentId: String, confirmationName: String)
    /**
     * DataResult pairs the value with an isFromCache flag, as agenda reads below, so callers can
     * tell cached data from fresh data.
     */
    suspend fun grades(): DataResult<List<Grade>>
    suspend fun subjects(gradeId: String, studentId: String): DataResult<List<Subject>>
    suspend fun startDiagnostic(studentId: String, subjectId: String): DiagnosticSession
    suspend fun submitDiagnostic(diagnosticId: String, answers: Map<String, String>): DiagnosticResult
    suspend fun diagnosticResult(diagnosticId: String): DiagnosticResult
    suspend fun studyLevel(studentId: String, subjectId: String): DataResult<StudyLevel>
    suspend fun studyPlan(studentId: String, subjectId: String): DataResult<StudyPlan>
    // Default agenda: the study plan alone, with no extra items.
    suspend fun agenda(studentId: String, subjectId: String): DataResult<StudentAgenda> {
        // Goes through the implementation's own studyPlan, so overriding that method also changes
        // this default agenda.
        val plan = studyPlan(studentId, subjectId)
        // Copies the plan's cache flag so the caller still knows the agenda came from cache; the
        // other agenda fields are left empty.
        return DataResult(StudentAgenda(plan.value, emptyList(), ""), isFromCache = plan.isFromCache)
    }
    suspend fun studyMap(studentId: String, subjectId: String): DataResult<StudyMap>
    suspend fun lesson(lessonId: String): Lesson
    suspend fun completeLesson(studentId: String, subjectId: String, lessonId: String): StudyPlan
    suspend fun submitExercise(studentId: String, subjectId: String, exerciseId: String, selectedOptionId: String): ExerciseAttemptResult
    /**
     * The default drops learningActivityId and forwards to submitExercise, so an implementation
     * that does not track activities still records the attempt.
     */
    suspend fun submitExerciseForActivity(
        studentId: String,
        subjectId: String,
        exerciseId: String,
        selectedOptionId: String,
        learningActivityId: String
    ): ExerciseAttemptResult = submitExercise(studentId, subjectId, exerciseId, selectedOptionId)
    /**
     * Returns null unless overridden, so callers must cope with having no activity progress.
     */
    suspend fun startLearningActivity(studentId: String, subjectId: String, lessonId: String): LearningActivityProgress? = null
    /**
     * Does nothing by default; activeSeconds is discarded.
     */
    suspend fun heartbeatLearningActivity(studentId: String, activityId: String, activeSeconds: Int) = Unit
    /**
     * The annotation declares IOException for Java callers, though the default body just returns
     * null.
     */
    @Throws(IOException::class)
    suspend fun notebookSubmission(studentId: String, lessonId: String): NotebookSubmission? = null
    /**
     * Has no default, so every implementation must handle uploading the raw bytes with their file
     * name and MIME type.
     */
    suspend fun submitNotebookPhoto(
        studentId: String,
        lessonId: String,
        bytes: ByteArray,
        fileName: String,
        mimeType: String
    ): NotebookSubmission
}
