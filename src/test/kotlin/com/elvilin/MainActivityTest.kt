package com.elvilin

import android.app.Notification
import android.content.ComponentName
import android.content.Intent
import android.os.Process
import android.provider.Settings
import android.service.notification.StatusBarNotification
import android.view.ViewGroup
import android.widget.TextView
import com.elvilin.walletimport.WalletImportModule
import com.elvilin.walletimport.WalletNotificationListener
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.WritableArray
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Starts the app as Android does and drives WalletImportModule as its JS would. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private class RecordingPromise : Promise {
        var value: Any? = null

        override fun resolve(value: Any?) {
            this.value = value
        }

        override fun reject(code: String, throwable: Throwable?) = throw AssertionError(code, throwable)
    }

    private val app = RuntimeEnvironment.getApplication() as MainApplication

    private fun launch() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun module(): WalletImportModule {
        launch()
        return app.reactHost.currentReactContext!!.getNativeModule("WalletImportModule") as WalletImportModule
    }

    private fun call(method: (Promise) -> Unit) = RecordingPromise().also(method).value

    private fun captured(module: WalletImportModule) =
        (call(module::getCapturedNotifications) as WritableArray).toArrayList()

    @Test
    fun launchStartsHostWithWalletImportModule() {
        val root = launch().findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as TextView
        println("${app.packageName} shows: ${root.text}")
        val module = app.reactHost.currentReactContext!!.getNativeModule("WalletImportModule")
        assertEquals(WalletImportModule::class.java, module!!.javaClass)
    }

    @Test
    fun permissionFollowsEnabledListeners() {
        val module = module()
        assertEquals(false, call(module::isPermissionGranted))
        Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners",
            ComponentName(app, WalletNotificationListener::class.java).flattenToString())
        assertEquals(true, call(module::isPermissionGranted))
    }

    @Test
    fun openSettingsStartsNotificationAccess() {
        call(module()::openSettings)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, intent.action)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    @Test
    fun returnsAndClearsCapturedNotifications() {
        val module = module()
        assertEquals(emptyList<Any>(), captured(module))
        val n = Notification().apply { extras.putString(Notification.EXTRA_TITLE, "Interac e-Transfer") }
        Robolectric.setupService(WalletNotificationListener::class.java).onNotificationPosted(
            StatusBarNotification("com.td", "com.td", 7, null, 0, 0, n, Process.myUserHandle(), null, 42L))

        val expected = mapOf("package" to "com.td", "posted_at" to 42.0, "title" to "Interac e-Transfer",
            "text" to "", "key" to "0|com.td|7|null|0")
        assertEquals(listOf(expected), captured(module))
        call(module::clearCapturedNotifications)
        assertEquals(emptyList<Any>(), captured(module))
    }
}
