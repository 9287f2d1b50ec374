// Stand-in for the app's backend API (every call in StudyLevelApi and RefreshApi), for tests and
// manual runs: an in-memory MockWebServer that computes each answer from stubs/curriculum.json.
package com.zenvitro.stubs

import com.zenvitro.app.data.remote.*
import java.io.File
import java.net.InetAddress
import java.time.Instant
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.UUID
import kotlin.math.roundToInt
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartReader
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer

/** Serves the API on 127.0.0.1; state lives in memory and the control methods act for a test run. */
class ApiStandIn {
    private val json = Json { ignoreUnknownKeys = true; explicitNulls = false }
    private val curriculum: Curriculum =
        json.decodeFromString(File(System.getProperty("stub.curriculum", "stubs/curriculum.json")).readText())
    private val grades = curriculum.grades.sortedBy { it.sortOrder }
    private val skills = curriculum.subjects.flatMap { it.skills }.associateBy { it.id }
    private val lessons = curriculum.subjects.flatMap { subject ->
        subject.skills.mapNotNull { skill -> skill.lesson?.let { Triple(subject, skill, it) } }
    }.associateBy { it.third.id }
    private val server = MockWebServer()

    private val guardians = mutableListOf<Guardian>()
    private val accessTokens = mutableMapOf<String, Token>()
    private val refreshTokens = mutableMapOf<String, Token>()
    private val students = linkedMapOf<String, StudentDto>()
    private val owners = mutableMapOf<String, String>()
    private val diagnostics = mutableListOf<Diagnostic>()
    // Keyed by student id and skill id; a skill never assessed has no entry.
    private val mastery = mutableMapOf<Pair<String, String>, Double>()
    // Keyed by student id and subject id; only a submitted diagnostic makes one.
    private val plans = mutableMapOf<Pair<String, String>, Plan>()
    private val activities = mutableListOf<Activity>()
    private val submissions = mutableListOf<NotebookSubmissionDto>()
    private val photos = mutableMapOf<String, Pair<ByteArray, String>>()

    val baseUrl: String get() = "http://127.0.0.1:${server.port}/"

