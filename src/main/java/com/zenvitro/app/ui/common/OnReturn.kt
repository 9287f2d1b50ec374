package com.zenvitro.app.ui.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue

/**
 * Calls onReturn each time the screen is shown again, such as back from a screen that changed its
 * data; the first showing is left to the view model's own load.
 */
@Composable
fun OnReturn(onReturn: () -> Unit) {
    // Saved with the back stack entry, so the flag outlives leaving the screen and activity
    // recreation; recreation therefore also calls onReturn.
    var shown by rememberSaveable { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        if (shown) onReturn()
        shown = true
    }
}
