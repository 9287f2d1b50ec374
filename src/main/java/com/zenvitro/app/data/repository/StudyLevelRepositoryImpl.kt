/*
 * Serves the study-level repository by calling the remote API, mapping each DTO to its domain
 * model and keeping a key-to-JSON cache of selected responses. Reads of grades, subjects, study
 * level, plan, agenda and map go through fetchCached, which stores every successful payload and
 * falls back to the stored copy when the network call throws IOException. Diagnostic, exercise and
 * lesson-completion calls return a fresh study plan (and for diagnostics a study level), which is
 * written into the same keys those reads use. Login and register persist tokens in the session
 * store, while logout and student deletion wipe the entire cache.
 */
package com.zenvitro.app.data.repository

import com.zenvitro.app.data.local.CacheDao
import com.zenvitro.app.data.local.CachedResponseEntity
import com.zenvitro.app.data.local.SessionStore
import com.zenvitro.app.data.remote.CompleteLessonRequestDto
import com.zenvitro.app.data.remote.CreateStudentRequestDto
import com.zenvitro.app.data.remote.DeleteStudentRequestDto
import com.zenvitro.app.data.remote.DiagnosticAnswerInputDto
import com.zenvitro.app.data.remote.DiagnosticResultDto
import com.zenvitro.app.data.remote.ExerciseAttemptRequestDto
import com.zenvitro.app.data.remote.GradeDto
import com.zenvitro.app.data.remote.LearningActivityHeartbeatRequestDto
import com.zenvitro.app.data.remote.LoginRequestDto
import com.zenvitro.app.data.remote.RegisterRequestDto
import com.zenvitro.app.data.remote.StartDiagnosticRequestDto
import com.zenvitro.app.data.remote.StartLearningActivityRequestDto
import com.zenvitro.app.data.remote.StudentAgendaDto
import com.zenvitro.app.data.remote.StudentDto
import com.zenvitro.app.data.remote.StudyLevelApi
import com.zenvitro.app.data.remote.StudyLevelDto
import com.zenvitro.app.data.remote.StudyMapDto
import com.zenvitro.app.data.remote.StudyPlanDto
import com.zenvitro.app.data.remote.SubjectDto
import com.zenvitro.app.data.remote.SubmitDiagnosticAnswersRequestDto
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
import com.zenvitro.app.domain.repository.StudyLevelRepository

import java.io.IOException

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

import retrofit2.HttpException

/**
 * One shared instance, so every caller reads and writes the same cache and session store through
 * it.
 */
