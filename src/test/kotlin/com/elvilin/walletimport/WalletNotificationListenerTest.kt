package com.elvilin.walletimport

import android.app.Notification
import android.content.Context
import android.os.Process
import android.service.notification.StatusBarNotification
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WalletNotificationListenerTest {

    private val listener = Robolectric.setupService(WalletNotificationListener::class.java)
    private val prefs = RuntimeEnvironment.getApplication()
        .getSharedPreferences(WalletNotificationListener.PREFS_NAME, Context.MODE_PRIVATE)

    private fun post(pkg: String, id: Int, title: String = "", text: String = "", bigText: String? = null, time: Long = 1000L + id) {
        val n = Notification().apply {
            extras.putString(Notification.EXTRA_TITLE, title)
            extras.putCharSequence(Notification.EXTRA_TEXT, text)
            extras.putCharSequence(Notification.EXTRA_BIG_TEXT, bigText)
        }
        listener.onNotificationPosted(
            StatusBarNotification(pkg, pkg, id, null, 0, 0, n, Process.myUserHandle(), null, time)
        )
    }

    private fun captures() = JSONArray(prefs.getString(WalletNotificationListener.PREFS_KEY_CAPTURES, "[]"))

    @Test
    fun capturesAllowlistedNotifications() {
        post("com.td", 1, "Deposit", "short", "You received $25.00")
        post("com.rbc.mobile.android", 2, "Purchase", "Paid $4.10", "  ")
        post("com.example.chat", 3, "Hi", "not a bank")
        post("com.td", 1, "Deposit", "again")
        post("com.td", 1, "Deposit", "You received $40.00", time = 5000L)

        val c = captures()
        assertEquals(3, c.length())
        val first = c.getJSONObject(0)
        assertEquals("com.td", first.getString("package"))
        assertEquals(1001L, first.getLong("posted_at"))
        assertEquals("Deposit", first.getString("title"))
        assertEquals("You received $25.00", first.getString("text"))
        assertEquals("0|com.td|1|null|0", first.getString("key"))
        assertEquals("Paid $4.10", c.getJSONObject(1).getString("text"))
        assertEquals("You received $40.00", c.getJSONObject(2).getString("text"))
    }

    @Test
    fun resetsCorruptBufferAndEvictsOldest() {
        prefs.edit().putString(WalletNotificationListener.PREFS_KEY_CAPTURES, "{not json").commit()
        for (id in 0..200) post("com.tangerine.bank", id, text = "t$id")

        val c = captures()
        assertEquals(200, c.length())
        assertEquals("t1", c.getJSONObject(0).getString("text"))
        assertEquals("t200", c.getJSONObject(199).getString("text"))
    }
}
