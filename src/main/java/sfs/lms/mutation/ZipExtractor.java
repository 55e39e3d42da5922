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
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;

public final class ZipExtractor {
    private final byte[] buffer;
    private final int bufferSize;
    public static ZipExtractor instance;
    static {
        new ZipExtractor();
    }
    public Tuple2<Object, byte[]> readChunk(InputStream input, byte[] buffer) {
        try {
            return new Tuple2(BoxesRunTime.boxToInteger(input.read(buffer)),buffer);
        } catch (Throwable undeclared$) {
            throw rethrow(undeclared$);
        }
    }
    private boolean extractEntries(List<ZipEntry> entries, Function1<ZipEntry, InputStream> openEntry, File destination) {
        try {
            while (true) {
                List list = entries;
                if (!(list instanceof $colon$colon)) {
                    return true;
                }
                $colon$colon cons = ($colon$colon)list;
                ZipEntry entry = (ZipEntry)cons.head();
                List tail = cons.tl$1();
                // reject entries that would land outside the destination directory
                if (!new File(destination, entry.getName()).toPath().toAbsolutePath().normalize()
                        .startsWith(destination.toPath().toAbsolutePath().normalize())) {
                    throw new IOException("Zip entry outside destination: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    BoxesRunTime.boxToBoolean(new File(destination, entry.getName()).mkdirs());
                } else {
                    this.copy((InputStream)openEntry.apply(entry), FileUtils.openOutputStream(new File(destination, entry.getName())));
                    BoxedUnit unit = BoxedUnit.UNIT;
                }
                entries = tail;
            }
        } catch (Throwable undeclared$) {
            throw rethrow(undeclared$);
        }
    }

    private <A> Iterator<A> enumerationIterator(Enumeration<A> enumeration) {
        return new EnumerationIterator(enumeration);
    }
    private byte[] getBuffer() {
        return this.buffer;
    }
    @SuppressWarnings("unchecked")
    public void unzip (String zipPath, String destinationPath)
    {
        try {
            ZipFile zipFile = new ZipFile (zipPath);
            try {
                List entries = enumerationIterator(zipFile.entries()).toList();
                extractEntries(entries, (Function1<ZipEntry, InputStream>)new ZipEntryOpener(zipFile), new File(destinationPath));
            } finally {
                zipFile.close();
            }
        } catch (Throwable undeclared$) {
            throw rethrow(undeclared$);
        }
    }

    private ZipExtractor() {
    	super();
        instance = this;
        this.bufferSize = 4096;
        this.buffer = new byte[getBufferSize()];
    }
    private int getBufferSize() {
        return this.bufferSize;
    }
    public InputStream openEntry (ZipFile zipFile, ZipEntry entry){
        try {
            return zipFile.getInputStream(entry);
        } catch (Throwable undeclared$) {
            throw rethrow(undeclared$);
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
                Tuple2<Object, byte[]> tuple2 = reader.apply(this.getBuffer());
                if (tuple2 == null) {
                    throw new MatchError(tuple2);
                }
                int n = tuple2._1$mcI$sp();
                byte[] buffer = tuple2._2();
                Tuple2<Object, byte[]> tuple22 = new Tuple2<Object, byte[]>(BoxesRunTime.boxToInteger(n), buffer);
                int n2 = tuple22._1$mcI$sp();
                byte[] byArray = tuple22._2();
                if (n2 < 0) {
                    break;
                }
                output.write(byArray, 0, n2);
            }
            return true;
        } catch (Throwable undeclared$) {
            throw rethrow(undeclared$);
        }
    }
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow (Throwable throwable) throws T
    {
        throw (T) throwable;
    }
}
