/*
 * Records a negative swipe for the given student, with no sound, and drops the stack's first card.
 * On an empty stack, drop(1) simply yields an empty list.
 */
package pe.lorvelix.app.ui.screens

import androidx.compose.runtime.MutableState
import pe.lorvelix.app.data.LorveLixRepository
import pe.lorvelix.app.model.StudentProfile

internal class DiscoveryPassAction(
    private val currentStudent: StudentProfile,
    private val repository: LorveLixRepository?,
    private val studentStack: MutableState<List<StudentProfile>>
) : () -> Unit {
    override fun invoke() {
        val id = currentStudent.id
        repository?.recordSwipe(id, false)
        studentStack.value = studentStack.value.drop(n = 1)
    }
}
