/*
 * Static helper that gets a DataSource from an HTTP data source factory through
 * createDataSource_2.
 */
package androidx.media3.datasource;

public abstract class f_2 {
    public static DataSource a(HttpDataSource.Factory factory) {
        return factory.createDataSource_2();
    }
}
