/*
 * Retrofit turns this interface into HTTP calls, each as a suspend function, covering sign-up and
 * login, students, curriculum lookups, per-student study data, diagnostics, lessons and notebook
 * photo uploads. Paths are relative, so they resolve against whatever base URL the Retrofit
 * instance was built with. Calls that return a plain DTO hand back the decoded body and throw
 * Retrofit's HttpException on a non-2xx status. The two calls that return Response instead let the
 * caller read the status code itself.
 */
package com.zenvitro.app.data.remote

import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface StudyLevelApi {
    @POST("api/v1/auth/register")
    suspend fun register(@Body request: RegisterRequestDto): AuthResponseDto

    @POST("api/v1/auth/login")
    suspend fun login(@Body request: LoginRequestDto): AuthResponseDto

    @GET("api/v1/students")
    suspend fun students(): List<StudentDto>

    @POST("api/v1/students")
    suspend fun createStudent(@Body request: CreateStudentRequestDto): StudentDto

    @HTTP(method = "DELETE", path = "api/v1/students/{studentId}", hasBody = true)
    suspend fun deleteStudent(
        @Path("studentId") studentId: String,
        @Body request: DeleteStudentRequestDto,
    ): Response<Unit>

    @GET("api/v1/curriculum/grades")
    suspend fun grades(): List<GradeDto>

    /**
     * Both query values are non-null Strings, so both parameters always appear in the URL.
     */
    @GET("api/v1/curriculum/subjects")
    suspend fun subjects(
        @Query("gradeId") gradeId: String,
        @Query("studentId") studentId: String,
    ): List<SubjectDto>

    @GET("api/v1/students/{studentId}/study-level")
    suspend fun studyLevel(
        @Path("studentId") studentId: String,
        @Query("subjectId") subjectId: String,
    ): StudyLevelDto

    @GET("api/v1/students/{studentId}/study-map")
    suspend fun studyMap(
        @Path("studentId") studentId: String,
        @Query("subjectId") subjectId: String,
    ): StudyMapDto

    @GET("api/v1/students/{studentId}/agenda")
    suspend fun agenda(
        @Path("studentId") studentId: String,
        @Query("subjectId") subjectId: String,
    ): StudentAgendaDto

    @GET("api/v1/students/{studentId}/study-plan")
    suspend fun studyPlan(
        @Path("studentId") studentId: String,
        @Query("subjectId") subjectId: String,
    ): StudyPlanDto

    /**
     * The reply is the whole updated StudyPlanDto, not just a status, so callers can use it in
     * place of a separate studyPlan fetch.
     */
    @POST("api/v1/students/{studentId}/study-plan/lessons/{lessonId}/complete")
    suspend fun completeLesson(
        @Path("studentId") studentId: String,
        @Path("lessonId") lessonId: String,
        @Body request: CompleteLessonRequestDto,
    ): StudyPlanDto

    @POST("api/v1/students/{studentId}/exercise-attempts")
    suspend fun submitExercise(
        @Path("studentId") studentId: String,
        @Body request: ExerciseAttemptRequestDto,
    ): ExerciseAttemptResponseDto

    @POST("api/v1/students/{studentId}/learning-activities")
    suspend fun startLearningActivity(
        @Path("studentId") studentId: String,
        @Body request: StartLearningActivityRequestDto,
    ): LearningActivityDto

    @POST("api/v1/students/{studentId}/learning-activities/{activityId}/heartbeat")
    suspend fun heartbeatLearningActivity(
        @Path("studentId") studentId: String,
        @Path("activityId") activityId: String,
        @Body request: LearningActivityHeartbeatRequestDto,
    ): LearningActivityDto

    /**
     * Unlike the student-scoped calls, this one carries the student and subject only inside its
     * request DTO.
     */
    @POST("api/v1/diagnostics")
    suspend fun startDiagnostic(@Body request: StartDiagnosticRequestDto): DiagnosticSessionDto

    @POST("api/v1/diagnostics/{diagnosticId}/answers")
    suspend fun submitDiagnostic(
        @Path("diagnosticId") diagnosticId: String,
        @Body request: SubmitDiagnosticAnswersRequestDto,
    ): DiagnosticResultDto

    /**
     * This reads the same DiagnosticResultDto type that submitDiagnostic returns, looked up again
     * by diagnostic id alone.
     */
    @GET("api/v1/diagnostics/{diagnosticId}/result")
    suspend fun diagnosticResult(@Path("diagnosticId") diagnosticId: String): DiagnosticResultDto

    @GET("api/v1/lessons/{lessonId}")
    suspend fun lesson(@Path("lessonId") lessonId: String): LessonDto

    @Multipart
    @POST("api/v1/students/{studentId}/lessons/{lessonId}/notebook-submissions")
    suspend fun submitNotebookPhoto(
        @Path("studentId") studentId: String,
        @Path("lessonId") lessonId: String,
        @Part photo: MultipartBody.Part,
    ): NotebookSubmissionDto

    /**
     * The Response wrapper exposes the status code, and body() can be null when the call did not
     * succeed.
     */
    @GET("api/v1/students/{studentId}/lessons/{lessonId}/notebook-submission")
    suspend fun notebookSubmission(
        @Path("studentId") studentId: String,
        @Path("lessonId") lessonId: String,
    ): Response<NotebookSubmissionDto>
}