    fun start(port: Int = Integer.getInteger("stub.port", 0)) {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = handle(request)
        }
        server.start(InetAddress.getByName("127.0.0.1"), port)
    }

    fun shutdown() = server.shutdown()

    @Synchronized
    fun expireAccessToken(email: String) {
        val id = guardian(email).id
        accessTokens.values.filter { it.guardianId == id }.forEach { it.expiresAt = Instant.EPOCH }
    }

    @Synchronized
    fun revokeRefreshToken(email: String) {
        val id = guardian(email).id
        refreshTokens.values.removeAll { it.guardianId == id }
    }

    /** Acts as the teacher who corrects the latest notebook photo of that student and lesson. */
    @Synchronized
    fun reviewNotebook(studentId: String, lessonId: String, approved: Boolean, score: Int?, feedback: String) {
        val index = submissions.indexOfLast { it.studentId == studentId && it.lessonId == lessonId }
        val status = if (approved) "Approved" else "RevisionRequired"
        submissions[index] = submissions[index].copy(status = status, score = score, feedback = feedback, reviewedAt = now(), reviewedBy = "Professora")
    }

    // One request at a time, so handlers and control methods never see half-written state.
    @Synchronized
    private fun handle(request: RecordedRequest): MockResponse = try {
        route(Call(request))
    } catch (status: Status) {
        MockResponse().setResponseCode(status.code)
    } catch (badBody: IllegalArgumentException) {
        MockResponse().setResponseCode(400)
    }

    private fun route(call: Call): MockResponse {
        val request = call.request
        val args = call.args
        // The auth calls and uploaded photos are public; every other call needs a live access token.
        when {
            call.on("POST", "auth/register") -> request.read<RegisterRequestDto>().let { body ->
                if (guardians.any { it.email == body.email.normalized() }) fail(409)
                return issue(Guardian(newId(), body.displayName.trim(), body.email.normalized(), body.password).also { guardians += it })
            }
            call.on("POST", "auth/login") -> request.read<LoginRequestDto>().let { body ->
                return issue(guardians.firstOrNull { it.email == body.email.normalized() && it.password == body.password } ?: fail(401))
            }
            call.on("POST", "auth/refresh") -> {
                // Removing the token makes each refresh token single-use.
                val token = refreshTokens.remove(request.read<RefreshTokenRequestDto>().refreshToken)?.takeIf { it.expiresAt > Instant.now() }
                return issue(guardians.first { it.id == (token ?: fail(401)).guardianId })
            }
            // Image loaders fetch the photo without a token.
            call.on("GET", "uploads/*") -> return photos[args[0]]?.let { (bytes, type) ->
                MockResponse().setHeader("Content-Type", type).setBody(Buffer().write(bytes))
            } ?: fail(404)
        }
        val guardianId = request.getHeader("Authorization")?.removePrefix("Bearer ")?.let { accessTokens[it] }
            ?.takeIf { it.expiresAt > Instant.now() }?.guardianId ?: fail(401)
        fun student(id: String) = students[id]?.takeIf { owners[id] == guardianId }?.id ?: fail(404)
        fun plan() = plans[student(args[0]) to call.query("subjectId")] ?: fail(404)
        return when {
            call.on("GET", "students") -> ok(students.values.filter { owners[it.id] == guardianId })
            call.on("POST", "students") -> request.read<CreateStudentRequestDto>().let { body ->
                val student = StudentDto(newId(), body.displayName.trim(), body.gradeId, grades.firstOrNull { it.id == body.gradeId }?.name, now())
                students[student.id] = student
                owners[student.id] = guardianId
                ok(student)
            }
            call.on("DELETE", "students/*") -> {
                val name = students.getValue(student(args[0])).displayName
                if (!request.read<DeleteStudentRequestDto>().confirmationName.trim().equals(name.trim(), ignoreCase = true)) fail(422)
                students.remove(args[0])
                MockResponse().setResponseCode(204)
            }
            call.on("GET", "curriculum/grades") -> ok(grades)
            call.on("GET", "curriculum/subjects") -> {
                val studentId = student(call.query("studentId"))
                ok(curriculum.subjects.filter { call.query("gradeId") in it.gradeIds }.map { subjectDto(it, studentId) })
            }
            call.on("POST", "diagnostics") -> request.read<StartDiagnosticRequestDto>().let { body ->
                val studentId = student(body.studentId)
                ok((diagnostics.firstOrNull { it.studentId == studentId && it.subjectId == body.subjectId && it.result == null }
                    ?: Diagnostic(studentId, subject(body.subjectId)).also { diagnostics += it }).session)
            }
            call.on("POST", "diagnostics/*/answers") -> ok(diagnostic(args[0]).let { it.result ?: score(it, request.read()) })
            call.on("GET", "diagnostics/*/result") -> ok(diagnostic(args[0]).result ?: fail(404))
            call.on("GET", "students/*/study-level") -> plan().let { ok(studyLevel(it.studentId, subject(it.subjectId))) }
            call.on("GET", "students/*/study-plan") -> ok(plan().dto())
            call.on("GET", "students/*/agenda") -> ok(agenda(plan()))
            call.on("GET", "students/*/study-map") -> ok(studyMap(student(args[0]), subject(call.query("subjectId"))))
            call.on("GET", "lessons/*") -> ok(lessonDto(lessons[args[0]] ?: fail(404)))
            call.on("POST", "students/*/exercise-attempts") -> attempt(student(args[0]), request.read())
            call.on("POST", "students/*/learning-activities") -> request.read<StartLearningActivityRequestDto>().let { body ->
                val studentId = student(args[0])
                ok((activities.firstOrNull { it.studentId == studentId && it.lessonId == body.lessonId && it.status == "InProgress" }
                    ?: Activity(newId(), studentId, body.subjectId, body.lessonId).also { activities += it }).dto())
            }
            call.on("POST", "students/*/learning-activities/*/heartbeat") -> {
                val studentId = student(args[0])
                val activity = activities.firstOrNull { it.id == args[1] && it.studentId == studentId } ?: fail(404)
                activity.seconds.merge(LocalDate.now().toString(), request.read<LearningActivityHeartbeatRequestDto>().activeSeconds, Int::plus)
                ok(activity.dto())
            }
            call.on("POST", "students/*/lessons/*/notebook-submissions") -> upload(student(args[0]), lessons[args[1]] ?: fail(404), request)
            call.on("GET", "students/*/lessons/*/notebook-submission") -> student(args[0]).let { studentId ->
                submissions.lastOrNull { it.studentId == studentId && it.lessonId == args[1] }?.let { ok(it) } ?: MockResponse().setResponseCode(204)
            }
            call.on("POST", "students/*/study-plan/lessons/*/complete") -> request.read<CompleteLessonRequestDto>().let { body ->
                val studentId = student(args[0])
                activities.filter { it.studentId == studentId && it.lessonId == args[1] }.forEach { it.status = "Completed" }
                ok(planOf(studentId, body.subjectId).apply { update(args[1]) { it.copy(status = "Completed", completedAt = now()) } }.dto())
            }
            else -> fail(404)
        }
    }

    private fun issue(guardian: Guardian): MockResponse {
        val accessExpiresAt = Instant.now().plusSeconds(Integer.getInteger("stub.accessTokenSeconds", 900).toLong())
        val refreshExpiresAt = Instant.now().plus(30, ChronoUnit.DAYS)
        val accessToken = newId().also { accessTokens[it] = Token(guardian.id, accessExpiresAt) }
        val refreshToken = newId().also { refreshTokens[it] = Token(guardian.id, refreshExpiresAt) }
        return ok(AuthResponseDto(guardian.id, guardian.displayName, accessToken, refreshToken, "$accessExpiresAt", "$refreshExpiresAt"))
    }

    private fun guardian(email: String) = guardians.first { it.email == email.normalized() }

    // E-mails are kept trimmed and lower-case, so "Ana@x.com " and "ana@x.com" are one account.
    private fun String.normalized() = trim().lowercase()

    private fun subject(id: String) = curriculum.subjects.firstOrNull { it.id == id } ?: fail(404)

    private fun diagnostic(id: String) = diagnostics.firstOrNull { it.session.id == id } ?: fail(404)

    // Before any diagnostic there is no plan; attempts and completions then answer with an empty one.
    private fun planOf(studentId: String, subjectId: String) = plans[studentId to subjectId] ?: Plan(studentId, subjectId)

    private fun scoreOf(studentId: String, skill: SkillDef) = mastery[studentId to skill.id] ?: 0.0

    private fun subjectDto(subject: SubjectDef, studentId: String): SubjectDto {
        val taken = diagnostics.filter { it.studentId == studentId && it.subjectId == subject.id }
        val done = taken.filter { it.completedAt != null }
        return SubjectDto(
            subject.id, subject.name, subject.slug, subject.isOptional, subject.skills.size, subject.skills.any { it.questions.isNotEmpty() },
            subject.skills.any { it.lesson != null }, done.isNotEmpty(), done.lastOrNull()?.completedAt, done.size, taken.any { it.completedAt == null },
        )
    }

    /** Sets each assessed skill's mastery to its share of right answers, then plans the gaps. */
    private fun score(diagnostic: Diagnostic, body: SubmitDiagnosticAnswersRequestDto): DiagnosticResultDto {
        val studentId = diagnostic.studentId
        val subject = subject(diagnostic.subjectId)
        val picked = body.answers.associate { it.questionId to it.selectedOptionId }
        subject.skills.filter { it.questions.isNotEmpty() }.forEach { skill ->
            mastery[studentId to skill.id] = 100.0 * skill.questions.count { picked[it.id] == "${it.id}-${it.correct}" } / skill.questions.size
        }
        val level = studyLevel(studentId, subject)
        // Curriculum order, so a prerequisite's lesson comes before the lessons that build on it.
        val gapIds = level.mainGaps.map { it.skillId }
        val items = subject.skills.filter { it.id in gapIds && it.lesson != null }.mapIndexed { order, skill ->
            val lesson = skill.lesson!!
            val score = scoreOf(studentId, skill)
            StudyPlanItemDto(
                newId(), skill.id, skill.code, skill.title, lesson.id, lesson.title, if (score > 0) "Review" else "Learning", "Pending", order,
                lesson.estimatedMinutes,
                if (score > 0) "Acertou ${score.roundToInt()}% no diagnóstico: vale revisar." else "Ainda sem acertos no diagnóstico: comece pela aula.",
            )
        }
        val plan = Plan(studentId, subject.id, items.toMutableList()).also { plans[studentId to subject.id] = it }
        diagnostic.completedAt = now()
        return DiagnosticResultDto(diagnostic.session.id, level, plan.dto(), gapIds.size).also { diagnostic.result = it }
    }

    private fun studyLevel(studentId: String, subject: SubjectDef): StudyLevelDto {
        val score = { skill: SkillDef -> scoreOf(studentId, skill) }
        val overall = subject.skills.map(score).mean()
        // Below 70% overall the estimate steps back one grade, when there is one before.
        val own = grades.indexOfFirst { it.id == students[studentId]?.gradeId }.coerceAtLeast(0)
        val estimated = grades[if (overall >= 70 || own == 0) own else own - 1]
        return StudyLevelDto(
            studentId, subject.id, subject.name, estimated.id, estimated.name, overall,
            subject.areas.map { area -> KnowledgeAreaLevelDto(area.id, area.name, area.units.flatMap { it.skills }.map(score).mean()) },
            subject.skills.filter { score(it) < GAP }.sortedBy(score).map {
                LearningGapDto(it.id, it.code, it.title, it.description, it.source, it.lesson != null, score(it))
            },
            false,
            "Estimativa pedagógica feita a partir do diagnóstico; não é uma classificação oficial de série.",
        )
    }

    /** Spreads the open plan items over the week, PER_DAY a day from today. */
    private fun agenda(plan: Plan): StudentAgendaDto {
        val open = plan.items.filter { it.status != "Completed" }
        val week = (0..6).map { offset ->
            val day = LocalDate.now().plusDays(offset.toLong())
            val slot = open.drop(offset * PER_DAY).take(PER_DAY)
            val done = plan.items.count { it.completedAt?.startsWith("$day") == true }
            val seconds = activities.filter { it.studentId == plan.studentId && it.subjectId == plan.subjectId }.sumOf { it.seconds["$day"] ?: 0 }
            AgendaDayDto(
                "$day", "${WEEKDAYS[day.dayOfWeek.ordinal]} ${day.dayOfMonth}", offset == 0, offset > 0, slot.size + done, done, seconds / 60,
                slot.map { AgendaPreviewItemDto(it.skillId, it.lessonId, it.lessonTitle ?: it.skillTitle, it.estimatedMinutes) },
            )
        }
        val guidance = open.firstOrNull()?.let { "Comece hoje por \"${it.lessonTitle ?: it.skillTitle}\" (${plan.items.size - open.size} de ${plan.items.size} atividades concluídas)." }
            ?: "Plano em dia: escolha no mapa de estudos a próxima habilidade."
        return StudentAgendaDto(plan.dto(), week, guidance)
    }

    private fun studyMap(studentId: String, subject: SubjectDef): StudyMapDto {
        fun node(skill: SkillDef): StudyMapSkillDto {
            val score = scoreOf(studentId, skill)
            val item = plans[studentId to subject.id]?.items?.firstOrNull { it.skillId == skill.id }
            val prerequisites = skill.prerequisites.map(skills::getValue)
            val locked = prerequisites.any { scoreOf(studentId, it) < GAP }
            val nodeStatus = when {
                locked -> "Locked"
                item?.status == "Completed" || score >= MASTERED -> "Completed"
                item?.status == "InProgress" -> "InProgress"
                skill.lesson != null -> "Available"
                else -> "NotStarted"
            }
            return StudyMapSkillDto(
                skill.id, skill.code, skill.title, skill.description, skill.source, skill.lesson != null, score,
                masteryStatus(mastery[studentId to skill.id]), locked, skill.lesson?.id, skill.lesson?.title, nodeStatus,
                if (nodeStatus == "Completed") 100.0 else score, item != null, prerequisites.map { it.title },
            )
        }
        return StudyMapDto(studentId, subject.id, subject.name, subject.areas.map { area ->
            StudyMapAreaDto(area.id, area.name, area.units.map { unit -> StudyMapUnitDto(unit.id, unit.name, unit.skills.map(::node)) })
        })
    }

    private fun lessonDto(entry: Triple<SubjectDef, SkillDef, LessonDef>): LessonDto {
        val (_, skill, lesson) = entry
        return LessonDto(
            lesson.id, skill.id, skill.code, skill.title, lesson.title, lesson.summary, lesson.content, lesson.estimatedMinutes, lesson.sections,
            lesson.exercises.mapIndexed { order, exercise ->
                LessonExerciseDto(
                    exercise.id, exercise.prompt, exercise.stimulus, null, exercise.difficulty, "MultipleChoice", "Apply", exercise.isEntranceExamQuestion,
                    exercise.examName, exercise.examYear, exercise.officialSourceUrl, order, options(exercise.id, exercise.options, ::LessonOptionDto),
                )
            },
            lesson.media,
        )
    }

    private fun attempt(studentId: String, body: ExerciseAttemptRequestDto): MockResponse {
        val (_, skill, lesson) = lessons.values.firstOrNull { entry -> entry.third.exercises.any { it.id == body.exerciseId } } ?: fail(404)
        val exercise = lesson.exercises.first { it.id == body.exerciseId }
        val isCorrect = body.selectedOptionId == "${exercise.id}-${exercise.correct}"
        val score = (scoreOf(studentId, skill) + if (isCorrect) 15 else -10).coerceIn(0.0, 100.0)
        mastery[studentId to skill.id] = score
        val plan = planOf(studentId, body.subjectId)
        plan.update(lesson.id) { if (it.status == "Pending") it.copy(status = "InProgress", startedAt = now()) else it }
        if (isCorrect) activities.firstOrNull { it.id == body.learningActivityId }?.correct?.add(exercise.id)
        return ok(ExerciseAttemptResponseDto(isCorrect, exercise.explanation, ExerciseAttemptResponseDto.Mastery(score, masteryStatus(score)), plan.dto()))
    }

    private fun upload(studentId: String, entry: Triple<SubjectDef, SkillDef, LessonDef>, request: RecordedRequest): MockResponse {
        val boundary = request.getHeader("Content-Type")?.toMediaTypeOrNull()?.parameter("boundary") ?: fail(400)
        val photo = MultipartReader(request.body, boundary).use { reader ->
            generateSequence { reader.nextPart() }.firstOrNull { "name=\"Photo\"" in it.headers["Content-Disposition"].orEmpty() }
                ?.let { it.body.readByteArray() to it.headers["Content-Type"].orEmpty() }
        } ?: fail(400)
        val lessonId = entry.third.id
        val id = newId().also { photos[it] = photo }
        val submission = NotebookSubmissionDto(
            id, studentId, lessonId, entry.first.id, submissions.count { it.studentId == studentId && it.lessonId == lessonId } + 1, "PendingReview",
            submittedAt = now(),
            imageUrl = "${baseUrl}api/v1/uploads/$id",
        )
        submissions += submission
        return ok(submission)
    }

    private fun masteryStatus(score: Double?) = when {
        score == null -> "NotStarted"
        score >= MASTERED -> "Mastered"
        score >= GAP -> "Learning"
        else -> "NeedsReview"
    }

    private inline fun <reified T> RecordedRequest.read(): T = json.decodeFromString(body.readUtf8())

    private inline fun <reified T> ok(value: T): MockResponse =
        MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(json.encodeToString(value))

    private fun List<Double>.mean() = if (isEmpty()) 0.0 else average()

    private class Guardian(val id: String, val displayName: String, val email: String, val password: String)

    private class Token(val guardianId: String, var expiresAt: Instant)

    /** A diagnostic taken by one student; its questions are fixed when it starts. */
    private class Diagnostic(val studentId: String, subject: SubjectDef) {
        val subjectId = subject.id
        var completedAt: String? = null
        var result: DiagnosticResultDto? = null
        val session = DiagnosticSessionDto(
            newId(), studentId, "Diagnóstico de ${subject.name}",
            subject.skills.flatMap { skill -> skill.questions.map { skill to it } }.mapIndexed { order, (skill, question) ->
                DiagnosticQuestionDto(
                    question.id, skill.code, question.prompt, question.stimulus, sortOrder = order,
                    options = options(question.id, question.options, ::DiagnosticOptionDto),
                )
            },
        )
    }

    private class Plan(val studentId: String, val subjectId: String, val items: MutableList<StudyPlanItemDto> = mutableListOf()) {
        private val id = newId()
        private val planDate = LocalDate.now().toString()

        fun update(lessonId: String, change: (StudyPlanItemDto) -> StudyPlanItemDto) =
            items.replaceAll { if (it.lessonId == lessonId) change(it) else it }

        fun dto() = StudyPlanDto(id, studentId, subjectId, planDate, items.sumOf { it.estimatedMinutes }, items.toList())
    }

    private class Activity(val id: String, val studentId: String, val subjectId: String, val lessonId: String) {
        var status = "InProgress"
        val correct = mutableSetOf<String>()
        // Active seconds per day (yyyy-MM-dd), for the agenda's active minutes.
        val seconds = mutableMapOf<String, Int>()

        fun dto() = LearningActivityDto(id, status, correct.toList())
    }

    /** Carries an HTTP status out of a handler. */
    private class Status(val code: Int) : RuntimeException()

    /** Matches a request against "METHOD path" patterns under api/v1, where * captures a segment. */
    private class Call(val request: RecordedRequest) {
        private val segments = request.requestUrl!!.pathSegments.let { if (it.take(2) == listOf("api", "v1")) it.drop(2) else emptyList() }
        val args = mutableListOf<String>()

        fun on(method: String, path: String): Boolean {
            val pattern = path.split("/")
            if (request.method != method || pattern.size != segments.size) return false
            if (pattern.indices.any { pattern[it] != "*" && pattern[it] != segments[it] }) return false
            args.addAll(pattern.indices.filter { pattern[it] == "*" }.map { segments[it] })
            return true
        }

        fun query(name: String) = request.requestUrl!!.queryParameter(name).orEmpty()
    }

    private companion object {
        const val PER_DAY = 2
        const val GAP = 60.0
        const val MASTERED = 80.0
        val WEEKDAYS = listOf("Seg", "Ter", "Qua", "Qui", "Sex", "Sáb", "Dom")

        fun newId() = UUID.randomUUID().toString()

        fun now() = OffsetDateTime.now().truncatedTo(ChronoUnit.SECONDS).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)

        fun fail(code: Int): Nothing = throw Status(code)

        // Option ids are "<question or exercise id>-<index>", which is how answers are checked.
        fun <T> options(id: String, texts: List<String>, make: (String, String, Int) -> T) = texts.mapIndexed { index, text -> make("$id-$index", text, index) }
    }
}

/** Runs the stand-in alone on the stub.port setting until the process is stopped. */
fun main() {
    val api = ApiStandIn()
    api.start()
    println(api.baseUrl)
    Thread.currentThread().join()
}
