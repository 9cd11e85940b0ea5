/*
 * Bridges JS to notification capture: it checks and opens notification-listener access, and reads
 * or deletes the JSON array that WalletNotificationListener keeps in SharedPreferences. Each
 * method resolves its promise on success or rejects it with its own error code on any exception.
 * Reading turns each stored JSON object into a JS map, and clearing removes the key under the
 * prefs lock.
 */
package com.elvilin.walletimport

import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.WritableArray
import org.json.JSONArray

/**
 * JS ⇄ Native bridge for Wallet Import.
 *
 * Exposes:
 * - isPermissionGranted(): Promise<Boolean>  — has the user toggled "Notification access" for this app?
 * - openSettings(): Promise<Void>             — opens Settings → Notification Access
 * - getCapturedNotifications(): Promise<WritableArray>  — buffered bank notification payloads
 * - clearCapturedNotifications(): Promise<Void>          — wipes the buffer
 *
 * The capture buffer is populated by {@link WalletNotificationListener}.
 */
class WalletImportModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    /**
     * JS looks the module up by this exact name.
     */
    override fun getName(): String = "WalletImportModule"

    @ReactMethod
    fun isPermissionGranted(promise: Promise) {
        try {
            val ctx = reactApplicationContext
            // Holds the package names of apps with notification listener access; this app counts
            // as granted when its own package is among them.
            val enabled = NotificationManagerCompat.getEnabledListenerPackages(ctx)
            promise.resolve(enabled.contains(ctx.packageName))
        } catch (e: Exception) {
            promise.reject("E_PERM_CHECK", e)
        }
    }

    @ReactMethod
    fun openSettings(promise: Promise) {
        try {
            val intent = Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS).apply {
                // Required because the activity is started from a non-activity context.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            reactApplicationContext.startActivity(intent)
            promise.resolve(null)
        } catch (e: Exception) {
            promise.reject("E_OPEN_SETTINGS", e)
        }
    }

    @ReactMethod
    fun getCapturedNotifications(promise: Promise) {
        try {
            val prefs = reactApplicationContext.getSharedPreferences(
                WalletNotificationListener.PREFS_NAME, Context.MODE_PRIVATE
            )
            val raw = prefs.getString(WalletNotificationListener.PREFS_KEY_CAPTURES, null)
            val array: WritableArray = Arguments.createArray()
            // A missing or blank buffer resolves an empty array instead of reaching the JSON
            // parser.
            if (raw.isNullOrBlank()) {
                promise.resolve(array)
                return
            }
            val json = JSONArray(raw)
            for (i in 0 until json.length()) {
                // Non-object entries are skipped rather than failing the whole read.
                val item = json.optJSONObject(i) ?: continue
                val map = Arguments.createMap().apply {
                    putString("package", item.optString("package"))
                    // The bridge map has no long type, so epoch milliseconds go over as a double;
                    // a missing field gives 0.
                    putDouble("posted_at", item.optLong("posted_at").toDouble())
                    putString("title", item.optString("title"))
                    putString("text", item.optString("text"))
                    putString("key", item.optString("key"))
                }
                array.pushMap(map)
            }
            promise.resolve(array)
        } catch (e: Exception) {
            promise.reject("E_GET_CAPTURES", e)
        }
    }

    @ReactMethod
    fun clearCapturedNotifications(promise: Promise) {
        try {
            val prefs = reactApplicationContext.getSharedPreferences(
                WalletNotificationListener.PREFS_NAME, Context.MODE_PRIVATE
            )
            // Locks on the same prefs instance the listener synchronizes on, so a clear cannot
            // interleave with its read-modify-write; apply writes to disk asynchronously.
            synchronized(prefs) { prefs.edit().remove(WalletNotificationListener.PREFS_KEY_CAPTURES).apply() }
            promise.resolve(null)
        } catch (e: Exception) {
            promise.reject("E_CLEAR_CAPTURES", e)
        }
    }
}
