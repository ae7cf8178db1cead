/*
 * Fills a LazyListScope with seven single-item entries in a fixed order. Each entry builds one
 * item object and invokes it with that item's own scope. Because the class implements
 * (LazyListScope) -> Unit, an instance can serve directly as a lazy list's content block.
 */
package pe.lorvelix.app.ui.components

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState

import pe.lorvelix.app.model.StudentProfile

// Items of the student detail LazyColumn, in display order.
internal class StudentDetailLazyContent(
    private val student: StudentProfile,
    private val onDismiss: () -> Unit,
    private val onNope: () -> Unit,
    private val onLike: () -> Unit,
    private val showReportDialog: MutableState<Boolean>
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // No item keys are given, so items are identified by position. Reordering these calls
        // changes both the display order and the item identity. Each item object is built anew
        // whenever its item composes.
        scope.item { StudentDetailHeaderItem(student, onDismiss)(this) }
        scope.item { StudentDetailTitleItem(student)(this) }
        scope.item { StudentDetailBioItem(student)(this) }
        scope.item { StudentDetailInterestsItem(student)(this) }
        scope.item { StudentDetailInfoItem(student)(this) }
        scope.item { StudentDetailActionsItem(onDismiss, onNope, onLike)(this) }
        scope.item { ReportButtonItem(showReportDialog)(this) }
    }
}
