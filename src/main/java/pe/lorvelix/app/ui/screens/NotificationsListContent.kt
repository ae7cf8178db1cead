/*
 * Fills a lazy list with one ReactionNotificationCard per notification held in shared state. One
 * card callback stores that notification's student as the inspected student. The other callback
 * hides the notifications modal and then opens a chat with that student.
 */
package pe.lorvelix.app.ui.screens

import androidx.compose.foundation.lazy.LazyListScope

import pe.lorvelix.app.model.CampusReactionNotification
import pe.lorvelix.app.model.StudentProfile

internal class NotificationsListContent(
    private val notifications: androidx.compose.runtime.MutableState<List<CampusReactionNotification>>,
    private val isDarkTheme: Boolean,
    private val inspectedStudent: androidx.compose.runtime.MutableState<StudentProfile?>,
    private val onOpenChat: (StudentProfile) -> kotlin.Unit,
    private val showNotificationsModal: androidx.compose.runtime.MutableState<Boolean>,
) : (LazyListScope) -> Unit {
override fun invoke(lazyColumn: androidx.compose.foundation.lazy.LazyListScope) {
        // The list is read once, so each item indexes the same list whose size set the item count.
        val list = notifications.value
        lazyColumn.items(list.size, null, { null }) {
            val notif = list[it]
            ReactionNotificationCard(notif, isDarkTheme, { inspectedStudent.value = notif.student }) {
                showNotificationsModal.value = false
                onOpenChat(notif.student)
            }
        }
    }
}
