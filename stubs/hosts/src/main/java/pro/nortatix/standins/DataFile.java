/*
 * Part of the STAND-IN servers (not real servers): reads the small data files some stand-ins serve from
 * (standins/*.txt on the class path). A file is a list of records separated by blank lines; a record starts with
 * a line "kind id" and goes on with "key: value" lines; a line starting with '#' is a comment.
 */
package pro.nortatix.standins;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class DataFile {
    /** One record: its kind ("movie", "tv", "vod" ...), its id and its fields. */
    static final class Record {
        final String kind;
        final String id;
        final Map<String, String> fields = new LinkedHashMap<>();

        Record(String kind, String id) {
            this.kind = kind;
            this.id = id;
        }

        String get(String key) {
            return fields.getOrDefault(key, "");
        }

        /** A field holding a list, "a, b, c"; empty when absent. */
        List<String> list(String key) {
            String v = get(key).trim();
            return v.isEmpty() ? Collections.emptyList() : Arrays.asList(v.split("\\s*,\\s*"));
        }
    }

    private DataFile() {
    }

    static List<Record> read(String resource) {
        List<Record> records = new ArrayList<>();
        try (InputStream in = DataFile.class.getResourceAsStream(resource)) {
            if (in == null) throw new IOException(resource + " is not on the class path");
            Record current = null;
            for (String raw : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
                String line = raw.trim();
                if (line.startsWith("#")) continue;
                if (line.isEmpty()) {
                    current = null;
                } else if (current == null) {
                    String[] head = line.split("\\s+", 2);
                    current = new Record(head[0], head.length > 1 ? head[1] : "");
                    records.add(current);
                } else {
                    int colon = line.indexOf(':');
                    if (colon > 0) current.fields.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return records;
    }
}
