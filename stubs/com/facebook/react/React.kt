// Stand-in for React Native's host (com.facebook.react), which runs the app's JS through native
// libraries that cannot load on a JVM. It only starts the native modules, as the host would.
package com.facebook.react

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint

interface ReactApplication {
  val reactHost: ReactHost
}

interface ReactPackage {
  fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule>
}

class ReactHost(private val context: Context, private val packages: List<ReactPackage>) {
  var currentReactContext: ReactApplicationContext? = null
    private set

  fun start() {
    if (currentReactContext != null) return
    val reactContext = ReactApplicationContext(context)
    packages.flatMap { it.createNativeModules(reactContext) }
        .forEach { reactContext.nativeModules[it.getName()] = it }
    currentReactContext = reactContext
  }
}

open class ReactActivityDelegate(
    private val activity: Activity,
    private val mainComponentName: String?,
) {
  open fun onCreate(savedInstanceState: Bundle?) {
    val host = (activity.application as ReactApplication).reactHost
    host.start()
    val modules = host.currentReactContext!!.nativeModules.keys
    activity.setContentView(TextView(activity).apply { text = "$mainComponentName $modules" })
  }
}

abstract class ReactActivity : Activity() {
  private val delegate by lazy { createReactActivityDelegate() }

  protected abstract fun getMainComponentName(): String?

  protected abstract fun createReactActivityDelegate(): ReactActivityDelegate

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    delegate.onCreate(savedInstanceState)
  }
}

/** What autolinking generates; no library is autolinked here. */
class PackageList(application: Application) {
  val packages: ArrayList<ReactPackage> = arrayListOf()
}

object ReactNativeApplicationEntryPoint {
  @JvmStatic
  fun loadReactNative(context: Context) {
    DefaultNewArchitectureEntryPoint.load()
  }
}
