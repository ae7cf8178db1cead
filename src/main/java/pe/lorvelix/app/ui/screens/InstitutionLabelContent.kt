/*
 * Shows an institution's name as small bold text inside its chip, coral when selected and dark
 * gray otherwise. InstitutionItemContent computes the flag from the current email for each chip.
 */
package pe.lorvelix.app.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pe.lorvelix.app.ui.theme.LorveLixCoral

internal class InstitutionLabelContent(
    private val isSelected: Boolean,
    private val label: String
) {
    @Composable
    operator fun invoke() {
        Text(
            text = label,
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 7.dp),
            color = if (isSelected) LorveLixCoral else Color(0xFF374151),
            fontSize = 11.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
