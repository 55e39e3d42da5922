/*
 * Serializable Scala function over a fixed InputStream: given a buffer, it fills it through
 * ZipExtractor.readChunk and returns the byte count paired with that same buffer, which copyLoop
 * consumes.
 */
package sfs.lms.mutation;

import java.io.InputStream;

import scala.Serializable;
import scala.Tuple2;
import scala.runtime.AbstractFunction1;

public final class ChunkReader extends AbstractFunction1<byte[], Tuple2<Object, byte[]>> implements Serializable {
    private final InputStream input;
    public static final long serialVersionUID = 0L;
    @Override
    public final Tuple2<Object, byte[]> apply(byte[] buffer) {
        return ZipExtractor.instance.readChunk(this.input, buffer);
    }
    public ChunkReader(InputStream input) {
        this.input = input;
    }
}
