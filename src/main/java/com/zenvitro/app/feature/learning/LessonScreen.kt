/*
 * Renders a lesson screen from the view model's state. It shows the lesson text, sections and
 * media, then one of four tail blocks: the lesson-complete card, the notebook-photo step, the
 * current exercise, or a plain continue button. User actions go back as LessonUiEvent values
 * through viewModel.onEvent, which produces the next state, so the UI keeps almost no state of its
 * own. One exception is the local photo-rejection flag: the system content picker returns a Uri,
 * which is read and checked in memory here before any upload event is sent. Lesson-level state
 * decides which tail block appears, and the order of those checks sets which one wins.
 */
package com.zenvitro.app.feature.learning

import android.content.Context
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import com.zenvitro.app.R
import com.zenvitro.app.domain.model.ExerciseAttemptResult
import com.zenvitro.app.domain.model.Lesson
import com.zenvitro.app.domain.model.LessonExercise
import com.zenvitro.app.domain.model.LessonMedia
import com.zenvitro.app.domain.model.LessonOption
import com.zenvitro.app.domain.model.LessonSection
import com.zenvitro.app.domain.model.MasteryStatus
import com.zenvitro.app.domain.model.NotebookSubmission
import com.zenvitro.app.ui.common.ErrorContent
import com.zenvitro.app.ui.common.LoadingContent
import com.zenvitro.app.ui.common.StudyLevelScaffold
import java.io.ByteArrayOutputStream
import java.net.URI
import java.util.Locale

@Composable
fun LessonScreen(
    onBack: () -> Unit,
    viewModel: LessonViewModel = hiltViewModel()
) {
    // Collected state drives every branch below, so each new state from the view model recomposes
    // the whole screen.
    val state by viewModel.state.collectAsState()
    val context = LocalContext.current
    // Holds only the outcome of the most recent local file check. It is not part of the view model
    // state, so it is kept only in composition; ExercisesCompleteContent merges it with the
    // server-side notebook error.
    var localPhotoError by remember { mutableStateOf(false) }
    // The GetContent contract hands back null when the user cancels. In that case the callback
    // returns early and leaves any earlier rejection message as it was.
    val photoPicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri == null) return@rememberLauncherForActivityResult
        // Reading happens synchronously in the result callback. A null payload covers every
        // rejection: unsupported type, unreadable stream, empty file or oversize file.
        val payload = context.readNotebookPhoto(uri)
        if (payload == null) {
            localPhotoError = true
        } else {
            // A good pick clears the local error before the upload event is sent, so only a server
            // failure can show the error line again.
            localPhotoError = false
            viewModel.onEvent(
                LessonUiEvent.UploadNotebookPhoto(
                    bytes = payload.bytes,
                    fileName = payload.fileName,
                    mimeType = payload.mimeType
                )
            )
        }
    }

    // The title falls back to a generic string resource while the lesson is still null, for
    // example during the first load.
    StudyLevelScaffold(title = state.lesson?.title ?: stringResource(R.string.lesson), onBack = onBack) { padding ->
        when {
            // Loading is checked first, so a refresh in progress hides content even if a lesson is
            // already present.
            state.isLoading -> LoadingContent(modifier = Modifier.padding(padding))
            // The full-screen error appears only when no lesson has loaded. If an error comes
            // after a lesson exists, the lesson stays on screen and ExerciseErrorMessage or the
            // notebook card shows the error.
            state.hasError && state.lesson == null -> ErrorContent(
                onRetry = { viewModel.onEvent(LessonUiEvent.Retry) },
                modifier = Modifier.padding(padding)
            )

            else -> LessonContent(
                state = state,
                onEvent = viewModel::onEvent,
                onBack = onBack,
                onSelectNotebookPhoto = { photoPicker.launch("image/*") },
                localPhotoError = localPhotoError,
                modifier = Modifier.padding(padding)
            )
        }
    }
}

/**
 * Builds one lazy list: header, sections, media, then exactly one tail block picked by
 * lesson-level state flags. Each child composable receives state and callbacks instead of the view
 * model.
 */
