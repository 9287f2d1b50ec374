/*
 * Shows one subject's study map as a single scrolling list. The screen collects the view model's
 * state and picks loading, error or content. The content turns areas, units and skills into
 * lazy-list items, with a header above them and a footer below. Each skill card works out its
 * colour, labels and whether it can be tapped from the skill's node status, mastery status and
 * lesson id. A tap passes only the lesson id upward, and the screen adds the student and subject
 * ids from the same state before calling onOpenLesson.
 */
package com.zenvitro.app.feature.studymap

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.zenvitro.app.R
import com.zenvitro.app.domain.model.MasteryStatus
import com.zenvitro.app.domain.model.StudyMap
import com.zenvitro.app.domain.model.StudyMapArea
import com.zenvitro.app.domain.model.StudyMapNodeStatus
import com.zenvitro.app.domain.model.StudyMapSkill
import com.zenvitro.app.domain.model.StudyMapUnit
import com.zenvitro.app.ui.common.ErrorContent
import com.zenvitro.app.ui.common.LoadingContent
import com.zenvitro.app.ui.common.OnReturn
import com.zenvitro.app.ui.common.StudyLevelScaffold

@Composable
fun StudyMapScreen(
    onBack: () -> Unit,
    onOpenLesson: (studentId: String, subjectId: String, lessonId: String) -> Unit,
    viewModel: StudyMapViewModel = hiltViewModel(),
) {
    // Each new state from the view model recomposes the screen, so the branch below is chosen
    // again every time.
    val state by viewModel.state.collectAsState()
    // A lesson opened from here changes the skills' statuses, so each return to the map loads it again.
    OnReturn(viewModel::retry)
    StudyLevelScaffold(
        title = stringResource(R.string.study_map),
        onBack = onBack,
    ) { innerPadding ->
        when {
            // Loading is checked before error, so a state with both flags set shows the loading
            // view.
            state.isLoading -> LoadingContent(modifier = Modifier.padding(innerPadding))
            // Retry from the error view calls the same reload that runs when the user returns to
            // the map.
            state.hasError -> ErrorContent(
                onRetry = viewModel::retry,
                modifier = Modifier.padding(innerPadding),
            )
            else -> StudyMapContent(
                state = state,
                onOpenLesson = { lessonId ->
                    onOpenLesson(
                        state.studentId,
                        state.subjectId,
                        lessonId,
                    )
                },
                modifier = Modifier.padding(innerPadding),
            )
        }
    }
}

/**
 * Builds the list in a fixed order: the subject header, an optional offline notice, and then each
 * area followed by its units, with each unit followed by its skills. The footer comes last.
 */
