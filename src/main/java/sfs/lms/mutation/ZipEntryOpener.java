/*
 * Serializable Scala function that opens entries of one fixed ZipFile as InputStreams through
 * ZipExtractor.openEntry. extractEntries applies it to each file entry, so the ZipFile must stay
 * open until extraction finishes.
 */
package sfs.lms.mutation;

import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class ZipEntryOpener extends AbstractFunction1<ZipEntry, InputStream> implements Serializable {
    private final ZipFile zipFile;
    public static final long serialVersionUID = 0L;

    @Override
    public final InputStream apply(ZipEntry entry) {
        return ZipExtractor.instance.openEntry(this.zipFile, entry);
    }
    public ZipEntryOpener(ZipFile zipFile) {
        this.zipFile = zipFile;
    }
}
