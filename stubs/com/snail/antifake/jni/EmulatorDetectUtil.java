// Stand-in for the emulator-detection library: judges by the android.os.Build values only.
package com.snail.antifake.jni;

import android.content.Context;
import android.os.Build;

public final class EmulatorDetectUtil {
    public static boolean isEmulatorFromAll(Context context) {
        String fingerprint = String.valueOf(Build.FINGERPRINT);
        String model = String.valueOf(Build.MODEL);
        String product = String.valueOf(Build.PRODUCT);
        return fingerprint.startsWith("generic") || fingerprint.contains("emulator") || fingerprint.contains("sdk_gphone")
                || model.contains("Emulator") || model.contains("Android SDK built for")
                || "goldfish".equals(Build.HARDWARE) || "ranchu".equals(Build.HARDWARE)
                || product.startsWith("sdk") || product.contains("emulator") || product.contains("simulator")
                || "Genymotion".equals(Build.MANUFACTURER);
    }
}
