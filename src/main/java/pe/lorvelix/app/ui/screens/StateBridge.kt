package pe.lorvelix.app.ui.screens

import androidx.compose.runtime.MutableState

/**
 * Hands a value and its change callback, as a screen passes them down, to the action classes that
 * take a MutableState: reading calls read, writing calls write.
 */
internal class StateBridge<T>(private val read: () -> T, private val write: (T) -> Unit) : MutableState<T> {
    override var value: T
        get() = read()
        set(value) = write(value)

    override fun component1(): T = value
    override fun component2(): (T) -> Unit = write
}
