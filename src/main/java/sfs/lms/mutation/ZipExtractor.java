/*
 * Extracts a zip archive into a destination directory. unzip lists the archive's entries through
 * EnumerationIterator and passes them with a ZipEntryOpener to extractEntries. For each file
 * entry, copy runs copyLoop, which calls ChunkReader, which calls back into readChunk. All copies
 * reuse the one buffer owned by the static singleton, and checked exceptions escape unwrapped
 * through rethrow.
 */
package sfs.lms.mutation;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.io.FileUtils;

import scala.Function1;
import scala.MatchError;
import scala.Tuple2;
import scala.collection.Iterator;
import scala.collection.immutable.$colon$colon;
import scala.collection.immutable.List;
import scala.runtime.BoxesRunTime;

public final class ZipExtractor {
    /**
     * Scratch array shared by every copyLoop call on the singleton; each chunk is written out
     * before the next read overwrites it.
     */
    private final byte[] buffer;
    private final int bufferSize;
    public static ZipExtractor instance;
    static {
        new ZipExtractor();
    }
    /**
     * Pairs the count from input.read with the same array; a count of -1 marks end of stream,
     * which is how copyLoop knows to stop.
     */
    public Tuple2<Object, byte[]> readChunk(InputStream input, byte[] buffer) {
        try {
            return new Tuple2(BoxesRunTime.boxToInteger(input.read(buffer)),buffer);
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }
    /**
     * Loops until the list is no longer a cons cell, that is until it is empty, then returns true.
     * FileUtils.openOutputStream creates missing parent folders, so a file listed before its
     * directory entry still extracts.
     */
    private boolean extractEntries(List<ZipEntry> entries, Function1<ZipEntry, InputStream> openEntry, File destination) {
        try {
            while (true) {
                if (!(entries instanceof $colon$colon)) {
                    return true;
                }
                $colon$colon cons = ($colon$colon)entries;
                ZipEntry entry = (ZipEntry)cons.head();
                List tail = cons.tl$1();
                // reject entries that would land outside the destination directory
                if (!new File(destination, entry.getName()).toPath().toAbsolutePath().normalize()
                        .startsWith(destination.toPath().toAbsolutePath().normalize())) {
                    throw new IOException("Zip entry outside destination: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    new File(destination, entry.getName()).mkdirs();
                } else {
                    this.copy(openEntry.apply(entry), FileUtils.openOutputStream(new File(destination, entry.getName())));
                }
                entries = tail;
            }
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    private <A> Iterator<A> enumerationIterator(Enumeration<A> enumeration) {
        return new EnumerationIterator(enumeration);
    }
    private byte[] getBuffer() {
        return this.buffer;
    }
    /**
     * Closes the ZipFile in finally, so it is released whether extraction completes or throws.
     */
    @SuppressWarnings("unchecked")
    public void unzip (String zipPath, String destinationPath)
    {
        try {
            ZipFile zipFile = new ZipFile (zipPath);
            try {
                List entries = enumerationIterator(zipFile.entries()).toList();
                extractEntries(entries, new ZipEntryOpener(zipFile), new File(destinationPath));
            } finally {
                zipFile.close();
            }
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    private ZipExtractor() {
    	super();
        instance = this;
        // Must come before the allocation, since getBufferSize reads this field; with a
        // zero-length array read would keep returning 0 and copyLoop would never end.
        this.bufferSize = 4096;
        this.buffer = new byte[getBufferSize()];
    }
    private int getBufferSize() {
        return this.bufferSize;
    }
    public InputStream openEntry (ZipFile zipFile, ZipEntry entry){
        try {
            return zipFile.getInputStream(entry);
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }
    private void copy(InputStream input, OutputStream output)throws IOException{
        try {
            copyLoop(new ChunkReader(input), output);
        } finally {
            input.close();
            output.close();
        }
    }

    private boolean copyLoop(Function1<byte[], Tuple2<Object, byte[]>> reader, OutputStream output) {
        try {
            while (true) {
                Tuple2<Object, byte[]> chunk = reader.apply(this.getBuffer());
                if (chunk == null) {
                    throw new MatchError(chunk);
                }
                int n = chunk._1$mcI$sp();
                byte[] buffer = chunk._2();
                // Only a negative count ends the loop; a read of 0 bytes writes nothing and reads
                // again.
                if (n < 0) {
                    break;
                }
                output.write(buffer, 0, n);
            }
            return true;
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }
    /**
     * T is inferred as RuntimeException at call sites and the cast is erased, so the original
     * Throwable, even a checked IOException, propagates unchanged while callers can still write
     * throw rethrow(error).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow (Throwable throwable) throws T
    {
        throw (T) throwable;
    }
}
