/*
 * Lists seven fixed screen identifiers, one enum constant per screen.
 */
package pe.lorvelix.app

enum class Screen {
    SPLASH, AUTH, DISCOVERY, MATCHES, CHAT, PROFILE, CAMPUS_WALL
}
