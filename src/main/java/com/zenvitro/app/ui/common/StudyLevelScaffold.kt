/*
 * Wraps a Material 3 Scaffold whose TopAppBar shows the given title, and passes the Scaffold's
 * inner padding on to the content lambda. The navigation slot and the actions slot each draw their
 * IconButton only when the matching callback is non-null, so a caller chooses back, logout, both
 * or neither just by which lambdas it passes.
 */
package com.zenvitro.app.ui.common

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.ExitToApp
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zenvitro.app.R

/**
 * One top bar for every screen; the back and logout buttons appear only when their callback is
 * given, so the first screen shows logout instead of back.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun StudyLevelScaffold(
    title: String,
    onBack: (() -> Unit)? = null,
    onLogout: (() -> Unit)? = null,
    content: @Composable (PaddingValues) -> Unit
) {
    // content receives the Scaffold's PaddingValues and must apply them itself, or it draws
    // underneath the top bar.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(title) },
                navigationIcon = {
                    if (onBack != null) {
                        // Inside the null check onBack is smart-cast to non-null, so it can go
                        // straight to onClick.
                        IconButton(onClick = onBack) {
                            // Reading the contentDescription from string resources labels this
                            // icon-only button for accessibility services, and it is also the text
                            // the UI tests use to find and tap it.
                            Icon(
                                Icons.AutoMirrored.Filled.ArrowBack,
                                contentDescription = stringResource(R.string.content_description_back)
                            )
                        }
                    }
                },
                actions = {
                    if (onLogout != null) {
                        IconButton(onClick = onLogout) {
                            // The logout icon gets its own description string, which is how the
                            // sign-out test locates this button.
                            Icon(
                                Icons.AutoMirrored.Filled.ExitToApp,
                                contentDescription = stringResource(R.string.content_description_logout)
                            )
                        }
                    }
                }
            )
        },
        content = content
    )
}