@Singleton
internal class StudyLevelRepositoryImpl @Inject constructor(
    private val api: StudyLevelApi,
    private val cacheDao: CacheDao,
    private val sessionStore: SessionStore,
    private val json: Json,
) : StudyLevelRepository {
    /**
     * Taken straight from the session store, so this class keeps no authentication state of its
     * own.
     */
    override val isAuthenticated: StateFlow<Boolean> = sessionStore.isAuthenticated

    override suspend fun register(displayName: String, email: String, password: String): AuthSession =
        api.register(RegisterRequestDto(displayName, email, password))
            .also { saveSession(it.accessToken, it.refreshToken, it.accessTokenExpiresAt, it.refreshTokenExpiresAt) }
            .toDomain()

    override suspend fun login(email: String, password: String): AuthSession =
        api.login(LoginRequestDto(email, password))
            .also { saveSession(it.accessToken, it.refreshToken, it.accessTokenExpiresAt, it.refreshTokenExpiresAt) }
            .toDomain()

    /**
     * The cache is cleared in full rather than per student, so no payload from this session can
     * later be served as an offline fallback.
     */
    override suspend fun logout() {
        sessionStore.clear()
        cacheDao.clearAll()
    }

    /**
     * The key is fixed and carries no student or grade id, so one cached grade list serves every
     * student.
     */
    override suspend fun grades(): DataResult<List<Grade>> = fetchCached(
        key = GRADES_KEY,
        fetch = { api.grades() },
        transform = { it.map(GradeDto::toDomain) },
    )

    /**
     * Both ids go into the key, so grade "g1" with student "s1" is stored under
     * "curriculum:g1:student:s1:subjects" and is not shared with other students of that grade.
     */
    override suspend fun subjects(gradeId: String, studentId: String): DataResult<List<Subject>> =
        fetchCached(subjectsKey(gradeId, studentId), { api.subjects(gradeId, studentId) }, { it.map(SubjectDto::toDomain) })

    /**
     * Not cached: a network failure here reaches the caller as the thrown exception, with no
     * fallback.
     */
    override suspend fun students(): List<Student> =
        api.students().map(StudentDto::toDomain)

    override suspend fun createStudent(displayName: String, gradeId: String): Student =
        api.createStudent(CreateStudentRequestDto(displayName, gradeId)).toDomain()

    override suspend fun deleteStudent(studentId: String, confirmationName: String) {
        // This call returns a raw Response, so a non-2xx status must be turned into an exception
        // by hand.
        val response = api.deleteStudent(studentId, DeleteStudentRequestDto(confirmationName))
        if (!response.isSuccessful) throw HttpException(response)
        // Runs only after a successful delete, and clears every key because the deleted student's
        // entries are spread across several key shapes.
        cacheDao.clearAll()
    }

    override suspend fun startDiagnostic(studentId: String, subjectId: String): DiagnosticSession =
        api.startDiagnostic(StartDiagnosticRequestDto(studentId, subjectId)).toDomain()

    /**
     * Each map entry becomes one answer DTO, so a question can carry only one answer; list order
     * follows the map's iteration order.
     */
    override suspend fun submitDiagnostic(diagnosticId: String, answers: Map<String, String>): DiagnosticResult =
        api.submitDiagnostic(
            diagnosticId,
            SubmitDiagnosticAnswersRequestDto(answers.map { (questionId, answer) -> DiagnosticAnswerInputDto(questionId, answer) }),
        ).also { cacheDiagnosticResult(it) }.toDomain()

    /**
     * Re-fetching a result also refreshes the cached study level and plan it carries.
     */
    override suspend fun diagnosticResult(diagnosticId: String): DiagnosticResult =
        api.diagnosticResult(diagnosticId).also { cacheDiagnosticResult(it) }.toDomain()

    override suspend fun studyLevel(studentId: String, subjectId: String): DataResult<StudyLevel> =
        fetchCached(studyLevelKey(studentId, subjectId), { api.studyLevel(studentId, subjectId) }, StudyLevelDto::toDomain)

    override suspend fun studyPlan(studentId: String, subjectId: String): DataResult<StudyPlan> =
        fetchCached(studyPlanKey(studentId, subjectId), { api.studyPlan(studentId, subjectId) }, StudyPlanDto::toDomain)

    override suspend fun agenda(studentId: String, subjectId: String): DataResult<StudentAgenda> =
        fetchCached(agendaKey(studentId, subjectId), { api.agenda(studentId, subjectId) }, StudentAgendaDto::toDomain)

    override suspend fun studyMap(studentId: String, subjectId: String): DataResult<StudyMap> =
        fetchCached(studyMapKey(studentId, subjectId), { api.studyMap(studentId, subjectId) }, StudyMapDto::toDomain)

    override suspend fun lesson(lessonId: String): Lesson =
        api.lesson(lessonId).toDomain()

    /**
     * Returns null when the server reports no submission and throws for any other failure or empty
     * body.
     */
    override suspend fun notebookSubmission(studentId: String, lessonId: String): NotebookSubmission? {
        val response = api.notebookSubmission(studentId, lessonId)
        // Checked before isSuccessful because 204 counts as successful yet carries no body, and
        // here it means nothing has been submitted.
        if (response.code() == 204) return null
        if (!response.isSuccessful) throw HttpException(response)
        response.body()?.toDomain()?.let { return it }
        // A successful response without a body is reported as an IOException, so callers treat it
        // like a network failure.
        throw IOException("O servidor não retornou o envio do caderno.")
    }

    override suspend fun submitNotebookPhoto(
        studentId: String,
        lessonId: String,
        bytes: ByteArray,
        fileName: String,
        mimeType: String,
    ): NotebookSubmission {
        // If mimeType cannot be parsed, toMediaTypeOrNull yields null and the part is sent with no
        // content type.
        val body = bytes.toRequestBody(mimeType.toMediaTypeOrNull())
        // The form field name "Photo" is what the upload endpoint receives the image under.
        val photo = MultipartBody.Part.createFormData("Photo", fileName, body)
        return api.submitNotebookPhoto(studentId, lessonId, photo).toDomain()
    }

    override suspend fun startLearningActivity(
        studentId: String,
        subjectId: String,
        lessonId: String,
    ): LearningActivityProgress = api
        .startLearningActivity(studentId, StartLearningActivityRequestDto(subjectId, lessonId))
        .let { LearningActivityProgress(it.id, it.status, it.correctExerciseIds.toSet()) }

    override suspend fun heartbeatLearningActivity(
        studentId: String,
        activityId: String,
        activeSeconds: Int,
    ) {
        // The response is ignored, so a heartbeat has no effect on the cache or the return value.
        api.heartbeatLearningActivity(
            studentId,
            activityId,
            LearningActivityHeartbeatRequestDto(activeSeconds),
        )
    }

    override suspend fun submitExerciseForActivity(
        studentId: String,
        subjectId: String,
        exerciseId: String,
        selectedOptionId: String,
        learningActivityId: String,
    ): ExerciseAttemptResult {
        val response = api.submitExercise(
            studentId,
            ExerciseAttemptRequestDto(
                subjectId,
                exerciseId,
                selectedOptionId,
                learningActivityId,
            ),
        )
        // The attempt response carries the updated study plan, which replaces the cached one so an
        // offline studyPlan read reflects this attempt; the level, agenda and map keys stay as
        // they were.
        putCache(studyPlanKey(studentId, subjectId), json.encodeToString(StudyPlanDto.serializer(), response.studyPlan))
        return response.toDomain()
    }

    override suspend fun submitExercise(
        studentId: String,
        subjectId: String,
        exerciseId: String,
        selectedOptionId: String,
    ): ExerciseAttemptResult {
        // Same as the activity variant but without a learning activity id in the request.
        val response = api.submitExercise(studentId, ExerciseAttemptRequestDto(subjectId, exerciseId, selectedOptionId))
        putCache(studyPlanKey(studentId, subjectId), json.encodeToString(StudyPlanDto.serializer(), response.studyPlan))
        return response.toDomain()
    }

    override suspend fun completeLesson(studentId: String, subjectId: String, lessonId: String): StudyPlan =
        api.completeLesson(studentId, lessonId, CompleteLessonRequestDto(subjectId)).also {
            // The returned plan is both cached under the plan key and handed back to the caller.
            putCache(studyPlanKey(studentId, subjectId), json.encodeToString(StudyPlanDto.serializer(), it))
        }.toDomain()

    // Fetches from the network and caches the payload; on I/O failure falls back to the cached copy.
    private suspend inline fun <reified Dto, Domain> fetchCached(
        key: String,
        fetch: suspend () -> Dto,
        transform: (Dto) -> Domain,
    ): DataResult<Domain> = try {
        // Only IOException triggers the fallback; a server error response raises HttpException,
        // which is not an IOException, so it propagates without consulting the cache.
        val remote = fetch()
        // Caching happens before transform, so the payload is stored even if mapping it then
        // throws.
        putCache(key, json.encodeToString(remote))
        DataResult(transform(remote))
    } catch (error: IOException) {
        // With no cached entry for the key, the original network error is rethrown rather than
        // returning an empty result.
        val cached = cacheDao.get(key) ?: throw error
        // The cached JSON is decoded back into the same Dto type it was encoded from, which is why
        // fetchCached is reified; isFromCache = true lets callers tell a stale copy from a live one.
        DataResult(transform(json.decodeFromString<Dto>(cached.payload)), isFromCache = true)
    }

    /**
     * The keys come from the ids inside the response, not from the caller's arguments, so they
     * match what studyLevel and studyPlan later look up.
     */
    private suspend fun cacheDiagnosticResult(response: DiagnosticResultDto) {
        putCache(
            key = studyLevelKey(response.studyLevel.studentId, response.studyLevel.subjectId),
            payload = json.encodeToString(StudyLevelDto.serializer(), response.studyLevel),
        )
        putCache(
            key = studyPlanKey(response.studyPlan.studentId, response.studyPlan.subjectId),
            payload = json.encodeToString(StudyPlanDto.serializer(), response.studyPlan),
        )
    }

    private suspend fun putCache(key: String, payload: String) {
        // Each write replaces the payload stored under the key, together with the current time in
        // milliseconds; nothing in this class reads that timestamp back.
        cacheDao.put(CachedResponseEntity(key, payload, System.currentTimeMillis()))
    }

    private fun saveSession(accessToken: String, refreshToken: String, accessExpiresAt: String, refreshExpiresAt: String) {
        sessionStore.save(accessToken, refreshToken, accessExpiresAt, refreshExpiresAt)
    }

    /**
     * Curriculum keys start with "curriculum:" and per-student progress keys with "progress:"; a
     * reader and a writer hit the same entry only when they pass the same ids in the same order.
     */
    private companion object {
        const val GRADES_KEY = "curriculum:grades"
        fun subjectsKey(gradeId: String, studentId: String) = "curriculum:$gradeId:student:$studentId:subjects"
        fun studyLevelKey(studentId: String, subjectId: String) = "progress:$studentId:$subjectId:study-level"
        fun studyPlanKey(studentId: String, subjectId: String) = "progress:$studentId:$subjectId:study-plan"
        fun agendaKey(studentId: String, subjectId: String) = "progress:$studentId:$subjectId:agenda"
        fun studyMapKey(studentId: String, subjectId: String) = "progress:$studentId:$subjectId:study-map"
    }
}
