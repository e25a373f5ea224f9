/*
 * Suspend lambda that opens a file as UTF-8 through a buffered reader with an 8192-character
 * buffer and returns the Playlist that M3UParser.parse builds from it. The reader goes to the same
 * two-argument helper on both paths: with the parse error on failure, or with null on success. Any
 * throwable, checked or not, leaves invokeSuspend unchanged through rethrow.
 */
package app.series;

import continuations.SuspendLambdaBase;
import core.Unit;
import coroutine.Continuation;
import functions.Job;
import parser.M3UParser;
import playlist.Playlist;
import scope.CoroutineScope;
import text.Charsets;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

public final class PlaylistFileReader extends SuspendLambdaBase implements Job {
    public PlaylistFileReader(File file, Continuation continuation) {
        super(2, continuation);
        this.file = file;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PlaylistFileReader(this.file, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PlaylistFileReader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            androidx.leanback.transition.c_2.z(obj);
            Charset charset = Charsets.UTF_8;
            InputStreamReader inputStreamReader = new InputStreamReader(new FileInputStream(this.file), charset);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader, 8192);
            Playlist series;
            try {
                series = M3UParser.parse(bufferedReader);
            } catch (Throwable th) {
                try {
                    // The finally block runs before the error propagates, so the helper gets the
                    // reader together with the parse error.
                    throw th;
                } finally {
                    androidx.leanback.transition.c_2.n(bufferedReader, th);
                }
            }
            androidx.leanback.transition.c_2.n(bufferedReader, null);
            return series;
        } catch (Throwable thrown) {
            // Checked errors such as a missing file pass through without being wrapped.
            throw rethrow(thrown);
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as is; the
        // return type only lets callers write throw.
        throw (T) thrown;
    }

    public final File file;
}
