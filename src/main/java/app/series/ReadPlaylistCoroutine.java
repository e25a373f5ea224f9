/*
 * Suspend lambda that opens the file as UTF-8 through an 8192-char buffered reader, passes the
 * reader to M3UParser.parse and returns the resulting Series. create copies the file into a fresh
 * instance, and invoke runs it at once.
 */
package app.series;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

import androidx.leanback.transition.c_2;

import continuations.Continuation;
import core.Unit;
import coroutines.SuspendLambdaBase;
import functions.Function2;
import parser.M3UParser;
import playlist.Series;
import scope.CoroutineScope;
import text.Charsets;

// Suspend lambda that parses a playlist file
public final class ReadPlaylistCoroutine extends SuspendLambdaBase implements Function2 {
	public final File file;
   public ReadPlaylistCoroutine(File file, Continuation completion) {
            super(2, completion);
            this.file = file;
         }

         @Override
         public final Continuation create(Object value, Continuation completion) {
            return new ReadPlaylistCoroutine(this.file, completion);
         }

         @Override
         public final Object invoke(Object scope, Object completion) {
            return ((ReadPlaylistCoroutine)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
         }

         @Override
         public final Object invokeSuspend(Object result) {
            try {
               c_2.z(result);
               Series series;
               // FileInputStream throws FileNotFoundException if the file is missing. That happens
               // before the inner try, so only the outer catch sees it.
               BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(this.file), Charsets.UTF_8), 8192);
               Throwable failure = null;

               try {
                  series = M3UParser.parse(reader);
               } catch (Throwable error) {
                  // The failure is recorded before rethrowing so that the finally call receives it
                  // along with the reader.
                  failure = error;
                  throw error;
               } finally {
                  c_2.n(reader, failure);
               }

               return series;
            } catch (Throwable thrown) {
               // Rethrows the same Throwable unchanged, checked ones included, even though
               // invokeSuspend declares none.
               throw sneakyThrow(thrown);
            }
         }

         // Rethrows checked exceptions without declaring them
         @SuppressWarnings("unchecked")
         private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // Never returns; the RuntimeException return type only lets callers write throw
            // sneakyThrow(...).
            throw (T) thrown;
         }
}
