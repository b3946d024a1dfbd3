/*
 * Decides whether to show an in-app upgrade notice and drives that notice's session.
 * checkUpdateAvailableAndThen asks Play Core for update info and stores the result in
 * hasUpdateAvailable, which shouldStartSession combines with a per-version ignore preference.
 * Until a check succeeds the flag stays null and no session starts. The session fills the notice's
 * text and handles taps by opening the store page or recording the installed version code as
 * ignored.
 */
package tv.vhx.notifications.update

import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.UpdateAvailability
import tv.vhx.R
import tv.vhx.VHXApplication
import tv.vhx.notifications.AbstractNotificationManager
import tv.vhx.notifications.NotificationSession
import tv.vhx.notifications.NotificationViewHolder

/**
 * An object that manages notifications for update app version.
 *
 * @property hasUpdateAvailable A boolean flag to indicate if has or hasn't update available.
 * @property shouldStartSession A boolean flag to indicate if show or not update available notification.
 * @property ignoreUpdatesForCurrentVersion A boolean flag to indicate if the update available prompt
 *  will be ignored for current version.
 */
object UpdateAppVersionManager : AbstractNotificationManager() {

    var hasUpdateAvailable : Boolean? = null

    /**
     * A null flag (no successful check yet) counts as false here.
     */
    override val shouldStartSession : Boolean
        get() = hasUpdateAvailable == true && !ignoreUpdatesForCurrentVersion

    /**
     * Read from the package manager on each access, so the ignore preference is keyed to the
     * version currently installed.
     */
    private val versionCode get() = VHXApplication.context.run { packageManager.getPackageInfo(packageName, 0).versionCode }

    private var ignoreUpdatesForCurrentVersion : Boolean
        get() = VHXApplication.preferences.shouldIgnoreUpdatesFor(versionCode)
        set(value) { VHXApplication.preferences.ignoreUpdatesFor(if (value) versionCode else 0) }

    override fun startSession(notificationViewHolder: NotificationViewHolder, onSessionFinished: () -> Unit): NotificationSession =
            UpdateVersionSession(notificationViewHolder, onSessionFinished)

    /**
     * Returns Any because one branch yields Unit and the other yields the Play Core task;
     * afterCheck runs on success or failure, and directly when this version is ignored.
     */
    fun checkUpdateAvailableAndThen(afterCheck: () -> Unit): Any =

        if (ignoreUpdatesForCurrentVersion) { afterCheck() } else {
            AppUpdateManagerFactory.create(VHXApplication.context)
                    .appUpdateInfo
                    .addOnFailureListener {
                        afterCheck()
                    }
                    .addOnSuccessListener { appUpdateInfo ->
                        hasUpdateAvailable = appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                        afterCheck()
                    }
        }

    class UpdateVersionSession(notificationViewHolder: NotificationViewHolder, onSessionFinished: () -> Unit) : NotificationSession(notificationViewHolder, onSessionFinished) {

        init {
            // The session starts as soon as it is constructed, so startSession only needs to
            // create it.
            start()
        }

        override fun bindViewHolder(notificationViewHolder: NotificationViewHolder) {
            notificationViewHolder.apply {
                title = VHXApplication.getString(R.string.browse_notification_upgrade_notice_text)
                positiveButtonTitle = VHXApplication.getString(R.string.browse_notification_upgrade_notice_button)
                negativeButtonTitle = null
            }
        }

        override fun handleAction(action: NotificationViewHolder.Action) {

            when (action) {
                NotificationViewHolder.Action.POSITIVE -> VHXApplication.openAppPageOnGooglePlay()
                // Dismissing or declining records this version, so shouldStartSession stays false
                // until the version code changes.
                NotificationViewHolder.Action.NEGATIVE, NotificationViewHolder.Action.DISMISS -> ignoreUpdatesForCurrentVersion = true
                else -> { }
            }

            // Every action, including unhandled ones, ends the session.
            finishSession()
        }
    }
}
