package pe.lorvelix.app.ui.screens

import androidx.compose.runtime.MutableState

// Adds the catalog item to the edited interests, or removes it if it is already selected.
internal class ToggleInterestAction(
    private val isSelected: Boolean,
    private val catalogItem: String,
    private val editInterests: MutableState<List<String>>
) : () -> Unit {
    override fun invoke() {
        // Edits a copy so the state gets a new list; isSelected is fixed when built, and remove
        // drops one occurrence.
        val current = editInterests.value.toMutableList()
        if (isSelected) current.remove(catalogItem) else current.add(catalogItem)
        editInterests.value = current
    }
}