@Composable
private fun StudyMapContent(
    state: StudyMapUiState,
    onOpenLesson: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // A state that is neither loading nor failed but has no map draws nothing here, so the area
    // inside the scaffold stays empty.
    val map = state.studyMap ?: return
    LazyColumn(
        modifier = modifier.fillMaxSize(),
        contentPadding = PaddingValues(20.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        item {
            StudyMapHeader(map = map)
        }
        // The notice is added only when the map came from the cache, so fresh data has no extra
        // row.
        if (state.isFromCache) {
            item {
                CachedDataNotice()
            }
        }
        // LazyColumn needs every key to be unique across the whole list. The "area-" and "unit-"
        // prefixes keep area and unit ids apart, but skills use their bare skillId, so a repeated
        // skill id, or one equal to a prefixed key, would clash.
        map.areas.forEach { area ->
            item(key = "area-${area.id}") {
                AreaHeader(area = area)
            }
            area.units.forEach { unit ->
                item(key = "unit-${unit.id}") {
                    UnitHeader(unit = unit)
                }
                unit.skills.forEach { skill ->
                    item(key = skill.skillId) {
                        StudyMapSkillCard(skill = skill, onOpenLesson = onOpenLesson)
                    }
                }
            }
        }
        item {
            StudyMapFooter()
        }
    }
}

@Composable
internal fun StudyMapSkillCard(
    skill: StudyMapSkill,
    onOpenLesson: (String) -> Unit,
) {
    // A tap needs both a lesson and a non-Locked node status. For example, an Available skill with
    // a null lessonId shows its colours but cannot be opened.
    val canOpen = skill.lessonId != null && skill.nodeStatus != StudyMapNodeStatus.Locked
    // Locked and NotStarted skills both fall through to the neutral surfaceVariant colour.
    val containerColor =
        when (skill.nodeStatus) {
            StudyMapNodeStatus.Completed -> MaterialTheme.colorScheme.secondaryContainer
            StudyMapNodeStatus.InProgress -> MaterialTheme.colorScheme.tertiaryContainer
            StudyMapNodeStatus.Available -> MaterialTheme.colorScheme.primaryContainer
            else -> MaterialTheme.colorScheme.surfaceVariant
        }
    Card(
        modifier =
            Modifier
                .fillMaxWidth()
                .clickable(enabled = canOpen) { skill.lessonId?.let(onOpenLesson) },
        colors = CardDefaults.cardColors(containerColor = containerColor),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(14.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            // The weight makes this column take all the width that remains, so the status label
            // and lock icon keep their natural size at the right.
            Column(modifier = Modifier.weight(1f)) {
                // Demo skills show their title; other skills show their code.
                Text(
                    text = if (skill.source == "DEMO") skill.title else skill.code,
                    fontWeight = FontWeight.SemiBold,
                )
                // A blank description leaves no empty row. A long one is cut to five lines with an
                // ellipsis.
                if (skill.description.isNotBlank()) {
                    Text(
                        text = skill.description,
                        modifier = Modifier.padding(top = 6.dp),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 5,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
                // Skills with learning content show their code and mastery label joined by a
                // middle dot, such as a code followed by " · " and the learning string. Skills
                // without content show the catalog label in its place.
                Text(
                    text =
                        if (skill.hasLearningContent) {
                            val statusLabelRes =
                                when (skill.status) {
                                    MasteryStatus.NotStarted -> R.string.not_started
                                    MasteryStatus.NeedsReview -> R.string.needs_review
                                    MasteryStatus.Learning -> R.string.learning
                                    MasteryStatus.Mastered -> R.string.mastered
                                }
                            "${skill.code} · ${stringResource(statusLabelRes)}"
                        } else {
                            stringResource(R.string.bncc_catalog_skill)
                        },
                    modifier = Modifier.padding(top = 4.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
                // The mastery score goes into the percent string resource, and only skills with
                // learning content show it.
                if (skill.hasLearningContent) {
                    Text(
                        text = stringResource(R.string.percent_value, skill.masteryScore),
                        color = MaterialTheme.colorScheme.primary,
                        style = MaterialTheme.typography.labelLarge,
                    )
                }
            }
            Text(
                text = nodeStatusLabel(skill.nodeStatus),
                color = when (skill.nodeStatus) {
                    StudyMapNodeStatus.Completed -> MaterialTheme.colorScheme.primary
                    StudyMapNodeStatus.InProgress -> MaterialTheme.colorScheme.tertiary
                    else -> MaterialTheme.colorScheme.onSurfaceVariant
                },
                style = MaterialTheme.typography.labelMedium,
            )
            // The lock icon depends on isLocked, while tapping depends on nodeStatus. The two can
            // therefore differ, for example a skill that shows a lock but can still be tapped.
            if (skill.hasLearningContent && skill.isLocked) {
                Icon(imageVector = Icons.Default.Lock, contentDescription = stringResource(R.string.locked), tint = MaterialTheme.colorScheme.onSurfaceVariant)
            }
        }
    }
}

/**
 * Maps each node status to a fixed label. There is no else branch, so a new status must be added
 * here before the code compiles.
 */
private fun nodeStatusLabel(status: StudyMapNodeStatus): String =
    when (status) {
        StudyMapNodeStatus.Completed -> "Concluída"
        StudyMapNodeStatus.InProgress -> "Em andamento"
        StudyMapNodeStatus.Available -> "Disponível"
        StudyMapNodeStatus.NotStarted -> "Não iniciada"
        StudyMapNodeStatus.Locked -> "Bloqueada"
    }

/**
 * Shows the subject name in bold above a fixed explanation of the map.
 */
@Composable
private fun StudyMapHeader(map: StudyMap) {
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Text(
            text = map.subjectName,
            style = MaterialTheme.typography.headlineSmall,
            fontWeight = FontWeight.Bold,
        )
        Text(
            text = stringResource(R.string.study_map_explanation),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}

/**
 * Uses the theme's error colour so that cached data stands out from the rest of the list.
 */
@Composable
private fun CachedDataNotice() {
    Text(
        text = stringResource(R.string.offline_data),
        style = MaterialTheme.typography.bodySmall,
        color = MaterialTheme.colorScheme.error,
    )
}

/**
 * The top padding adds space before each area beyond the list's usual 12 dp spacing.
 */
@Composable
private fun AreaHeader(area: StudyMapArea) {
    Text(
        text = area.name,
        modifier = Modifier.padding(top = 8.dp),
        style = MaterialTheme.typography.titleLarge,
        fontWeight = FontWeight.SemiBold,
    )
}

/**
 * Unit names use the primary colour so they stand apart from area titles and skill cards.
 */
@Composable
private fun UnitHeader(unit: StudyMapUnit) {
    Text(
        text = unit.name,
        style = MaterialTheme.typography.titleMedium,
        color = MaterialTheme.colorScheme.primary,
    )
}

/**
 * Closes the list with a short supporting phrase in small, muted text.
 */
@Composable
private fun StudyMapFooter() {
    Text(
        text = stringResource(R.string.supporting_phrase),
        style = MaterialTheme.typography.bodySmall,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
    )
}
