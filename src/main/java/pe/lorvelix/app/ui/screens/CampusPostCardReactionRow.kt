/*
 * Renders a horizontal strip of reaction chips for a campus post: one chip per reaction from
 * FULL_CAMPUS_REACTIONS that has a positive count, followed by a "+" chip. Chips appear in the
 * order of FULL_CAMPUS_REACTIONS, not sorted by count. Tapping a count chip passes that reaction's
 * code to onReact. Tapping "+" sets the shared showReactionSheet flag to true, and
 * DismissReactionSheetAction and SelectReactionAction set it back to false.
 */
package pe.lorvelix.app.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import pe.lorvelix.app.model.CampusPost
import pe.lorvelix.app.ui.theme.BorderSubtleDark
import pe.lorvelix.app.ui.theme.SurfaceDark
import pe.lorvelix.app.ui.theme.SurfaceLight

/**
 * A code missing from post.reactions counts as zero, so it gets no chip. Example: if reactions
 * maps A to 3 and B to 0 and myReaction is A, neither gets a chip and only "+" shows. The caller
 * owns showReactionSheet, and this function only ever writes true to it.
 */
@Composable
internal fun CampusPostCardReactionRow(
    post: CampusPost,
    isDark: Boolean,
    onReact: (String) -> Unit,
    secTextColor: Color,
    showReactionSheet: MutableState<Boolean>,
) {
    // Adds 4dp between chips, and "+" is always last because it is added after the filtered items.
    LazyRow(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
        // Reactions used on the post, except the one chosen by the current user
        items(
            FULL_CAMPUS_REACTIONS.filter { (post.reactions[it.code] ?: 0) > 0 && it.code != post.myReaction },
        ) { option ->
            val count = post.reactions[option.code] ?: 0
            // The label is the emoji, a space and the count. A tap hands only the code to onReact,
            // not the count.
            Surface(
                shape = RoundedCornerShape(10.dp),
                color = if (isDark) SurfaceDark else SurfaceLight,
                border = BorderStroke(1.dp, BorderSubtleDark),
                modifier = Modifier
                    .height(32.dp)
                    .clickable { onReact(option.code) },
                content = {
                    Text(
                        text = "${option.emoji} $count",
                        modifier = Modifier.padding(horizontal = 10.dp, vertical = 0.dp),
                        color = secTextColor,
                        style = MaterialTheme.typography.labelMedium,
                        fontWeight = FontWeight.Bold,
                    )
                },
            )
        }

        // Opens the full reaction picker
        item {
            // Uses the same shape, colors, border and height as the count chips, but its text
            // keeps the default color and style.
            Surface(
                shape = RoundedCornerShape(10.dp),
                color = if (isDark) SurfaceDark else SurfaceLight,
                border = BorderStroke(1.dp, BorderSubtleDark),
                modifier = Modifier
                    .height(32.dp)
                    .clickable { showReactionSheet.value = true },
                content = {
                    Text(
                        text = "+",
                        modifier = Modifier.padding(horizontal = 10.dp),
                    )
                },
            )
        }
    }
}
