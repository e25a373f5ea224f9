/*
 * Part of the STAND-IN servers (not real servers): the one state all stand-ins share in a JVM - whether
 * they are started, what the tests configured, what the program sent.
 *
 * Robolectric loads test classes once per sandbox (one per SDK / application / @Config), so a plain static
 * field would exist once per sandbox while the servers (ports 443/80) can exist only once per JVM. The state is
 * therefore this class's map as loaded by the system class loader (surefire puts the test class path there),
 * and it holds JDK types only (String, Long, Boolean, List, Map), which every loader shares.
 */
package pro.nortatix.standins;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Shared {
    /** The JVM-wide map when this class is the system class loader's; do not use directly. */
    public static final Map<String, Object> MAP = new ConcurrentHashMap<>();

    private static volatile Map<String, Object> resolved;

    private Shared() {
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map() {
        Map<String, Object> m = resolved;
        if (m != null) return m;
        m = MAP;
        ClassLoader system = ClassLoader.getSystemClassLoader();
        if (Shared.class.getClassLoader() != system) {
            try {
                Class<?> c = Class.forName(Shared.class.getName(), true, system);
                m = (Map<String, Object>) c.getField("MAP").get(null);
            } catch (ReflectiveOperationException | LinkageError notThere) {
                // the system class loader does not see the stand-ins: this loader's map is the only one
            }
        }
        resolved = m;
        return m;
    }

    static String string(String key, String fallback) {
        Object v = map().get(key);
        return v instanceof String ? (String) v : fallback;
    }

    static void put(String key, Object value) {
        if (value == null) map().remove(key);
        else map().put(key, value);
    }
}
