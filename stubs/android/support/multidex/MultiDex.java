// Stand-in for the support library's MultiDex (com.android.support:multidex 1.0.3 resolves, but under the JVM
// host its install() throws "MultiDex installation failed": no APK source dir, and it does not take the JVM
// for a multidex-capable VM). install does nothing, as on API 21+ where the runtime loads every dex itself.
package android.support.multidex;

import android.content.Context;

public class MultiDex {
    public static void install(Context context) {
    }
}
