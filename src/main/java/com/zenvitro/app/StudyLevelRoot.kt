package com.zenvitro.app

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.hilt.navigation.compose.hiltViewModel
import com.zenvitro.app.feature.auth.AuthScreen
import com.zenvitro.app.ui.navigation.StudyLevelNavHost
import com.zenvitro.app.ui.theme.StudyLevelTheme

/**
 * Follows the stored session: signing in or out swaps sign-in and the whole graph, so no screen
 * has to navigate there itself and a new sign-in starts again at the students list.
 */
@Composable
fun StudyLevelRoot(viewModel: MainViewModel = hiltViewModel()) {
    val isAuthenticated by viewModel.isAuthenticated.collectAsState()
    // The activity keeps its view models, and a successful sign-in leaves its form loading; a new
    // key per session gives each sign-out a fresh form instead of that spinning one.
    var sessions by rememberSaveable { mutableIntStateOf(0) }
    // The count only grows on sign-in and is saved across recreation. Starting signed out uses
    // auth-0; sign in makes it 1, so the next sign-out shows auth-1.
    LaunchedEffect(isAuthenticated) { if (isAuthenticated) sessions++ }
    StudyLevelTheme {
        if (isAuthenticated) {
            StudyLevelNavHost(onLogout = viewModel::logout)
        } else {
            // A rotation keeps the count and therefore returns the same view model with its typed
            // text.
            AuthScreen(hiltViewModel(key = "auth-$sessions"))
        }
    }
}
