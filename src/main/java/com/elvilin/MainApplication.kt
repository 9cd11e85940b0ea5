/*
 * Builds the app's React host lazily, from the autolinked package list plus the wallet import
 * package, and loads React Native when the process starts.
 */
package com.elvilin

import android.app.Application
import com.facebook.react.PackageList
import com.facebook.react.ReactApplication
import com.facebook.react.ReactHost
import com.facebook.react.ReactNativeApplicationEntryPoint
import com.facebook.react.defaults.DefaultReactHost
import com.elvilin.walletimport.WalletImportPackage

class MainApplication : Application(), ReactApplication {

  override val reactHost: ReactHost by lazy {
    // Lazy, so the host is built only when first requested, after onCreate has loaded React
    // Native.
    DefaultReactHost.getDefaultReactHost(
        applicationContext,
        PackageList(this).packages.apply {
          // Provide additional packages here.
          add(WalletImportPackage())
        },
    )
  }

  override fun onCreate() {
    super.onCreate()
    ReactNativeApplicationEntryPoint.loadReactNative(this)
  }
}
