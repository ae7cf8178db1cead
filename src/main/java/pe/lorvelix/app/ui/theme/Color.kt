package pe.lorvelix.app.ui.theme

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

// Paleta de marca LorveLix:
//  Coral #FF4D6D → Fucsia #E83E8C → Púrpura #8B5CF6
//  Deep Navy #0F2747

val LorveLixCoral   = Color(0xFFFF4D6D)
val LorveLixFuchsia = Color(0xFFE83E8C)
val LorveLixPurple  = Color(0xFF8B5CF6)
val LorveLixDeepNavy= Color(0xFF0F2747)

// Aliases de los colores de marca
val TinderSalmon = LorveLixCoral
/**
 * Aliases share the brand values, so changing LorveLixCoral or LorveLixFuchsia also recolors every
 * alias and gradient built from them.
 */
val TinderFuchsia = LorveLixFuchsia

// Acentos secundarios / funcionales del swipe deck
val TinderCoral    = TinderSalmon
val TinderRose     = TinderFuchsia
val TinderNope     = Color(0xFFFE4265)
val TinderSuperLike= Color(0xFF00A6FF)
val TinderBoost    = LorveLixPurple
val TinderRewind   = Color(0xFFF5B800)
val TinderVerified = Color(0xFF0099FF)
val TinderLikeGreen= Color(0xFF20D5A0)
val GoldenCheck    = Color(0xFFFFD700)

// Fondos oscuros
val BackgroundDark = Color(0xFF0A0C10)
val CardDark       = Color(0xFF13161D)
val SurfaceDark    = Color(0xFF1B1F28)
val SurfaceElevated= Color(0xFF242A36)

// Colores de texto
val TextPrimaryDark   = Color(0xFFFFFFFF)
val TextSecondaryDark = Color(0xFF9BA2B0)
val TextMutedDark     = Color(0xFF656C7A)
/**
 * Alpha 0x1F is 31 of 255, about 12% white, so the border stays faint over any dark surface.
 */
val BorderSubtleDark  = Color(0x1FFFFFFF)

// Colores claros
val BackgroundLight   = Color(0xFFF8FAFC)
val CardLight         = Color(0xFFFFFFFF)
val SurfaceLight      = Color(0xFFF1F5F9)
val SurfaceElevatedLight = Color(0xFFFFFFFF)

val TextPrimaryLight  = Color(0xFF0F172A)
val TextSecondaryLight= Color(0xFF64748B)
val TextMutedLight    = Color(0xFF94A3B8)
val BorderSubtleLight = Color(0xFFE2E8F0)

// Gradientes — se calculan una sola vez
val TinderGradient = Brush.linearGradient(
    colors = listOf(TinderCoral, TinderRose)
)

// Gradiente LorveLix completo (Coral → Fucsia → Púrpura)
val LorveLixGradient = Brush.linearGradient(
    colors = listOf(TinderCoral, TinderRose, TinderBoost)
)

/**
 * Same three stops as LorveLixGradient, but a separate Brush. Editing one leaves the other
 * unchanged.
 */
val TinderFlameGradient = Brush.linearGradient(
    colors = listOf(TinderCoral, TinderRose, TinderBoost)
)

/**
 * This is the only gradient not derived from the brand palette. Its stops are fixed literals.
 */
val TinderSuperLikeGradient = Brush.linearGradient(
    colors = listOf(Color(0xFF2FB8FF), Color(0xFF0091FF))
)

// Gradiente inferior de cards — degrada desde transparente a negro puro.
val CardBottomScrim = Brush.verticalGradient(
    colors = listOf(Color.Transparent, Color(0x33000000), Color(0xAA000000), Color(0xF5000000))
)
