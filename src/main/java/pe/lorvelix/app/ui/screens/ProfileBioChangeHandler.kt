/*
 * Passes each new bio text into the edited bio state through writeEditBio.
 */
package pe.lorvelix.app.ui.screens

import androidx.compose.runtime.MutableState

internal class ProfileBioChangeHandler(private val editBio: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) = writeEditBio(editBio, it)
}
