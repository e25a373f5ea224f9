/*
 * Each get call delegates to DataSourceBitmapLoader.b() and returns its result unchanged.
 */
package androidx.media3.datasource;

import functions.CategoryAdapter;

public final class b_2 implements CategoryAdapter {
    @Override // functions.CategoryAdapter
    public final Object get() {
        return DataSourceBitmapLoader.b();
    }
}
