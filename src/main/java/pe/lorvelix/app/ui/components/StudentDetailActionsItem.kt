/*
 * Lays out two equal-width buttons side by side, a dark NOPE button and a fuchsia LIKE button, and
 * then a 14 dp spacer. Each button's click handler is a remembered action object built from
 * onDismiss plus the matching choice callback. What those actions run, and in which order, is
 * defined in their own classes.
 */
package pe.lorvelix.app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import pe.lorvelix.app.ui.theme.TinderFuchsia
import pe.lorvelix.app.ui.theme.TinderNope
import pe.lorvelix.app.ui.theme.CardDark

// NOPE / LIKE buttons row of the student detail list, followed by a bottom spacer.
class StudentDetailActionsItem(
    private val onDismiss: () -> Unit,
    private val onNope: () -> Unit,
    private val onLike: () -> Unit
) {
    /**
     * scope is unused. Modifier.weight comes from the Row's own scope, not from the lazy item
     * scope.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Row(
      modifier = Modifier.fillMaxWidth(),
      horizontalArrangement = Arrangement.spacedBy(12.dp),
      verticalAlignment = Alignment.CenterVertically
  ) {
      // remember is keyed on onDismiss and onNope, so a new action is built only when either
      // callback instance changes. A caller that passes a fresh lambda on each recomposition gets
      // a fresh handler each time.
      Button(
          onClick = remember(onDismiss, onNope) { StudentDetailNopeAction(onDismiss, onNope) },
          colors = ButtonDefaults.buttonColors(containerColor = CardDark),
          shape = RoundedCornerShape(24.dp),
          modifier = Modifier.weight(1f).height(46.dp)
      ) { Row(verticalAlignment = Alignment.CenterVertically) { Icon(Icons.Default.Clear, null, tint = TinderNope, modifier = Modifier.size(16.dp)); Spacer(Modifier.width(6.dp)); Text("NOPE", fontSize = 12.sp, fontWeight = FontWeight.Black, color = TinderNope) } }
      // Keyed the same way as NOPE, but with onLike. weight(1f) on both buttons splits the width
      // left after the 12 dp gap evenly: a 332 dp row gives each button (332 - 12) / 2 = 160 dp.
      Button(
          onClick = remember(onDismiss, onLike) { StudentDetailLikeAction(onDismiss, onLike) },
          colors = ButtonDefaults.buttonColors(containerColor = TinderFuchsia),
          shape = RoundedCornerShape(24.dp),
          modifier = Modifier.weight(1f).height(46.dp)
      ) { Row(verticalAlignment = Alignment.CenterVertically) { Icon(Icons.Default.Favorite, null, tint = Color.White, modifier = Modifier.size(16.dp)); Spacer(Modifier.width(6.dp)); Text("LIKE", fontSize = 12.sp, fontWeight = FontWeight.Black, color = Color.White) } }
  }
  // Emitted outside the Row as a second child of the lazy item, so it is not one of the weighted
  // row children.
  Spacer(modifier = Modifier.height(14.dp))
    }
}
