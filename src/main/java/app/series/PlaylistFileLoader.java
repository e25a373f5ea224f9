/*
 * Parses an M3U playlist file into a Series inside a suspend lambda that holds only the file. Each
 * invoke makes a fresh copy bound to the continuation through create, then runs invokeSuspend.
 * That method opens the file, hands the reader to M3UParser.parse and returns its Series. Any
 * failure, checked or unchecked, leaves through sneakyThrow in its original type.
 */
package app.series;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import continuations.Continuation;
import core.Unit;
import coroutines.CoroutineScope;
import functions.Function2;
import lambdas.SuspendLambdaBase;
import model.Series;
import parser.M3UParser;
import text.Charsets;

public final class PlaylistFileLoader extends SuspendLambdaBase implements Function2 {
    public final File file;

    public PlaylistFileLoader(File file, Continuation continuation) {
        super(2, continuation);
        this.file = file;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PlaylistFileLoader(file, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((PlaylistFileLoader) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            androidx.leanback.transition.c_2.z(obj);
            Charset charset = Charsets.UTF_8;
            // The file is decoded as UTF-8 whatever the device default charset is, through an
            // 8192-character buffer; a missing or unreadable file fails here, before any parsing
            // starts.
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(file), charset), 8192);
            Series series;
            try {
                series = M3UParser.parse(bufferedReader);
            } catch (Throwable e) {
                try {
                    throw e;
                } finally {
                    // On a parse failure the reader goes to this call together with that failure,
                    // and the failure still propagates once the call returns.
                    androidx.leanback.transition.c_2.n(bufferedReader, e);
                }
            }
            // The success path makes the same call with null in place of a failure before the
            // Series is returned.
            androidx.leanback.transition.c_2.n(bufferedReader, null);
            return series;
        } catch (Throwable thrown) {
            // Catches failures from opening the file as well as from parsing, so both reach the
            // caller without a wrapping exception.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without wrapping them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