@Composable
private fun LessonContent(
    state: LessonUiState,
    onEvent: (LessonUiEvent) -> Unit,
    onBack: () -> Unit,
    onSelectNotebookPhoto: () -> Unit,
    localPhotoError: Boolean,
    modifier: Modifier = Modifier
) {
    // This null check is defensive. LessonScreen only reaches this branch when loading is false
    // and a lesson exists or no error is set, and if lesson is null nothing is drawn.
    val lesson = state.lesson ?: return
    // getOrNull makes an index past the end, or an empty exercise list, fall through to
    // NoExerciseContent instead of throwing. For example, with 3 exercises an index of 3 gives
    // null.
    val exercise = lesson.exercises.getOrNull(state.exerciseIndex)
    val uriHandler = LocalUriHandler.current
    LazyColumn(
        modifier = modifier.fillMaxSize(),
        contentPadding = PaddingValues(20.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        item { LessonHeader(lesson) }
        lesson.sections.forEach { section ->
            item(key = "section-${section.kind}") { LessonSectionItem(section) }
        }
        // The materials title is added only when there is at least one media item, so an empty
        // list leaves no heading behind.
        if (lesson.media.isNotEmpty()) {
            item { MediaSectionTitle() }
            lesson.media.forEach { media ->
                item(key = media.id) { LessonMediaCard(media) }
            }
        }

        when {
            // Order matters here. isComplete is checked first, so a finished lesson shows only the
            // completion card even if exercisesComplete is still true.
            state.isComplete -> item {
                LessonCompleteCard(onBack = onBack)
            }

            state.exercisesComplete -> item {
                ExercisesCompleteContent(
                    state = state,
                    localPhotoError = localPhotoError,
                    onSelectNotebookPhoto = onSelectNotebookPhoto,
                    onEvent = onEvent
                )
            }

            // Each option is its own keyed list item. The hint, result card and error each appear
            // only when their state flag is set, and the submit section always comes last.
            exercise != null -> {
                item { ExerciseHeader(exercise, state, lesson, uriHandler) }
                exercise.options.forEach { option ->
                    item(key = option.id) { OptionItem(state, onEvent, option) }
                }
                if (state.needsAnswer) item { AnswerRequiredHint() }
                state.attemptResult?.let { result -> item { AttemptResultCard(result) } }
                if (state.hasError) item { ExerciseErrorMessage() }
                item { ExerciseSubmitSection(onEvent, state, lesson) }
            }

            else -> item { NoExerciseContent(state, onEvent) }
        }
    }
}

/**
 * Shows the notebook-photo step. Card colour, status label and the single action button all depend
 * on the submission status string. Approved offers Finish, PendingReview offers Refresh, and any
 * other value, including no submission yet or RevisionRequired, offers photo selection. The isBusy
 * flag disables whichever button is shown and swaps in its busy label.
 */
@Composable
private fun NotebookSubmissionCard(
    submission: NotebookSubmission?,
    isBusy: Boolean,
    hasError: Boolean,
    onSelectPhoto: () -> Unit,
    onRefresh: () -> Unit,
    onFinish: () -> Unit
) {
    val containerColor = when (submission?.status) {
        "Approved" -> MaterialTheme.colorScheme.secondaryContainer
        "RevisionRequired" -> MaterialTheme.colorScheme.errorContainer
        else -> MaterialTheme.colorScheme.tertiaryContainer
    }
    Card(modifier = Modifier.fillMaxWidth(), colors = CardDefaults.cardColors(containerColor = containerColor)) {
        Column(modifier = Modifier.padding(20.dp)) {
            Text(stringResource(R.string.notebook_time), color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.headlineSmall)
            Text(stringResource(R.string.notebook_photo_required), modifier = Modifier.padding(top = 8.dp), style = MaterialTheme.typography.bodyLarge)
            // The status label, score and teacher feedback appear only once a submission exists.
            // Score and feedback are each skipped when null, and feedback is also skipped when
            // blank.
            submission?.let { current ->
                val label = notebookStatusLabel(current.status ?: "")
                Text(
                    label,
                    modifier = Modifier.padding(top = 16.dp),
                    color = when (current.status) {
                        "Approved" -> MaterialTheme.colorScheme.secondary
                        "RevisionRequired" -> MaterialTheme.colorScheme.error
                        else -> MaterialTheme.colorScheme.tertiary
                    },
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleMedium
                )
                current.score?.let {
                    Text(stringResource(R.string.notebook_score, it), modifier = Modifier.padding(top = 6.dp), fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge)
                }
                current.feedback?.takeIf(String::isNotBlank)?.let {
                    Text(stringResource(R.string.teacher_feedback), modifier = Modifier.padding(top = 12.dp), style = MaterialTheme.typography.labelLarge)
                    Text(it, modifier = Modifier.padding(top = 4.dp))
                }
            }
            if (hasError) Text(stringResource(R.string.notebook_upload_error), modifier = Modifier.padding(top = 12.dp), color = MaterialTheme.colorScheme.error)
            // Exactly one button is shown. Statuses other than the two named ones, including
            // RevisionRequired, fall to photo selection so a new photo can be sent.
            when (submission?.status) {
                "Approved" -> Button(onFinish, modifier = Modifier.fillMaxWidth().padding(top = 16.dp), enabled = !isBusy) {
                    FinishButtonLabel(isBusy)
                }
                "PendingReview" -> OutlinedButton(onRefresh, modifier = Modifier.fillMaxWidth().padding(top = 16.dp), enabled = !isBusy) {
                    RefreshButtonLabel(isBusy)
                }
                else -> Button(onSelectPhoto, modifier = Modifier.fillMaxWidth().padding(top = 16.dp), enabled = !isBusy) {
                    SelectPhotoButtonLabel(isBusy)
                }
            }
        }
    }
}

/**
 * Maps the status string to fixed display text. Any value not listed, including an unknown status,
 * gets the not-yet-sent text.
 */
private fun notebookStatusLabel(status: String): String = when (status) {
    "RevisionRequired" -> "Precisa refazer e enviar nova foto"
    "PendingReview" -> "Enviada · aguardando correção"
    "Approved" -> "Atividade aprovada"
    else -> "Foto ainda não enviada"
}

// Accepts only PNG, JPEG and WebP images that are non-empty and at most 10 MiB.
private fun Context.readNotebookPhoto(uri: Uri): NotebookPhotoPayload? {
    // The type comes from the content resolver and not from the file name. It is lowercased with
    // the root locale so the checks below hold in every device locale.
    val mimeType = contentResolver.getType(uri)?.lowercase(Locale.ROOT) ?: return null
    val extension = when (mimeType) {
        "image/png" -> "png"
        "image/jpeg" -> "jpg"
        "image/webp" -> "webp"
        else -> return null
    }
    val maxBytes = 10 * 1024 * 1024
    // Reads in 64 KiB chunks and stops as soon as the running total passes the limit, so an
    // oversize file is never fully buffered. The non-local return null leaves the whole function,
    // and use still closes the stream. Example: a file of exactly 10,485,760 bytes is accepted,
    // while one extra byte makes the last chunk push the total over and the file is rejected.
    val bytes = contentResolver.openInputStream(uri)?.use { input ->
        val output = ByteArrayOutputStream()
        val chunk = ByteArray(64 * 1024)
        var total = 0
        while (true) {
            val read = input.read(chunk)
            if (read < 0) break
            total += read
            if (total > maxBytes) return null
            output.write(chunk, 0, read)
        }
        output.toByteArray()
    } ?: return null
    if (bytes.isEmpty()) return null
    // The upload file name is fixed; only its extension varies, taken from the checked MIME type.
    return NotebookPhotoPayload(bytes = bytes, fileName = "foto-caderno.$extension", mimeType = mimeType)
}

/**
 * Shows one lesson media item. Images are drawn inline from the resolved URL, with a caption and
 * credit. Every other type gets a button that opens the resolved URL through the platform URI
 * handler. Any non-blank transcript can be shown or hidden under either kind.
 */
@Composable
private fun LessonMediaCard(media: LessonMedia) {
    val uriHandler = LocalUriHandler.current
    // Relative source paths are resolved against the site root; on failure the raw value is used.
    val launchUrl = remember(media.sourceUrl) {
        // An absolute source URL resolves to itself. URI construction or resolve throws on
        // malformed input, and runCatching turns that into the raw value. The value is remembered
        // per sourceUrl, so parsing runs again only when the source changes.
        runCatching { URI("https://lessons.example/").resolve(media.sourceUrl).toString() }
            .getOrDefault(media.sourceUrl)
    }
    // Keyed by media id, so if this slot shows a different item the transcript starts collapsed
    // again.
    var transcriptExpanded by remember(media.id) { mutableStateOf(false) }

    Card(modifier = Modifier.fillMaxWidth(), colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant)) {
        Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
            Text(media.title, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium)

            if (media.type == "Image") {
                AsyncImage(
                    model = launchUrl,
                    contentDescription = media.altText,
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(16f / 9f)
                        .padding(top = 12.dp),
                    contentScale = ContentScale.Crop
                )
                (media.caption ?: media.altText)?.let { caption ->
                    Text(
                        caption,
                        modifier = Modifier.padding(top = 8.dp),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
                media.credit?.takeIf(String::isNotBlank)?.let {
                    Text(
                        "Fonte: $it",
                        modifier = Modifier.padding(top = 4.dp),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.labelSmall
                    )
                }
            } else {
                // Only the label depends on the type. Every non-image type opens the same resolved
                // URL, and unknown types get the generic open-material label.
                val actionLabel = when (media.type) {
                    "YouTubeVideo" -> R.string.watch_video
                    "EbookPdf" -> R.string.open_printable_pdf
                    "Podcast" -> R.string.listen_podcast
                    else -> R.string.open_material
                }
                Button(
                    onClick = { uriHandler.openUri(launchUrl) },
                    modifier = Modifier.fillMaxWidth().padding(top = 12.dp)
                ) {
                    MediaOpenLabel(actionLabel)
                }
            }

            media.transcript?.takeIf(String::isNotBlank)?.let { transcript ->
                Button(
                    onClick = { transcriptExpanded = !transcriptExpanded },
                    modifier = Modifier.padding(top = 8.dp)
                ) {
                    TranscriptToggleLabel(transcriptExpanded)
                }
                if (transcriptExpanded) {
                    Text(
                        transcript,
                        modifier = Modifier.padding(top = 8.dp),
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }
        }
    }
}

/**
 * The when is an expression argument, so it must cover every MasteryStatus value. Adding a new
 * status will not compile until a branch is added here.
 */
@Composable
private fun masteryLabel(status: MasteryStatus): String = stringResource(
    when (status) {
        MasteryStatus.NotStarted -> R.string.not_started
        MasteryStatus.NeedsReview -> R.string.needs_review
        MasteryStatus.Learning -> R.string.learning
        MasteryStatus.Mastered -> R.string.mastered
    }
)

/**
 * Null and any value other than the two listed show the intermediate label.
 */
private fun difficultyLabel(value: String?): String = when (value) {
    "Basic" -> "Básico"
    "Advanced" -> "Avançado"
    else -> "Intermediário"
}

@Composable
private fun LessonHeader(lesson: Lesson) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(lesson.title, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.headlineSmall)
        Text("${lesson.skillCode} · ${lesson.skillTitle}", color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.labelLarge)
        // The minute count is passed twice: once to choose the plural form and once as the format
        // argument.
        Text(
            pluralStringResource(R.plurals.minutes_count, lesson.estimatedMinutes, lesson.estimatedMinutes),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelMedium
        )
        Text(lesson.summary, style = MaterialTheme.typography.bodyLarge)
        Text(lesson.content, style = MaterialTheme.typography.bodyMedium)
    }
}

@Composable
private fun LessonSectionItem(section: LessonSection) {
    Card(modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(section.title, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium)
            Text(section.body, modifier = Modifier.padding(top = 6.dp), style = MaterialTheme.typography.bodyMedium)
        }
    }
}

