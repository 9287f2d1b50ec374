/*
 * Renders the diagnostic flow from one DiagnosticUiState, choosing a single view per frame:
 * loading, error, result, the current question, or the introduction. The order of the checks
 * decides which view wins when several fields are set, so a loading or error state hides a session
 * or result still held in state. Every user input goes straight to the view model through start,
 * selectOption, next or retry, and the view follows the state those calls change. The dashboard
 * link is given the route ids kept in state, and private helpers build the question page, the
 * result page and a label-and-percent row.
 */
package com.zenvitro.app.feature.diagnostic

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.zenvitro.app.R
import com.zenvitro.app.domain.model.DiagnosticResult
import com.zenvitro.app.ui.common.ErrorContent
import com.zenvitro.app.ui.common.LoadingContent
import com.zenvitro.app.ui.common.StudyLevelScaffold

/**
 * Takes the student through the initial diagnostic of a subject: an introduction, one question at
 * a time, then the estimated level and the first plan.
 */
@Composable
fun DiagnosticScreen(
    onBack: () -> Unit,
    onOpenDashboard: (studentId: String, studentName: String, subjectId: String) -> Unit,
    viewModel: DiagnosticViewModel = hiltViewModel(),
) {
    // collectAsState recomposes the screen on each new state the view model emits.
    val state by viewModel.state.collectAsState()
    StudyLevelScaffold(
        title = stringResource(R.string.diagnostic_title),
        onBack = onBack,
    ) { padding ->
        val modifier = Modifier.padding(padding)
        // Read once into a local so the null check below can hand a non-null result to
        // ResultContent.
        val result = state.result
        // Branches are tested top to bottom: isLoading comes first, so a submit in flight shows
        // progress even though a session is set. hasError comes before result and session, so a
        // failed submit shows retry in place of the last question.
        when {
            state.isLoading -> LoadingContent(modifier)
            state.hasError -> ErrorContent(onRetry = viewModel::retry, modifier = modifier)
            result != null -> ResultContent(
                result = result,
                onOpenDashboard = { onOpenDashboard(state.studentId, state.studentName, state.subjectId) },
                modifier = modifier,
            )
            // With no result yet but a session started, the current question is shown; with
            // neither, the introduction below.
            state.session != null -> QuestionContent(state, viewModel, modifier)
            else -> LazyColumn(
                modifier = modifier.fillMaxSize(),
                contentPadding = PaddingValues(20.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                item { Text(stringResource(R.string.initial_diagnostic), style = MaterialTheme.typography.titleLarge) }
                item { Text(stringResource(R.string.initial_diagnostic_explanation)) }
                item {
                    // start sets isLoading and then stores the session, so the next frames show
                    // progress and then the first question.
                    Button(onClick = viewModel::start, modifier = Modifier.fillMaxWidth()) {
                        Text(stringResource(R.string.start_diagnostic))
                    }
                }
            }
        }
    }
}

@Composable
private fun QuestionContent(state: DiagnosticUiState, viewModel: DiagnosticViewModel, modifier: Modifier) {
    // The caller only reaches this with a session set, so the early return is just a null guard.
    val questions = state.session?.questions ?: return
    // Requires a non-empty question list: questionIndex starts at 0 and next only raises it while
    // it is below lastIndex, so it stays within range.
    val question = questions[state.questionIndex]
    LazyColumn(
        modifier = modifier.fillMaxSize(),
        // A fresh list state per question, so each question opens scrolled to its top.
        state = remember(state.questionIndex) { LazyListState() },
        contentPadding = PaddingValues(20.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        item {
            // Progress is shown one-based; for example, the third of ten questions has
            // questionIndex 2 and shows 3 of 10.
            Text(
                stringResource(R.string.question_progress, state.questionIndex + 1, questions.size),
                style = MaterialTheme.typography.labelLarge,
                color = MaterialTheme.colorScheme.primary,
            )
        }
        item { Text(question.prompt, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold) }
        // Stimulus and source are optional and each adds a list item only when present.
        question.stimulus?.let { item { Text(it, style = MaterialTheme.typography.bodyMedium) } }
        question.source?.let {
            item {
                Text(it, style = MaterialTheme.typography.labelSmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
        }
        // Options are keyed by id, so each row's Compose state stays with its option. An option
        // shows as selected when the answer stored for this question equals its id.
        items(question.options, key = { it.id }) { option ->
            val selected = state.answers[question.id] == option.id
            Card(Modifier.fillMaxWidth()) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .selectable(
                            selected = selected,
                            onClick = { viewModel.selectOption(question.id, option.id) },
                            role = Role.RadioButton,
                        )
                        .padding(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The row handles the click, so the button itself takes none.
                    RadioButton(selected = selected, onClick = null)
                    Text(option.text, modifier = Modifier.padding(start = 12.dp))
                }
            }
        }
        // needsAnswer is set when next is pressed with no answer, and cleared by the next
        // selection.
        if (state.needsAnswer) {
            item { Text(stringResource(R.string.select_answer), color = MaterialTheme.colorScheme.error) }
        }
        item {
            // next either flags a missing answer, advances one question, or on the last question
            // submits all answers.
            Button(onClick = viewModel::next, modifier = Modifier.fillMaxWidth()) {
                // The label becomes finish on the last question, where next submits instead of
                // advancing; a two-question diagnostic shows next at index 0 and finish at index
                // 1.
                Text(
                    stringResource(
                        if (state.questionIndex == questions.lastIndex) R.string.finish_diagnostic else R.string.next,
                    ),
                )
            }
        }
    }
}

@Composable
private fun ResultContent(result: DiagnosticResult, onOpenDashboard: () -> Unit, modifier: Modifier) {
    val level = result.studyLevel
    LazyColumn(
        modifier = modifier.fillMaxSize(),
        contentPadding = PaddingValues(20.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        item { Text(stringResource(R.string.diagnostic_result), style = MaterialTheme.typography.titleLarge) }
        item {
            Text(
                stringResource(R.string.estimated_level, level.estimatedGradeName),
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.SemiBold,
            )
        }
        item { LabelledPercent(stringResource(R.string.overall_mastery), level.overallMasteryPercentage) }
        // The result lists are left unkeyed: ids of areas, gaps and plan items may repeat across
        // lists, and repeated keys in one LazyColumn throw.
        items(level.knowledgeAreas) { area -> LabelledPercent(area.name, area.masteryPercentage) }
        item { Text(stringResource(R.string.important_gaps), style = MaterialTheme.typography.titleMedium) }
        // The count of important gaps both selects the plural form and fills the number in the
        // text.
        item {
            Text(
                pluralStringResource(
                    R.plurals.knowledge_to_review,
                    result.importantKnowledgeGaps,
                    result.importantKnowledgeGaps,
                ),
            )
        }
        items(level.mainGaps) { gap ->
            Column {
                Text(gap.code, style = MaterialTheme.typography.labelMedium, color = MaterialTheme.colorScheme.primary)
                Text(gap.title)
            }
        }
        item { Text(stringResource(R.string.today_plan), style = MaterialTheme.typography.titleMedium) }
        items(result.studyPlan.items) { planItem -> Text(planItem.skillTitle) }
        item {
            Button(onClick = onOpenDashboard, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.view_dashboard))
            }
        }
    }
}

@Composable
private fun LabelledPercent(label: String, percentage: Double) {
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(label)
        // The Double is passed unrounded, so the format in the string resource decides how many
        // decimals show.
        Text(stringResource(R.string.percent_value, percentage), fontWeight = FontWeight.Bold)
    }
}
