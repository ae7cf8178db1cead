/*
 * Content-type function that returns null for every match it receives.
 */
package pe.lorvelix.app.ui.screens

import pe.lorvelix.app.model.Match

object ItemsNoKey : (Match) -> Any? {
    override fun invoke(item: Match): Any? {
        return null
    }
}
