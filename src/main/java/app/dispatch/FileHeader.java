/*
 * Fixed 24-byte binary header holding two int version numbers, a timestamp and a size, written
 * big-endian by DataOutputStream. write deletes the target and then writes the fields in the order
 * major, minor, timestamp, size. read expects that same order and maps it back through the
 * constructor, whose parameter order differs. equals and hashCode cover all four fields, so a
 * header that has been written and read back equals the original.
 */
package app.dispatch;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

public final class FileHeader {
    public final int versionMajor;
    public final int versionMinor;
    public final long timestamp;
    public final long size;

    public FileHeader(long timestamp, int versionMajor, int versionMinor, long size) {
        this.versionMajor = versionMajor;
        this.versionMinor = versionMinor;
        this.timestamp = timestamp;
        this.size = size;
    }

    public static FileHeader read(File file) throws IOException {
        try (DataInputStream stream = new DataInputStream(new FileInputStream(file))) {
            // A file shorter than 24 bytes makes DataInputStream throw EOFException;
            // try-with-resources closes the stream on success and on failure.
            int major = stream.readInt();
            int minor = stream.readInt();
            // Arguments are evaluated left to right, so the first long read is the timestamp and
            // the second is the size; the constructor takes the timestamp before the version
            // numbers, unlike the file order.
            return new FileHeader(stream.readLong(), major, minor, stream.readLong());
        }
    }

    public final void write(File file) throws IOException {
        // The result of delete is not checked; when no file exists, FileOutputStream then creates
        // it.
        file.delete();

        try (DataOutputStream stream = new DataOutputStream(new FileOutputStream(file))) {
            stream.writeInt(this.versionMajor);
            stream.writeInt(this.versionMinor);
            stream.writeLong(this.timestamp);
            stream.writeLong(this.size);
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && o instanceof FileHeader) {
            FileHeader other = (FileHeader)o;
            return this.versionMinor == other.versionMinor
                    && this.timestamp == other.timestamp
                    && this.versionMajor == other.versionMajor
                    && this.size == other.size;
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.versionMinor, this.timestamp, this.versionMajor, this.size);
    }
}
