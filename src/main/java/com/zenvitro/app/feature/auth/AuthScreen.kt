/*
 * Draws the sign-in and sign-up form from the view model's state and sends each edit, submit and
 * mode switch back as an AuthUiEvent. The screen keeps no state of its own: every field shows what
 * the view model holds, so each keystroke makes a round trip through onEvent before it appears. A
 * single flag, isRegistering, picks the title, the extra name field, the button label and the
 * switch link, so one toggle redraws all four together.
 */
package com.zenvitro.app.feature.auth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.zenvitro.app.R
import com.zenvitro.app.ui.common.StudyLevelScaffold

/**
 * One form for signing in and registering; success needs no callback because the root swaps this
 * screen out as soon as a session is stored.
 */
@Composable
fun AuthScreen(viewModel: AuthViewModel = hiltViewModel()) {
    // collectAsState recomposes the form each time the view model emits a new state.
    val state by viewModel.state.collectAsState()
    // Taken once as a method reference and shared by every field and button below.
    val onEvent = viewModel::onEvent
    // Inside the scaffold, its insets are applied before the scroll and the 24 dp margin after it,
    // so the margin scrolls along with the fields.
    StudyLevelScaffold(
        title = stringResource(if (state.isRegistering) R.string.register_title else R.string.login_title)
    ) { padding ->
        Column(
            modifier = Modifier
                .padding(padding)
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Text(stringResource(R.string.slogan), style = MaterialTheme.typography.headlineSmall)
            Text(
                stringResource(R.string.supporting_phrase),
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
            // Only an account being created needs the guardian's name.
            if (state.isRegistering) {
                // In sign-in mode this field is not drawn at all, so it neither shows text nor
                // sends events.
                OutlinedTextField(
                    value = state.displayName,
                    onValueChange = { onEvent(AuthUiEvent.DisplayNameChanged(it)) },
                    label = { Text(stringResource(R.string.guardian_name)) },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth()
                )
            }
            // With singleLine set, the field takes no line breaks, so the text sent in each
            // EmailChanged event has none.
            OutlinedTextField(
                value = state.email,
                onValueChange = { onEvent(AuthUiEvent.EmailChanged(it)) },
                label = { Text(stringResource(R.string.email)) },
                singleLine = true,
                modifier = Modifier.fillMaxWidth()
            )
            // The masking applies only to what is drawn; state.password and each PasswordChanged
            // event carry the plain text.
            OutlinedTextField(
                value = state.password,
                onValueChange = { onEvent(AuthUiEvent.PasswordChanged(it)) },
                label = { Text(stringResource(R.string.password)) },
                visualTransformation = PasswordVisualTransformation(),
                singleLine = true,
                modifier = Modifier.fillMaxWidth()
            )
            // The two messages come from separate flags, so both show at once whenever both flags
            // are set.
            if (state.hasValidationError) {
                Text(stringResource(R.string.auth_validation_error), color = MaterialTheme.colorScheme.error)
            }
            if (state.hasError) {
                Text(stringResource(R.string.auth_error), color = MaterialTheme.colorScheme.error)
            }
            // Disabled while a request runs, so one tap sends one request.
            Button(
                onClick = { onEvent(AuthUiEvent.Submit) },
                enabled = !state.isLoading,
                modifier = Modifier.fillMaxWidth()
            ) {
                if (state.isLoading) {
                    // The 18 dp spinner takes the label's place for as long as the request runs.
                    CircularProgressIndicator(Modifier.size(18.dp), strokeWidth = 2.dp)
                } else {
                    Text(stringResource(if (state.isRegistering) R.string.register_action else R.string.login_action))
                }
            }
            TextButton(
                onClick = { onEvent(AuthUiEvent.ToggleMode) },
                modifier = Modifier.fillMaxWidth()
            ) {
                // The link names the other mode: in register mode it offers sign-in, and in
                // sign-in mode it offers registration.
                Text(stringResource(if (state.isRegistering) R.string.switch_to_login else R.string.switch_to_register))
            }
        }
    }
}
