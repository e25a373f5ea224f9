/*
 * Holder that pairs a byte array with a count and a compressed flag; all three fields are final
 * and set once in the constructor.
 */
package app.dispatch;

public final class AssetData {
    public final byte[] data;
    public final int count;
    public final boolean compressed;

    public AssetData(byte[] data, int count, boolean compressed) {
        this.count = count;
        this.data = data;
        this.compressed = compressed;
    }
}
