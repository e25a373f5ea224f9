/*
 * Static one-line wrappers over newer Android platform calls: SDK extension version lookup,
 * process exit history, MediaParser caption parameters and system bar behavior.
 */
package androidx.media3.exoplayer.source.chunk;

import android.app.ActivityManager;
import android.media.MediaParser;
import android.os.ext.SdkExtensions;
import android.view.WindowInsetsController;

import java.util.ArrayList;
import java.util.List;

public abstract class b_2 {
    public static int B() {
        // Reads the SDK extension version for API level 30; D does the same for level 31.
        return SdkExtensions.getExtensionVersion(30);
    }

    public static int D() {
        return SdkExtensions.getExtensionVersion(31);
    }

    public static List r(ActivityManager activityManager) {
        // A null package, a pid of 0 and a maximum of 0 ask for every recorded exit reason of the
        // calling app.
        return activityManager.getHistoricalProcessExitReasons(null, 0, 0);
    }

    public static List s(ActivityManager activityManager, String processName) {
        // Here processName fills the package-name parameter, pid 0 matches any process, and the
        // maximum of 1 returns at most one record.
        return activityManager.getHistoricalProcessExitReasons(processName, 0, 1);
    }

    public static void v(MediaParser mediaParser) {
        mediaParser.setParameter("android.media.mediaParser.overrideInBandCaptionDeclarations", true);
    }

    public static void w(MediaParser mediaParser, ArrayList arrayList) {
        mediaParser.setParameter("android.media.mediaParser.exposeCaptionFormats", arrayList);
    }

    public static void y(WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsBehavior(2);
    }
}