@Composable
private fun MediaSectionTitle() {
    Text(stringResource(R.string.lesson_materials), fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
}

@Composable
private fun LessonCompleteCard(onBack: () -> Unit) {
    Card(modifier = Modifier.fillMaxWidth(), colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.secondaryContainer)) {
        Column(modifier = Modifier.padding(20.dp)) {
            Text(stringResource(R.string.lesson_completed), fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge)
            Button(onBack, modifier = Modifier.fillMaxWidth().padding(top = 16.dp)) {
                Text(stringResource(R.string.back_to_plan))
            }
        }
    }
}

/**
 * Shown after the last exercise is answered. It explains the remaining step and passes notebook
 * state and events through to NotebookSubmissionCard.
 */
@Composable
private fun ExercisesCompleteContent(
    state: LessonUiState,
    localPhotoError: Boolean,
    onSelectNotebookPhoto: () -> Unit,
    onEvent: (LessonUiEvent) -> Unit
) {
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(stringResource(R.string.complete_this_lesson), fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge)
        Text(stringResource(R.string.complete_lesson_explanation), style = MaterialTheme.typography.bodyMedium)
        // A rejected local pick and a failed server call share the card's one error line.
        NotebookSubmissionCard(
            submission = state.notebookSubmission,
            isBusy = state.isUploadingNotebook,
            hasError = state.notebookError || localPhotoError,
            onSelectPhoto = onSelectNotebookPhoto,
            onRefresh = { onEvent(LessonUiEvent.RefreshNotebook) },
            onFinish = { onEvent(LessonUiEvent.FinishApprovedLesson) }
        )
    }
}

