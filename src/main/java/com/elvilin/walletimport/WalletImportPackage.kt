package com.elvilin.walletimport

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext

/** Registers [WalletImportModule] with React Native (added in MainApplication). */
class WalletImportPackage : ReactPackage {

    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
        listOf(WalletImportModule(reactContext))
}
