/*
 * Draws one selectable institution chip for a position in the popularInstitutions list. The chip
 * shows as selected when the shared email field already ends with that institution's domain.
 * Tapping it runs DomainSuffixAction, which rewrites the email with that domain and clears the
 * error, so the highlight moves on the next recomposition.
 */
package pe.lorvelix.app.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import pe.lorvelix.app.ui.theme.LorveLixCoral

internal class InstitutionItemContent(
    private val popularInstitutions: List<Pair<String, String>>,
    private val regEmail: MutableState<String>,
    private val regErrorText: MutableState<String?>
) {
    @Composable
    operator fun invoke(
        lazyItemScope: LazyItemScope,
        index: Int
    ) {
        // The index must lie within popularInstitutions; each pair is label then domain.
        val (label, domain) = popularInstitutions[index]
        val isSelected = regEmail.value.endsWith("@" + domain)
        val containerColor = if (isSelected) {
            LorveLixCoral.copy(alpha = 0.12f)
        } else {
            Color(0xFFF3F4F6)
        }
        val shape = RoundedCornerShape(10.dp)
        val stroke = if (isSelected) {
            BorderStroke(1.dp, LorveLixCoral)
        } else {
            null
        }
        // Keyed on domain, so the same action instance is kept until this position shows a
        // different domain.
        val onClick = remember(domain) { DomainSuffixAction(domain, regEmail, regErrorText) }
        Surface(
            modifier = Modifier.clickable(onClick = onClick),
            shape = shape,
            color = containerColor,
            border = stroke
        ) {
            InstitutionLabelContent(isSelected, label)()
        }
    }
}
