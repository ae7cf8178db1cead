package pe.lorvelix.app.ui.components

// Click handlers of the NOPE / LIKE buttons in the student detail sheet.

/**
 * Closes the sheet first, then discards the student.
 */
internal class StudentDetailNopeAction(
    private val onDismiss: () -> Unit,
    private val onNope: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onDismiss()
        onNope()
    }
}

/**
 * Closes the sheet first, then likes the student.
 */
internal class StudentDetailLikeAction(
    private val onDismiss: () -> Unit,
    private val onLike: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onDismiss()
        onLike()
    }
}
