package com.zenvitro.app.ui.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zenvitro.app.R

/**
 * Fills the whole content area, so a screen shows only the spinner while its first load runs.
 */
@Composable
fun LoadingContent(modifier: Modifier = Modifier) {
    // The modifier is applied before fillMaxSize, so a caller's padding or background still covers
    // the whole area.
    Box(modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
}

/**
 * The same generic message on every screen; the caller decides what retry repeats.
 */
@Composable
fun ErrorContent(onRetry: () -> Unit, modifier: Modifier = Modifier) {
    // The 24dp padding keeps the text off the screen edges, and the 16dp spacing is centred as one
    // group.
    Column(
        modifier = modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Centred so a message that wraps stays centred under itself.
        Text(stringResource(R.string.generic_error), textAlign = TextAlign.Center)
        Button(onClick = onRetry) { Text(stringResource(R.string.retry)) }
    }
}
