/*
 * STAND-IN for the aladhan prayer-times service (https://api.aladhan.com/), not the real server. It answers the
 * one call the program makes (util/PrayerTimesManager):
 *   GET v1/timingsByCity?city=..&country=..&method=..
 *       200 {code:200, status:"OK", data:{timings:{Fajr,Sunrise,Dhuhr,Asr,Maghrib,Isha: "HH:mm"}, date, meta}}
 *       today's times in the city's own time zone, computed for real by the adhan library (com.batoulapps.adhan)
 *       from the city's coordinates in standins/aladhan-cities.tsv; a blank country matches any
 *   a city (and country) not in that table: 400 {code:400, status:"BAD_REQUEST", data:"<message>"}
 * Anything else: 404 in the same error shape.
 */
package pro.nortatix.standins;

import com.batoulapps.adhan.CalculationMethod;
import com.batoulapps.adhan.Coordinates;
import com.batoulapps.adhan.PrayerTimes;
import com.batoulapps.adhan.data.DateComponents;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class AladhanStandIn extends StandIn {
    public static final String HOST = "api.aladhan.com";
    private static final String CITIES = "/standins/aladhan-cities.tsv";

    /** aladhan's method ids for the methods the library has. */
    private static final Map<String, CalculationMethod> METHODS = new HashMap<>();

    static {
        METHODS.put("1", CalculationMethod.KARACHI);
        METHODS.put("2", CalculationMethod.NORTH_AMERICA);
        METHODS.put("3", CalculationMethod.MUSLIM_WORLD_LEAGUE);
        METHODS.put("4", CalculationMethod.UMM_AL_QURA);
        METHODS.put("5", CalculationMethod.EGYPTIAN);
        METHODS.put("9", CalculationMethod.KUWAIT);
        METHODS.put("10", CalculationMethod.QATAR);
        METHODS.put("11", CalculationMethod.SINGAPORE);
        METHODS.put("15", CalculationMethod.MOON_SIGHTING_COMMITTEE);
    }

    @Override
    public List<String> hosts() {
        return Collections.singletonList(HOST);
    }

    @Override
    protected void serve(Call call) throws IOException {
        if (!call.path().equals("v1/timingsByCity") || !(call.method().equals("GET") || call.method().equals("HEAD"))) {
            error(call, 404, "NOT_FOUND", "no such call on the stand-in aladhan: " + call.method() + " " + call.path());
            return;
        }
        String city = call.param("city") == null ? "" : call.param("city").trim();
        String country = call.param("country") == null ? "" : call.param("country").trim();
        String[] row = city.isEmpty() ? null : find(city, country);
        if (row == null) {
            error(call, 400, "BAD_REQUEST", "Unable to find city " + city + (country.isEmpty() ? "" : ", " + country) + ".");
            return;
        }
        String methodId = call.param("method") == null ? "3" : call.param("method");
        CalculationMethod method = METHODS.getOrDefault(methodId, CalculationMethod.MUSLIM_WORLD_LEAGUE);
        ZoneId zone = ZoneId.of(row[5]);
        LocalDate today = LocalDate.now(zone);
        PrayerTimes times = new PrayerTimes(
                new Coordinates(Double.parseDouble(row[3]), Double.parseDouble(row[4])),
                new DateComponents(today.getYear(), today.getMonthValue(), today.getDayOfMonth()),
                method.getParameters());

        SimpleDateFormat hm = new SimpleDateFormat("HH:mm", Locale.US);
        hm.setTimeZone(TimeZone.getTimeZone(zone));
        Map<String, Object> timings = new LinkedHashMap<>();
        Date[] at = {times.fajr, times.sunrise, times.dhuhr, times.asr, times.maghrib, times.isha};
        String[] names = {"Fajr", "Sunrise", "Dhuhr", "Asr", "Maghrib", "Isha"};
        // Only these six times are filled in here, whereas the real aladhan timings object also
        // carries further entries such as Sunset, Imsak and Midnight.
        for (int i = 0; i < names.length; i++) timings.put(names[i], hm.format(at[i]));

        Map<String, Object> date = new LinkedHashMap<>();
        // The date object holds only the readable form here; the real service also returns a
        // timestamp and gregorian and hijri parts.
        date.put("readable", today.format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.US)));
        Map<String, Object> meta = new LinkedHashMap<>();
        meta.put("latitude", Double.parseDouble(row[3]));
        meta.put("longitude", Double.parseDouble(row[4]));
        meta.put("timezone", row[5]);
        // The method object carries only its id here, while the real service also gives the
        // method's name and parameters.
        meta.put("method", Collections.singletonMap("id", Integer.parseInt(METHODS.containsKey(methodId) ? methodId : "3")));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("timings", timings);
        data.put("date", date);
        data.put("meta", meta);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", 200);
        body.put("status", "OK");
        body.put("data", data);
        call.json(200, body);
    }

    private static void error(Call call, int code, String status, String message) throws IOException {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("status", status);
        body.put("data", message);
        call.json(code, body);
    }

    /** The table's row for the city (and the country, by name or code, when one is given), or null. */
    private static String[] find(String city, String country) throws IOException {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                AladhanStandIn.class.getResourceAsStream(CITIES), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (line.startsWith("#") || line.isBlank()) continue;
                String[] row = line.split("\t");
                if (row[0].equalsIgnoreCase(city) && (country.isEmpty()
                        || row[1].equalsIgnoreCase(country) || row[2].equalsIgnoreCase(country))) {
                    return row;
                }
            }
        }
        return null;
    }
}
