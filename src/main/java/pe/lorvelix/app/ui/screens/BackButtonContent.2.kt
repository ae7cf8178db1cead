package pe.lorvelix.app.ui.screens

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

internal class BackButtonContent(
    private val onBack: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The icon content is one shared instance reused by every back button.
        IconButton(
            onClick = onBack,
            content = `ComposableSingletons$MatchesScreenKt`.`lambda-1`
        )
    }
}
