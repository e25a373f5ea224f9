/*
 * STAND-IN for the IP look-up services the program asks, not the real services. It answers with the place
 * a test configures (setLocation; Berlin, Europe/Berlin by default) and the carrier "Stand-in Carrier":
 *   ip-api.com  GET /json/?fields=...   {status, city, timezone, lat, lon, isp, country} over HTTP; over HTTPS
 *                                       403, as the free service answers ("SSL unavailable")
 *   ipapi.co    GET /org/               the carrier's name as plain text
 */
package pro.nortatix.standins;

import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class IpLookupStandIn extends StandIn {
    private static final String CITY = "ip.city";
    private static final String TIMEZONE = "ip.timezone";

    @Override
    public List<String> hosts() {
        return Arrays.asList("ip-api.com", "ipapi.co");
    }

    /** The city and time zone ip-api.com reports. */
    public static void setLocation(String city, String timezone) {
        Shared.put(CITY, city);
        Shared.put(TIMEZONE, timezone);
    }

    @Override
    protected void serve(Call call) throws IOException {
        String carrier = "Stand-in Carrier";
        if (call.host().equals("ipapi.co") && call.path().equals("org/")) {
            call.text(200, "text/plain; charset=utf-8", carrier);
            return;
        }
        Map<String, Object> body = new LinkedHashMap<>();
        if (!call.host().equals("ip-api.com") || !call.path().startsWith("json")) {
            body.put("status", "fail");
            body.put("message", "invalid query");
            call.json(404, body);
        } else if (call.origin().startsWith("https:")) {
            body.put("status", "fail");
            body.put("message", "SSL unavailable for this endpoint, order a key");
            call.json(403, body);
        } else {
            body.put("status", "success");
            body.put("country", "Germany");
            body.put("city", Shared.string(CITY, "Berlin"));
            body.put("lat", 52.52);
            body.put("lon", 13.41);
            body.put("timezone", Shared.string(TIMEZONE, "Europe/Berlin"));
            body.put("isp", carrier);
            call.json(200, body);
        }
    }
}