/**
 * Shows position, difficulty, prompt and optional stimulus or source. For entrance-exam questions
 * it adds the exam name and year and, when a URL is present, a button that opens the official
 * source.
 */
@Composable
private fun ExerciseHeader(exercise: LessonExercise, state: LessonUiState, lesson: Lesson, uriHandler: UriHandler) {
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        // The index is zero-based, so one is added for display. For example, index 0 of a
        // 5-exercise lesson passes 1 and 5 to the format string.
        Text(
            stringResource(R.string.exercise_progress, state.exerciseIndex + 1, lesson.exercises.size),
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.labelLarge
        )
        Text(difficultyLabel(exercise.difficulty), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelMedium)
        Text(exercise.prompt, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium)
        exercise.stimulus?.takeIf(String::isNotBlank)?.let { Text(it, style = MaterialTheme.typography.bodyMedium) }
        exercise.source?.takeIf(String::isNotBlank)?.let {
            Text("Fonte: $it", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelSmall)
        }
        if (exercise.isEntranceExamQuestion) {
            Text(stringResource(R.string.official_exam_question), color = MaterialTheme.colorScheme.tertiary, fontWeight = FontWeight.Bold)
            // Name and year are each optional; whichever is present is shown, joined by a dot.
            listOfNotNull(exercise.examName, exercise.examYear?.toString()).takeIf { it.isNotEmpty() }?.let {
                Text(it.joinToString(" · "), style = MaterialTheme.typography.bodySmall)
            }
            exercise.officialSourceUrl?.takeIf(String::isNotBlank)?.let { url ->
                OutlinedButton(onClick = { uriHandler.openUri(url) }) {
                    Text(stringResource(R.string.open_official_exam))
                }
            }
        }
    }
}

