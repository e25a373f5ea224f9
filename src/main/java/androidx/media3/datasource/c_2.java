/*
 * Wraps one of two DataSourceBitmapLoader static calls as a Callable, passing the loader and the
 * stored object.
 */
package androidx.media3.datasource;

import android.net.Uri;

import java.util.concurrent.Callable;

public final class c_2 implements Callable {
    public final int a;
    public final DataSourceBitmapLoader b;
    public final Object c;

    public c_2(DataSourceBitmapLoader dataSourceBitmapLoader, Object obj, int mode) {
        this.a = mode;
        this.b = dataSourceBitmapLoader;
        this.c = obj;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // Mode 0 casts c to byte[]; any other mode casts it to Uri, so a mismatched object throws
        // ClassCastException only when call runs.
        switch (this.a) {
            case 0:
                return DataSourceBitmapLoader.a(this.b, (byte[]) this.c);
            default:
                return DataSourceBitmapLoader.c(this.b, (Uri) this.c);
        }
    }
}
