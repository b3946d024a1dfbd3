/*
 * On creation, runs the update check, then starts a dialog session over this activity if the
 * manager asks for one.
 */
package tv.vhx

import android.app.Activity
import android.os.Bundle
import tv.vhx.notifications.NotificationViewHolder
import tv.vhx.notifications.update.UpdateAppVersionManager

class BrowseActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UpdateAppVersionManager.apply {
            // Inside apply, plain this is the manager, hence this@BrowseActivity.
            checkUpdateAvailableAndThen { if (shouldStartSession) startSession(NotificationViewHolder(this@BrowseActivity)) { } }
        }
    }
}
