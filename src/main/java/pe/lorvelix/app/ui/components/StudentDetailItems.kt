/*
 * Renders the text blocks of the student detail list, with one class per block; each class holds a
 * StudentProfile and draws it from its invoke. None of them uses the scope argument. Each block
 * ends with its own Spacer, so the gaps between blocks come from the items themselves, and a block
 * that draws nothing also leaves no gap.
 */
package pe.lorvelix.app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Verified
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import pe.lorvelix.app.model.StudentProfile
import pe.lorvelix.app.ui.theme.BorderSubtleDark
import pe.lorvelix.app.ui.theme.CardDark
import pe.lorvelix.app.ui.theme.TextPrimaryDark
import pe.lorvelix.app.ui.theme.TextSecondaryDark
import pe.lorvelix.app.ui.theme.TinderLikeGreen
import pe.lorvelix.app.ui.theme.TinderVerified

// Body items of the student detail list, shown after the header photo. The sheet is dark, so
// every colour here is a dark-theme one.

// Name and age, a verified badge when the student is verified, and the university.
internal class StudentDetailTitleItem(private val student: StudentProfile) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Name and badge share a row centred vertically, so the 20 dp icon lines up with the 24 sp
        // text.
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = "${student.name}, ${student.age}",
                color = TextPrimaryDark,
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold
            )
            // The spacer is inside the check, so an unverified name has no trailing gap.
            if (student.isVerified) {
                Spacer(Modifier.width(6.dp))
                Icon(
                    imageVector = Icons.Default.Verified,
                    contentDescription = "Verificado",
                    modifier = Modifier.size(20.dp),
                    tint = TinderVerified
                )
            }
        }
        Spacer(Modifier.height(2.dp))
        // Shows the full university name with the acronym in brackets, in the form "Name (ACR)".
        Text(
            text = "${student.universityName} (${student.universityAcronym})",
            color = TextSecondaryDark,
            fontSize = 14.sp
        )
        Spacer(Modifier.height(16.dp))
    }
}

// "Sobre mí" heading and the student's bio.
internal class StudentDetailBioItem(private val student: StudentProfile) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        DetailSectionTitle("Sobre mí")
        Text(
            text = student.bio,
            color = TextSecondaryDark,
            fontSize = 14.sp,
            lineHeight = 20.sp
        )
        Spacer(Modifier.height(16.dp))
    }
}

// Interests as wrapping chips; shows nothing when the student listed none.
internal class StudentDetailInterestsItem(private val student: StudentProfile) {
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Returning before the heading means an empty list draws no title, no chips and no closing
        // spacer.
        if (student.interests.isEmpty()) return
        DetailSectionTitle("Intereses")
        // FlowRow wraps the chips onto new lines when the width runs out, with 8 dp between chips
        // and between lines.
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            student.interests.forEach { interest ->
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(14.dp))
                        .background(CardDark)
                        .border(1.dp, BorderSubtleDark, RoundedCornerShape(14.dp))
                        .padding(horizontal = 12.dp, vertical = 6.dp)
                ) {
                    Text(interest, color = TextPrimaryDark, fontSize = 12.sp)
                }
            }
        }
        Spacer(Modifier.height(16.dp))
    }
}

// Academic and location details, then the student's song.
internal class StudentDetailInfoItem(private val student: StudentProfile) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // A rounded card of label/value rows 6 dp apart, clipped before its background is drawn so
        // the corners show.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .background(CardDark)
                .padding(14.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            DetailRow("Carrera", student.career)
            // The cycle is shown with a prefix: a cycle of 5 reads "Ciclo 5".
            DetailRow("Ciclo", "Ciclo ${student.cycle}")
            DetailRow("Campus", student.campus)
            DetailRow("Ciudad", student.city)
            // distanceKm goes into the text as it is, between "a " and " km".
            DetailRow("Distancia", "a ${student.distanceKm} km")
        }
        Spacer(Modifier.height(12.dp))
        // Shown below the card, in the like green, with a music-note emoji in front.
        Text(
            text = "🎵 ${student.spotifyAnthem}",
            color = TinderLikeGreen,
            fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold
        )
        Spacer(Modifier.height(18.dp))
    }
}

/**
 * Heading used by the bio and interests blocks; its 6 dp bottom padding is the only gap before
 * their content.
 */
@Composable
private fun DetailSectionTitle(text: String) {
    Text(
        text = text,
        color = TextPrimaryDark,
        fontSize = 15.sp,
        fontWeight = FontWeight.Bold,
        modifier = Modifier.padding(bottom = 6.dp)
    )
}

// One label / value line of the details card.
@Composable
private fun DetailRow(label: String, value: String) {
    // SpaceBetween pushes the label to the left edge and the value to the right edge of the card.
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(label, color = TextSecondaryDark, fontSize = 13.sp)
        Text(value, color = TextPrimaryDark, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
    }
}