/**
 * A card is selected when its id matches the state's selected id, so at most one option shows as
 * selected. Tapping sends SelectOption, and the view model records the choice.
 */
@Composable
private fun OptionItem(state: LessonUiState, onEvent: (LessonUiEvent) -> Unit, option: LessonOption) {
    val selected = state.selectedOptionId == option.id
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .selectable(
                selected = selected,
                // Once a result is shown the answer is fixed until Continue moves on.
                enabled = state.attemptResult == null,
                onClick = { onEvent(LessonUiEvent.SelectOption(option.id)) }
            ),
        colors = CardDefaults.cardColors(
            containerColor = if (selected) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.surfaceVariant
        )
    ) {
        Row(modifier = Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            // The whole card handles the click, so the radio button only shows the selection.
            RadioButton(selected = selected, onClick = null)
            Text(option.text, modifier = Modifier.padding(start = 12.dp))
        }
    }
}

@Composable
private fun AnswerRequiredHint() {
    Text(stringResource(R.string.select_answer), color = MaterialTheme.colorScheme.error)
}

/**
 * Colour and heading depend on whether the answer was correct. The card also shows the explanation
 * and the mastery score and level returned by the attempt.
 */
@Composable
private fun AttemptResultCard(result: ExerciseAttemptResult) {
    val containerColor = if (result.isCorrect) MaterialTheme.colorScheme.secondaryContainer else MaterialTheme.colorScheme.errorContainer
    Card(modifier = Modifier.fillMaxWidth(), colors = CardDefaults.cardColors(containerColor = containerColor)) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Text(
                stringResource(if (result.isCorrect) R.string.correct_answer else R.string.incorrect_answer),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium
            )
            Text(result.explanation, style = MaterialTheme.typography.bodyMedium)
            Text(stringResource(R.string.mastery_after_attempt, result.masteryScore), style = MaterialTheme.typography.labelLarge)
            Text(masteryLabel(result.masteryStatus), color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.labelMedium)
        }
    }
}

