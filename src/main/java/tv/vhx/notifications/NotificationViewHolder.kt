/*
 * Wraps an alert dialog: callers set the title and labels, then show builds it and maps both
 * buttons and cancel onto one Action callback.
 */
package tv.vhx.notifications

import android.app.AlertDialog
import android.content.Context

class NotificationViewHolder(private val context: Context) {

    enum class Action { POSITIVE, NEGATIVE, DISMISS }

    var title : String? = null
    var positiveButtonTitle : String? = null
    var negativeButtonTitle : String? = null

    private var dialog : AlertDialog? = null

    fun show(onAction: (Action) -> Unit) {
        // Each call builds a new dialog and replaces the reference, so hide only dismisses the
        // latest; a null label leaves its button hidden.
        dialog = AlertDialog.Builder(context)
                .setTitle(title)
                .setPositiveButton(positiveButtonTitle) { _, _ -> onAction(Action.POSITIVE) }
                .setNegativeButton(negativeButtonTitle) { _, _ -> onAction(Action.NEGATIVE) }
                .setOnCancelListener { onAction(Action.DISMISS) }
                .show()
    }

    fun hide() {
        dialog?.dismiss()
    }
}
