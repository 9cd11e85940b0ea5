package com.elvilin.walletimport

import android.app.Notification
import android.content.Context
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import android.util.Log
import org.json.JSONArray
import org.json.JSONObject

/**
 * Reads notifications from a fixed allowlist of bank / wallet apps and persists
 * the captured payloads into SharedPreferences for the JS bridge to read.
 */
class WalletNotificationListener : NotificationListenerService() {

    companion object {
        private const val TAG = "WalletNotifListener"
        const val PREFS_NAME = "wallet_import_prefs"
        const val PREFS_KEY_CAPTURES = "wallet_import_captures"
        private const val MAX_CAPTURES = 200

        /**
         * Allowlist of bank / wallet packages we capture notification text from.
         */
        val BANK_PACKAGES: Set<String> = setOf(
            // RBC
            "com.rbc.mobile.android",
            // TD
            "com.td",
            // BMO
            "bmo.com.android",
            // Scotiabank
            "com.scotiabank.banking",
            // CIBC
            "com.cibc.android.mobi",
            // Tangerine
            "com.tangerine.bank",
            // Wealthsimple
            "com.wealthsimple.cash",
            // Interac e-Transfer
            "com.interac.etransfer",
        )
    }

    override fun onNotificationPosted(sbn: StatusBarNotification?) {
        if (sbn == null) return
        val pkg = sbn.packageName ?: return
        if (!BANK_PACKAGES.contains(pkg)) return

        try {
            val n: Notification = sbn.notification ?: return
            val extras = n.extras ?: return

            val title = extras.getString(Notification.EXTRA_TITLE)
                ?: extras.getCharSequence(Notification.EXTRA_TITLE)?.toString()
                ?: ""

            // Prefer EXTRA_BIG_TEXT (the full alert body) and fall back to EXTRA_TEXT.
            val bigText = extras.getCharSequence(Notification.EXTRA_BIG_TEXT)?.toString()
            val smallText = extras.getCharSequence(Notification.EXTRA_TEXT)?.toString()
            val text = when {
                !bigText.isNullOrBlank() -> bigText
                !smallText.isNullOrBlank() -> smallText
                else -> ""
            }

            val key = sbn.key ?: "$pkg:${sbn.postTime}"

            persistCapture(pkg, sbn.postTime, title, text, key)
        } catch (e: Exception) {
            Log.w(TAG, "Failed to capture notification from $pkg: ${e.message}")
        }
    }

    override fun onNotificationRemoved(sbn: StatusBarNotification?) {
        // No-op — we read on post, not on remove.
    }

    /**
     * Append a single capture record. The buffer is a JSON array capped at MAX_CAPTURES;
     * the oldest entries get evicted when it grows past that.
     */
    private fun persistCapture(
        pkg: String,
        postedAt: Long,
        title: String,
        text: String,
        key: String,
    ) {
        val prefs = applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // The module clears the buffer from another thread; hold the same lock while reading and writing.
        synchronized(prefs) {
            val raw = prefs.getString(PREFS_KEY_CAPTURES, null)
            val array = try {
                if (raw.isNullOrBlank()) JSONArray() else JSONArray(raw)
            } catch (e: Exception) {
                Log.w(TAG, "Existing capture buffer was corrupt — resetting. ${e.message}")
                JSONArray()
            }

            // Dedup repeats of the same post; a bank may reuse one notification id (so one key) for each new alert.
            for (i in 0 until array.length()) {
                val existing = array.optJSONObject(i) ?: continue
                if (existing.optString("package") == pkg &&
                    existing.optString("key") == key &&
                    existing.optLong("posted_at") == postedAt
                ) {
                    return
                }
            }

            val record = JSONObject().apply {
                put("package", pkg)
                put("posted_at", postedAt)
                put("title", title)
                put("text", text)
                put("key", key)
            }
            array.put(record)

            // Trim oldest entries when we exceed MAX_CAPTURES.
            while (array.length() > MAX_CAPTURES) {
                array.remove(0)
            }

            prefs.edit().putString(PREFS_KEY_CAPTURES, array.toString()).apply()
        }
    }
}