@Composable
private fun ExerciseErrorMessage() {
    Text(stringResource(R.string.generic_error), color = MaterialTheme.colorScheme.error)
}

/**
 * Before a result exists this shows Check Answer, disabled with a spinner while a submit is
 * running so a second tap cannot send again. After a result it shows Continue.
 */
@Composable
private fun ExerciseSubmitSection(onEvent: (LessonUiEvent) -> Unit, state: LessonUiState, lesson: Lesson) {
    if (state.attemptResult == null) {
        Button(
            onClick = { onEvent(LessonUiEvent.SubmitAnswer) },
            modifier = Modifier.fillMaxWidth(),
            enabled = !state.isSubmitting
        ) {
            if (state.isSubmitting) {
                CircularProgressIndicator(Modifier.size(18.dp), strokeWidth = 2.dp)
            } else {
                Text(stringResource(R.string.check_answer))
            }
        }
    } else {
        // After the last exercise Continue leads to the notebook step, so the label says so.
        val isLast = state.exerciseIndex >= lesson.exercises.lastIndex
        Button(onClick = { onEvent(LessonUiEvent.Continue) }, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(if (isLast) R.string.mark_completed else R.string.next))
        }
    }
}

@Composable
private fun NoExerciseContent(state: LessonUiState, onEvent: (LessonUiEvent) -> Unit) {
    // With no exercises to answer, Continue goes straight past the last one to the notebook step.
    Button(
        onClick = { onEvent(LessonUiEvent.Continue) },
        modifier = Modifier.fillMaxWidth()
    ) {
        Text(stringResource(R.string.mark_completed))
    }
}

/**
 * Finish swaps its text for a small spinner while busy. The other two labels keep text and change
 * only the wording.
 */
@Composable
private fun FinishButtonLabel(isBusy: Boolean) {
    if (isBusy) {
        CircularProgressIndicator(Modifier.size(18.dp), strokeWidth = 2.dp)
    } else {
        Text(stringResource(R.string.finish_lesson))
    }
}

@Composable
private fun RefreshButtonLabel(isBusy: Boolean) {
    Text(stringResource(if (isBusy) R.string.refreshing else R.string.refresh_correction))
}

@Composable
private fun SelectPhotoButtonLabel(isBusy: Boolean) {
    Text(stringResource(if (isBusy) R.string.sending else R.string.select_notebook_photo))
}

@Composable
private fun MediaOpenLabel(actionLabel: Int) {
    Text(stringResource(actionLabel))
}

@Composable
private fun TranscriptToggleLabel(expanded: Boolean) {
    Text(stringResource(if (expanded) R.string.hide_transcript else R.string.show_transcript))
}
