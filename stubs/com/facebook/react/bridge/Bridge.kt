// Stand-in for React Native's com.facebook.react.bridge (see ../React.kt): the JS values are plain
// lists and maps, read back with toArrayList / toHashMap.
package com.facebook.react.bridge

import android.content.Context
import android.content.ContextWrapper

@Target(AnnotationTarget.FUNCTION)
annotation class ReactMethod

interface NativeModule {
  fun getName(): String
}

class ReactApplicationContext(base: Context) : ContextWrapper(base) {
  internal val nativeModules = LinkedHashMap<String, NativeModule>()

  fun getNativeModule(moduleName: String): NativeModule? = nativeModules[moduleName]
}

abstract class ReactContextBaseJavaModule(val reactApplicationContext: ReactApplicationContext) :
    NativeModule

interface Promise {
  fun resolve(value: Any?)

  fun reject(code: String, throwable: Throwable?)
}

class WritableMap {
  private val map = HashMap<String, Any?>()

  fun putString(key: String, value: String?) {
    map[key] = value
  }

  fun putDouble(key: String, value: Double) {
    map[key] = value
  }

  fun toHashMap(): HashMap<String, Any?> = HashMap(map)
}

class WritableArray {
  private val list = ArrayList<Any?>()

  fun pushMap(map: WritableMap?) {
    list.add(map?.toHashMap())
  }

  fun toArrayList(): ArrayList<Any?> = ArrayList(list)
}

object Arguments {
  @JvmStatic fun createArray() = WritableArray()

  @JvmStatic fun createMap() = WritableMap()
}
