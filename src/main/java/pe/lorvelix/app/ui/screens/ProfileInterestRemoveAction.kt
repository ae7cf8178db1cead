/*
 * Copies the edited interests, removes this item, and writes the list back; remove drops only the
 * first match and changes nothing when the item is absent.
 */
package pe.lorvelix.app.ui.screens

import androidx.compose.runtime.MutableState

internal class ProfileInterestRemoveAction(
    private val item: String,
    private val editInterests: MutableState<List<String>>
    ) : () -> Unit {
     override fun invoke() {
        val newList = readEditInterests(editInterests).toMutableList()
        newList.remove(item)
        writeEditInterests(editInterests, newList)
    }
}
