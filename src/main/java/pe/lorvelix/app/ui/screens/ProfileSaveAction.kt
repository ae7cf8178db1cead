/*
 * Commits the profile edit by building a new StudentProfile from the edited fields and storing it
 * in the screen state and in MockStudentsData.currentUser. It then closes the edit modal, plays a
 * tap and sends the same values to the API on a background thread. The local update and the toast
 * both happen without waiting for the network call.
 */
package pe.lorvelix.app.ui.screens

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import pe.lorvelix.app.data.MockStudentsData
import pe.lorvelix.app.data.remote.LorveLixApiClient
import pe.lorvelix.app.model.StudentProfile
import pe.lorvelix.app.util.SoundEffectsManager

internal class ProfileSaveAction(
    private val soundManager: SoundEffectsManager,
    private val context: Context,
    private val editPhotos: MutableState<List<String>>,
    private val editName: MutableState<String>,
    private val currentUserState: MutableState<StudentProfile>,
    private val editAge: MutableIntState,
    private val editBio: MutableState<String>,
    private val editCareer: MutableState<String>,
    private val editCycle: MutableIntState,
    private val editCampus: MutableState<String>,
    private val editCity: MutableState<String>,
    private val editInterests: MutableState<List<String>>,
    private val showEditProfileModal: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Aseguramos un mínimo de 1 foto si el usuario borró todas
        // Garantiza que SIEMPRE exista un avatar (no permitir vacío)
        val finalPhotosList = if (readEditPhotos(editPhotos).isEmpty()) {
            // With every photo removed, this falls back to the first photo of
            // MockStudentsData.currentUser; that list must not be empty, or indexing 0 throws.
            listOf(MockStudentsData.currentUser.photos[0])
        } else {
            readEditPhotos(editPhotos)
        }
        // A blank or whitespace-only name keeps the current name, so "  " leaves it unchanged.
        val finalName = readEditName(editName).trim().ifEmpty {
            readCurrentUser(currentUserState).name
        }
        // copy keeps every field not listed here from the current profile.
        val newProfile = readCurrentUser(currentUserState).copy(
            name = finalName,
            age = readEditAge(editAge),
            bio = readEditBio(editBio),
            career = readEditCareer(editCareer),
            cycle = readEditCycle(editCycle),
            campus = readEditCampus(editCampus),
            city = readEditCity(editCity),
            interests = readEditInterests(editInterests),
            photos = finalPhotosList
        )

        writeCurrentUser(currentUserState, newProfile)
        MockStudentsData.currentUser = newProfile
        writeShowEditProfileModal(showEditProfileModal, false)
        soundManager.playTapSound()

        // The thread reads the edit states again when it runs, while the name and photos are the
        // values captured above.
        Thread {
            LorveLixApiClient.getInstance().updateProfile(
                name = finalName,
                age = readEditAge(editAge),
                bio = readEditBio(editBio),
                career = readEditCareer(editCareer),
                cycle = readEditCycle(editCycle),
                campus = readEditCampus(editCampus),
                city = readEditCity(editCity),
                interests = readEditInterests(editInterests),
                photos = finalPhotosList
            )
        }.start()
        // The toast shows as soon as the thread starts, before the request finishes.
        Toast.makeText(context, "✅ Perfil, nombre, edad y pasiones sincronizados", Toast.LENGTH_SHORT).show()
    }
}
