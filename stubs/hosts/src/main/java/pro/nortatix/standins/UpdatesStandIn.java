/*
 * STAND-IN for the APK download host (updates.example), not the real server: GET downloads/<name>.apk answers
 * a few bytes named as an APK (no installable package); anything else 404.
 */
package pro.nortatix.standins;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

public final class UpdatesStandIn extends StandIn {
    public static final String HOST = "updates.example";
    /** The bytes every APK download gets. */
    public static final byte[] APK = "stand-in APK: not an installable package".getBytes(StandardCharsets.UTF_8);

    @Override
    public List<String> hosts() {
        return Collections.singletonList(HOST);
    }

    @Override
    protected void serve(Call call) throws IOException {
        if (call.path().startsWith("downloads/") && call.path().endsWith(".apk")) {
            call.send(200, "application/vnd.android.package-archive", APK);
        } else {
            call.text(404, "text/plain", "not found");
        }
    }
}
