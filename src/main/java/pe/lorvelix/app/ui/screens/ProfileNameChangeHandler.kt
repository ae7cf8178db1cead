/*
 * Stores each raw name edit; a blank name is replaced only at save time.
 */
package pe.lorvelix.app.ui.screens

import androidx.compose.runtime.MutableState

internal class ProfileNameChangeHandler(private val editName: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) = writeEditName(editName, it)
}
