/*
 * Parses playlist text held in memory with M3UParser.parseAllTypes, and returns the parser's
 * result as the coroutine's result.
 */
package app.background;

import java.io.BufferedReader;
import java.io.StringReader;

import pro.nortatix.mediaplayer.util.M3UParser;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ReaderParseTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String text;

    public ReaderParseTask(String str, Continuation continuation) {
        super(2, continuation);
        // The whole playlist text is captured at construction and copied into each block made by
        // create.
        this.text = str;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        return new ReaderParseTask(this.text, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object completion) {
        return ((ReaderParseTask) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        // A StringReader inside an 8192-char BufferedReader lets the parser read line by line. It
        // uses the same code path as a stream, with no network or file access.
        return M3UParser.INSTANCE.parseAllTypes(new BufferedReader(new StringReader(this.text), 8192));
    }
}
