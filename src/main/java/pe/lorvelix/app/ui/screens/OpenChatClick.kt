/*
 * Click handler that forwards the one match it was built with to onOpenChat.
 */
package pe.lorvelix.app.ui.screens

import pe.lorvelix.app.model.Match

internal class OpenChatClick(
    private val onOpenChat: (Match) -> Unit,
    private val match: Match
) : () -> Unit {
    override fun invoke() {
        onOpenChat(match)
    }
}
