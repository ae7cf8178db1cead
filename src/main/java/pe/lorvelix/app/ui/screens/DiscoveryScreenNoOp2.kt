/*
 * A callback that does nothing when invoked, for places needing a () -> Unit.
 */
package pe.lorvelix.app.ui.screens

private class DiscoveryScreenNoOp2 : () -> Unit {
    override fun invoke() { }
}
