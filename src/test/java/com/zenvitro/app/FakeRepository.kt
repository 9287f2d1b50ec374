/*
 * Implements every StudyLevelRepository member, so a test can subclass it as an anonymous object
 * and override only the calls its case needs. Every suspend call that is not overridden throws
 * AssertionError through unexpected, whose Nothing return type lets one expression satisfy each
 * declared return type. isAuthenticated is the only member that works without being overridden,
 * and it starts as signed in.
 */
package com.zenvitro.app

import com.zenvitro.app.domain.model.AuthSession
import com.zenvitro.app.domain.model.DataResult
import com.zenvitro.app.domain.model.DiagnosticResult
import com.zenvitro.app.domain.model.DiagnosticSession
import com.zenvitro.app.domain.model.ExerciseAttemptResult
import com.zenvitro.app.domain.model.Grade
import com.zenvitro.app.domain.model.Lesson
import com.zenvitro.app.domain.model.NotebookSubmission
import com.zenvitro.app.domain.model.Student
import com.zenvitro.app.domain.model.StudyLevel
import com.zenvitro.app.domain.model.StudyMap
import com.zenvitro.app.domain.model.StudyPlan
import com.zenvitro.app.domain.model.Subject
import com.zenvitro.app.domain.repository.StudyLevelRepository
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * A repository for view model rule tests: each test overrides the calls its rule takes, and any other call fails the
 * test, so a rule that reaches a call it should not is caught.
 */
open class FakeRepository : StudyLevelRepository {
    /**
     * A MutableStateFlow that starts at true, so any view model reading it sees a signed-in user;
     * a test can set its value to change that.
     */
    override val isAuthenticated = MutableStateFlow(true)
    override suspend fun register(displayName: String, email: String, password: String): AuthSession = unexpected()
    override suspend fun login(email: String, password: String): AuthSession = unexpected()
    /**
     * Calls that return Unit throw as well, so even an unplanned logout fails the test.
     */
    override suspend fun logout(): Unit = unexpected()
    override suspend fun students(): List<Student> = unexpected()
    override suspend fun createStudent(displayName: String, gradeId: String): Student = unexpected()
    override suspend fun deleteStudent(studentId: String, confirmationName: String): Unit = unexpected()
    /**
     * The calls that can be served from the cache return DataResult, whose second argument the
     * tests set to mark a cached copy.
     */
    override suspend fun grades(): DataResult<List<Grade>> = unexpected()
    override suspend fun subjects(gradeId: String, studentId: String): DataResult<List<Subject>> = unexpected()
    override suspend fun startDiagnostic(studentId: String, subjectId: String): DiagnosticSession = unexpected()
    override suspend fun submitDiagnostic(diagnosticId: String, answers: Map<String, String>): DiagnosticResult = unexpected()
    override suspend fun diagnosticResult(diagnosticId: String): DiagnosticResult = unexpected()
    override suspend fun studyLevel(studentId: String, subjectId: String): DataResult<StudyLevel> = unexpected()
    override suspend fun studyPlan(studentId: String, subjectId: String): DataResult<StudyPlan> = unexpected()
    override suspend fun studyMap(studentId: String, subjectId: String): DataResult<StudyMap> = unexpected()
    override suspend fun lesson(lessonId: String): Lesson = unexpected()
    override suspend fun completeLesson(studentId: String, subjectId: String, lessonId: String): StudyPlan = unexpected()
    override suspend fun submitExercise(studentId: String, subjectId: String, exerciseId: String, selectedOptionId: String): ExerciseAttemptResult =
        unexpected()
    override suspend fun submitNotebookPhoto(studentId: String, lessonId: String, bytes: ByteArray, fileName: String, mimeType: String): NotebookSubmission =
        unexpected()

    /**
     * Because this helper is private, a subclass that wants its own failure defines its own
     * function, as AuthViewModelTest does with refuse; the stack trace shows which call reached
     * it.
     */
    private fun unexpected(): Nothing = throw AssertionError("call not expected by this test")
}
