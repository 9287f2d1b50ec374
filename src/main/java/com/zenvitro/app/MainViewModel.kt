/*
 * Passes the repository's authentication state straight through to the UI and offers a logout
 * action that runs on the view model's coroutine scope.
 */
package com.zenvitro.app

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenvitro.app.domain.repository.StudyLevelRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class MainViewModel @Inject constructor(
    private val repository: StudyLevelRepository,
) : ViewModel() {
    val isAuthenticated: StateFlow<Boolean> = repository.isAuthenticated

    fun logout() {
        // Cancelled if the view model is cleared before logout finishes.
        viewModelScope.launch { repository.logout() }
    }
}
