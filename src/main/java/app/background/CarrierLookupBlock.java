/*
 * Fetches a plain-text organisation name for the device's public IP address from a remote lookup
 * service. It returns the text in upper case as the coroutine's result.
 */
package app.background;

import java.net.URL;
import java.nio.charset.Charset;
import java.util.Locale;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

public final class CarrierLookupBlock extends SuspendLambda implements Function2<Object, Object, Object> {
    public CarrierLookupBlock(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        // The scope argument is ignored; each launch gets a fresh block with arity 2.
        return new CarrierLookupBlock(2, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object completion) {
        return ((CarrierLookupBlock) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        try {
            kotlin.ResultKt.throwOnFailure(obj);
            URL url = new URL("https://ipapi.co/org/");
            Charset charset = kotlin.text.Charsets.UTF_8;
            // Reads the whole response body into memory before decoding it.
            byte[] bytes = kotlin.io.TextStreamsKt.readBytes(url);
            // Upper-casing with Locale.ROOT keeps the result the same on every device locale, so
            // "acme telecom" always becomes "ACME TELECOM".
            String string = new String(bytes, charset).toUpperCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(string, "toUpperCase(...)");
            return string;
        } catch (Throwable thrown) {
            // Network and URL errors reach the awaiting caller as they are, not wrapped in a
            // RuntimeException.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
