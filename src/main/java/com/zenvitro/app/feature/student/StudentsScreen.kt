/*
 * Draws the students screen from the view model's state and sends user actions back as
 * StudentsUiEvent values, while opening a student and logging out go to caller callbacks.
 * StudentsScreen shows one of three bodies: loading, error or content. It also lays a delete
 * dialog over the body whenever the state names a student pending deletion. StudentsContent puts
 * everything into one scrolling list: an offline banner, the students or an empty message, a
 * create form with a name field and a grade radio list, save, error lines and sync. The helpers
 * keep no state of their own, so whatever they show must come from StudentsUiState.
 */
package com.zenvitro.app.feature.student

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.zenvitro.app.R
import com.zenvitro.app.domain.model.Grade
import com.zenvitro.app.domain.model.Student
import com.zenvitro.app.ui.common.ErrorContent
import com.zenvitro.app.ui.common.LoadingContent
import com.zenvitro.app.ui.common.StudyLevelScaffold

@Composable
fun StudentsScreen(
    onLogout: () -> Unit,
    onStudentSelected: (Student) -> Unit,
    viewModel: StudentsViewModel = hiltViewModel()
) {
    // collectAsState recomposes the screen on each new emission, and the by delegate reads the
    // latest value.
    val state by viewModel.state.collectAsState()
    StudyLevelScaffold(
        title = stringResource(R.string.students_title),
        onLogout = onLogout
    ) { padding ->
        when {
            // Branch order matters here. Loading wins even when students are present, so a reload
            // hides the list. An error replaces the content only when the list is empty: with
            // hasError true and three cached students, the content branch runs and
            // SyncErrorMessage shows the error inline instead.
            state.isLoading -> LoadingContent(Modifier.padding(padding))
            state.hasError && state.students.isEmpty() -> ErrorContent(
                onRetry = { viewModel.onEvent(StudentsUiEvent.Retry) },
                modifier = Modifier.padding(padding)
            )
            else -> StudentsContent(
                state = state,
                onEvent = viewModel::onEvent,
                onStudentSelected = onStudentSelected,
                modifier = Modifier.padding(padding)
            )
        }
    }

    // The state is a delegated property and cannot be smart cast, so it is copied into a local val
    // that stays non-null inside the dialog lambdas.
    val studentPendingDeletion = state.studentPendingDeletion
    if (studentPendingDeletion != null) {
        // Typing "  anna " for a student shown as "Anna" enables delete, because the text is
        // trimmed and compared ignoring case, while "Ann" leaves it disabled.
        AlertDialog(
            onDismissRequest = { viewModel.onEvent(StudentsUiEvent.CancelDelete) },
            confirmButton = {
                Button(
                    onClick = { viewModel.onEvent(StudentsUiEvent.ConfirmDelete) },
                    // Deletion is only allowed once the typed text matches the student's name
                    enabled = !state.isDeleting &&
                        state.deleteConfirmation.trim().equals(studentPendingDeletion.displayName, ignoreCase = true)
                ) {
                    // While deleting, a spinner replaces the label. The button is also disabled
                    // then, so it cannot send ConfirmDelete again mid-request.
                    if (state.isDeleting) {
                        CircularProgressIndicator(Modifier.size(18.dp), strokeWidth = 2.dp)
                    } else {
                        Text(stringResource(R.string.delete_student))
                    }
                }
            },
            dismissButton = {
                TextButton(
                    onClick = { viewModel.onEvent(StudentsUiEvent.CancelDelete) },
                    enabled = !state.isDeleting
                ) { Text(stringResource(R.string.cancel)) }
            },
            title = { Text(stringResource(R.string.delete_student_title)) },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    // The student's display name fills the placeholder in the explanation string.
                    Text(
                        stringResource(
                            R.string.delete_student_explanation,
                            studentPendingDeletion.displayName
                        )
                    )
                    // The field shows only state.deleteConfirmation, so each keystroke appears
                    // only after DeleteConfirmationChanged updates the state.
                    OutlinedTextField(
                        value = state.deleteConfirmation,
                        onValueChange = { viewModel.onEvent(StudentsUiEvent.DeleteConfirmationChanged(it)) },
                        enabled = !state.isDeleting,
                        label = { Text(stringResource(R.string.confirm_student_name)) },
                        singleLine = true
                    )
                    // deleteError is separate from hasError, so a failed delete is reported inside
                    // the dialog and not below the list.
                    if (state.deleteError) {
                        Text(
                            stringResource(R.string.delete_student_error),
                            color = MaterialTheme.colorScheme.error
                        )
                    }
                }
            }
        )
    }
}

