/*
 * Suspend lambda that reports how many milliseconds have passed since the playlist cache was
 * stamped, reading an epoch-millisecond value from playlist_cache_ts.txt in the app's files
 * directory. The result is boxed as a Long, and Long.MAX_VALUE stands for no usable stamp, so it
 * is larger than any real age.
 */
package app.series;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;

import K4.PlaylistRepository;
import R3.SuspendLambdaBase;
import X3.Function2;
import P3.Continuation;
import g4.CoroutineScope;
import L3.Unit;
import S0.StreamUtils;
import e4.Charsets;
import e4.StringNumbers;
import e4.StringsKt;
import androidx.leanback.transition.c_2;

public final class PlaylistCacheAgeCoroutine extends SuspendLambdaBase implements Function2 {
    public final HomeFragment owner;

    public PlaylistCacheAgeCoroutine(HomeFragment homeFragment, Continuation continuation) {
        super(2, continuation);
        this.owner = homeFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PlaylistCacheAgeCoroutine(owner, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PlaylistCacheAgeCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            c_2.z(obj);
            // Ensures the playlist repository class is initialised
            LinkedHashMap entries = PlaylistRepository.cache;
            Context context = owner.requireContext();
            File file = new File(context.getFilesDir(), "playlist_cache_ts.txt");
            // Stays at Long.MAX_VALUE when the file is missing.
            long millis = Long.MAX_VALUE;
            if (file.exists()) {
                Charset charset = Charsets.UTF_8;
                InputStreamReader reader = new InputStreamReader(new FileInputStream(file), charset);
                String readText;
                try {
                    readText = StreamUtils.readText(reader);
                } catch (Throwable e) {
                    try {
                        throw e;
                    } finally {
                        c_2.n(reader, e);
                    }
                }
                c_2.n(reader, null);
                // Surrounding whitespace such as a trailing newline is trimmed before parsing;
                // text that is not a number parses to null and is treated as 0.
                Long longOrNull = StringNumbers.toLongOrNull(StringsKt.trim(readText).toString());
                long longValue = longOrNull != null ? longOrNull : 0L;
                // A zero stamp also leaves Long.MAX_VALUE; otherwise, with a stamp of 1000 and a
                // clock of 61000, the age is 60000.
                if (longValue != 0) {
                    millis = System.currentTimeMillis() - longValue;
                }
            }

            return new Long(millis);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
