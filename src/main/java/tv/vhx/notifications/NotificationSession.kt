/*
 * Subclasses fill the holder in bindViewHolder before show, since show reads its titles;
 * handleAction then receives each button press or cancel, and finishSession hides the dialog and
 * runs the callback.
 */
package tv.vhx.notifications

abstract class NotificationSession(private val notificationViewHolder: NotificationViewHolder, private val onSessionFinished: () -> Unit) {

    fun start() {
        bindViewHolder(notificationViewHolder)
        notificationViewHolder.show(::handleAction)
    }

    fun finishSession() {
        notificationViewHolder.hide()
        onSessionFinished()
    }

    abstract fun bindViewHolder(notificationViewHolder: NotificationViewHolder)

    abstract fun handleAction(action: NotificationViewHolder.Action)
}
