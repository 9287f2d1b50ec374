package com.zenvitro.app.feature.subject

import com.zenvitro.app.R
import com.zenvitro.app.domain.model.Subject

/**
 * A button a subject card can offer; the label travels with the action so the card and the rule
 * below cannot disagree.
 */
enum class SubjectAction(val label: Int) {
    /**
     * The label is a string resource id, resolved by the card.
     */
    DoDiagnostic(R.string.do_diagnostic),
    ContinueDiagnostic(R.string.continue_diagnostic),
    ViewDashboard(R.string.view_dashboard),
    RedoDiagnostic(R.string.redo_diagnostic),
}

/**
 * The actions a subject offers, in display order. Without a diagnostic there is nothing to start
 * or show; a completed diagnostic opens the dashboard, and one in progress is continued rather
 * than redone.
 */
fun Subject.availableActions(): List<SubjectAction> {
    // Without a diagnostic no button is offered, whatever the other flags say.
    if (!hasDiagnostic) return emptyList()
    return buildList {
        // The dashboard button comes first, above the diagnostic button.
        if (hasCompletedDiagnostic) add(SubjectAction.ViewDashboard)
        add(
            when {
                // In progress is checked first, so a subject that is both completed and in
                // progress offers Continue, not Redo.
                hasDiagnosticInProgress -> SubjectAction.ContinueDiagnostic
                hasCompletedDiagnostic -> SubjectAction.RedoDiagnostic
                else -> SubjectAction.DoDiagnostic
            },
        )
    }
}
