/*
 * Holds the application context statically so other code can read strings, open the store page and
 * reach private preferences; companion members fail until onCreate has set it.
 */
package tv.vhx

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri

class VHXApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        context = this
    }

    companion object {

        lateinit var context : Context

        val preferences get() = Preferences(context.getSharedPreferences("vhx", Context.MODE_PRIVATE))

        fun getString(resId: Int): String = context.getString(resId)

        /**
         * The new-task flag is required because this starts an activity from a non-activity
         * context.
         */
        fun openAppPageOnGooglePlay() = context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${context.packageName}")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    class Preferences(private val preferences: SharedPreferences) {

        /**
         * One version is remembered; a new one replaces it, and when nothing is stored the value
         * compared is 0.
         */
        fun shouldIgnoreUpdatesFor(versionCode: Int) = preferences.getInt("ignoredVersionCode", 0) == versionCode

        fun ignoreUpdatesFor(versionCode: Int) = preferences.edit().putInt("ignoredVersionCode", versionCode).apply()
    }
}
