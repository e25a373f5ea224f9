/*
 * Negative bytes print as their unsigned value, so -1 gives "FF" and 10 gives "0A".
 */
package pro.nortatix.mediaplayer.data

/** 将一个字节格式化为两位大写十六进制 */
internal object PrefsStoreGetDeviceMacMacClosure : (Byte) -> CharSequence {
    override fun invoke(b: Byte): CharSequence = "%02X".format(b)
}
