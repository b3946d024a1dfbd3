/*
 * Robolectric tests launch BrowseActivity with the update flag forced on, then check the dialog's
 * text, that Update opens the store page, and that cancelling hides it until the version code
 * changes.
 */
package tv.vhx

import android.content.DialogInterface.*
import android.os.Looper
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog.*
import tv.vhx.notifications.update.UpdateAppVersionManager

@RunWith(RobolectricTestRunner::class)
class BrowseActivityTest {

    /**
     * Runs queued main-looper tasks so dialog shows and clicks take effect before the assertions.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun startWithUpdateFound() {
        UpdateAppVersionManager.hasUpdateAvailable = true
        Robolectric.buildActivity(BrowseActivity::class.java).setup()
        idle()
    }

    @Test
    fun updateOpensStorePage() {
        startWithUpdateFound()
        val dialog = getLatestAlertDialog()
        assertEquals("A new version is available", shadowOf(dialog).title)
        assertFalse(dialog.getButton(BUTTON_NEGATIVE).isShown)
        assertEquals("Update", dialog.getButton(BUTTON_POSITIVE).text)
        dialog.getButton(BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("market://details?id=tv.vhx", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.dataString)
    }

    @Test
    fun dismissIgnoresThisVersion() {
        startWithUpdateFound()
        getLatestAlertDialog().cancel()
        idle()
        // Clears the recorded latest dialog, so the next check only sees a dialog from the
        // relaunch.
        reset()
        startWithUpdateFound()
        assertNull(getLatestAlertDialog())
        // Raising the installed version code means the ignored version no longer matches, so the
        // dialog is expected again.
        shadowOf(VHXApplication.context.packageManager).getInternalMutablePackageInfo("tv.vhx").versionCode = 26
        startWithUpdateFound()
        assertNotNull(getLatestAlertDialog())
    }
}