@Composable
private fun StudentsContent(
    state: StudentsUiState,
    onEvent: (StudentsUiEvent) -> Unit,
    onStudentSelected: (Student) -> Unit,
    modifier: Modifier = Modifier
) {
    // A single LazyColumn holds both the list and the create form, so the whole screen scrolls as
    // one.
    LazyColumn(
        modifier = modifier.fillMaxSize(),
        contentPadding = PaddingValues(20.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        if (state.isFromCache) {
            item { CacheBanner() }
        }
        // With zero students the message replaces the rows, but the create form below is still
        // shown.
        if (state.students.isEmpty()) {
            item { EmptyStudentsMessage() }
        }
        // Keying rows by id keeps each row's identity when the list changes, and duplicate ids
        // make LazyColumn throw.
        items(state.students, key = { it.id }) { student ->
            StudentRow(
                student = student,
                onClick = { onStudentSelected(student) },
                onDeleteStudent = { onEvent(StudentsUiEvent.BeginDelete(student)) }
            )
        }
        item { Text(stringResource(R.string.create_student), style = MaterialTheme.typography.titleMedium) }
        item { AddStudentForm(state.studentName) { onEvent(StudentsUiEvent.StudentNameChanged(it)) } }
        item { GradePicker(state.grades, state.selectedGradeId) { onEvent(StudentsUiEvent.GradeSelected(it)) } }
        // Save is enabled only when the draft is valid, no save is running and the draft is not a
        // duplicate. All three flags come precomputed in the state.
        item {
            Button(
                onClick = { onEvent(StudentsUiEvent.CreateStudent) },
                enabled = state.isDraftValid && !state.isSaving && !state.isDraftDuplicate,
                modifier = Modifier.fillMaxWidth()
            ) {
                if (state.isSaving) {
                    CircularProgressIndicator(Modifier.size(18.dp), strokeWidth = 2.dp)
                } else {
                    Text(stringResource(R.string.save))
                }
            }
        }
        // The validation and sync errors are checked independently, so both lines can appear at
        // once.
        if (state.hasValidationError) item { ValidationErrorMessage() }
        if (state.hasError) item { SyncErrorMessage() }
        item { SyncButton(onEvent = onEvent, isSyncing = state.isLoading) }
    }
}

@Composable
private fun StudentRow(student: Student, onClick: () -> Unit, onDeleteStudent: () -> Unit) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
    ) {
        Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the name column the leftover width, which keeps the delete button
            // at the row's end.
            Column(Modifier.weight(1f)) {
                Text(student.displayName, style = MaterialTheme.typography.titleMedium)
                // A student without a grade shows only the name rather than an empty line.
                student.gradeName?.let { Text(it, color = MaterialTheme.colorScheme.onSurfaceVariant) }
            }
            // Only opens the confirmation dialog; nothing is deleted until the name is typed.
            TextButton(onClick = onDeleteStudent) { Text(stringResource(R.string.delete_student)) }
        }
    }
}

@Composable
private fun AddStudentForm(name: String, onNameChange: (String) -> Unit) {
    OutlinedTextField(
        value = name,
        onValueChange = onNameChange,
        label = { Text(stringResource(R.string.student_name)) },
        singleLine = true,
        modifier = Modifier.fillMaxWidth()
    )
}

@Composable
private fun GradePicker(grades: List<Grade>, selectedGradeId: String?, onGradeSelected: (String) -> Unit) {
    Column {
        Text(stringResource(R.string.grade), style = MaterialTheme.typography.labelLarge)
        // A null selectedGradeId matches no grade, so no radio is checked. An empty grades list
        // shows only the label.
        grades.forEach { grade ->
            // The whole row is the radio target, so tapping the grade name selects it too.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .selectable(
                        selected = grade.id == selectedGradeId,
                        onClick = { onGradeSelected(grade.id) },
                        role = Role.RadioButton
                    )
                    .padding(vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // With onClick null the RadioButton has no click handling of its own, so the row's
                // selectable is the only handler.
                RadioButton(selected = grade.id == selectedGradeId, onClick = null)
                Text(grade.name, modifier = Modifier.padding(start = 8.dp))
            }
        }
    }
}

@Composable
private fun CacheBanner() {
    // The banner uses the error colour so users notice that the data shown came from the cache.
    Text(
        text = stringResource(R.string.offline_data),
        style = MaterialTheme.typography.bodySmall,
        color = MaterialTheme.colorScheme.error
    )
}

@Composable
private fun EmptyStudentsMessage() {
    Text(
        text = stringResource(R.string.no_students),
        color = MaterialTheme.colorScheme.onSurfaceVariant
    )
}

@Composable
private fun ValidationErrorMessage() {
    Text(stringResource(R.string.student_validation_error), color = MaterialTheme.colorScheme.error)
}

@Composable
private fun SyncErrorMessage() {
    Text(stringResource(R.string.generic_error), color = MaterialTheme.colorScheme.error)
}

@Composable
private fun SyncButton(onEvent: (StudentsUiEvent) -> Unit, isSyncing: Boolean) {
    // Sync reloads both lists through Retry; it stays disabled while a load runs.
    OutlinedButton(
        onClick = { onEvent(StudentsUiEvent.Retry) },
        enabled = !isSyncing,
        modifier = Modifier.fillMaxWidth()
    ) {
        // The same spinner-for-label swap as the other buttons; isSyncing comes from
        // state.isLoading.
        if (isSyncing) {
            CircularProgressIndicator(Modifier.size(18.dp), strokeWidth = 2.dp)
        } else {
            Text(stringResource(R.string.retry))
        }
    }
}
