/*
 * Shows the student's subjects as a list of cards driven by the view model's state, with loading
 * and error views checked ahead of the list. Each card takes its buttons from availableActions.
 * The screen maps the chosen action to one of two navigation callbacks, passing the student's id
 * and name from state along with the subject's id.
 */
package com.zenvitro.app.feature.subject

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.zenvitro.app.R
import com.zenvitro.app.domain.model.Subject
import com.zenvitro.app.ui.common.ErrorContent
import com.zenvitro.app.ui.common.LoadingContent
import com.zenvitro.app.ui.common.OnReturn
import com.zenvitro.app.ui.common.StudyLevelScaffold

/**
 * Lists the subjects of one student with each one's diagnostic state, and leads to the diagnostic
 * or the dashboard of a subject.
 */
@Composable
fun SubjectsScreen(
    onBack: () -> Unit,
    onStartDiagnostic: (studentId: String, studentName: String, subjectId: String) -> Unit,
    onOpenDashboard: (studentId: String, studentName: String, subjectId: String) -> Unit,
    viewModel: SubjectsViewModel = hiltViewModel(),
) {
    val state by viewModel.state.collectAsState()
    // A diagnostic taken from here changes the subject's state, so each return loads it again.
    OnReturn(viewModel::retry)
    StudyLevelScaffold(
        title = stringResource(R.string.subjects_title),
        onBack = onBack,
    ) { padding ->
        when {
            state.isLoading -> LoadingContent(Modifier.padding(padding))
            state.hasError -> ErrorContent(onRetry = viewModel::retry, modifier = Modifier.padding(padding))
            else -> LazyColumn(
                modifier = Modifier.padding(padding).fillMaxSize(),
                contentPadding = PaddingValues(20.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // The notice comes first so cached data is flagged before any subject is read.
                if (state.isFromCache) {
                    item { Text(stringResource(R.string.offline_data), color = MaterialTheme.colorScheme.error) }
                }
                item { Text(stringResource(R.string.subjects_explanation)) }
                // Subjects are keyed by id, so each card keeps its place and state when a reload
                // reorders or replaces the list.
                items(state.subjects, key = { it.id }) { subject ->
                    SubjectCard(subject) { action ->
                        if (action == SubjectAction.ViewDashboard) {
                            onOpenDashboard(state.studentId, state.studentName, subject.id)
                        } else {
                            // DoDiagnostic, ContinueDiagnostic and RedoDiagnostic all take this
                            // one route with the same arguments.
                            onStartDiagnostic(state.studentId, state.studentName, subject.id)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Builds one card: the name, an optional-enrollment tag, the skill count, an availability line and
 * the diagnostic status, then one full-width button per action in the order availableActions
 * returns them.
 */
@Composable
private fun SubjectCard(subject: Subject, onAction: (SubjectAction) -> Unit) {
    Card(Modifier.fillMaxWidth()) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Text(subject.name, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold)
            if (subject.isOptional) {
                Text(
                    stringResource(R.string.optional_enrollment),
                    style = MaterialTheme.typography.labelMedium,
                    color = MaterialTheme.colorScheme.primary,
                )
            }
            // The skill count both selects the plural form and fills the number.
            Text(
                pluralStringResource(R.plurals.bncc_skills_count, subject.skillCount, subject.skillCount),
                style = MaterialTheme.typography.bodySmall,
            )
            // The fuller availability text needs both a diagnostic and learning content; if either
            // is missing, the card falls back to the catalog text.
            Text(
                stringResource(
                    if (subject.hasDiagnostic && subject.hasLearningContent) {
                        R.string.diagnostic_and_learning_available
                    } else {
                        R.string.bncc_catalog_available
                    },
                ),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            if (subject.hasCompletedDiagnostic) {
                Text(stringResource(R.string.diagnostic_completed), fontWeight = FontWeight.Bold)
                // The completion date appears only when the diagnostic is completed and a date is
                // present.
                subject.lastDiagnosticCompletedAt?.let {
                    Text(stringResource(R.string.diagnostic_completed_on, it), style = MaterialTheme.typography.bodySmall)
                }
            }
            // In-progress is checked on its own, so a subject with both flags set shows both
            // status lines.
            if (subject.hasDiagnosticInProgress) {
                Text(stringResource(R.string.diagnostic_in_progress), fontWeight = FontWeight.Bold)
            }
            // With no diagnostic the list is empty and the card has no buttons; a completed
            // diagnostic gives two buttons, with the dashboard first.
            subject.availableActions().forEach { action ->
                Button(onClick = { onAction(action) }, modifier = Modifier.fillMaxWidth()) {
                    Text(stringResource(action.label))
                }
            }
        }
    }
}
