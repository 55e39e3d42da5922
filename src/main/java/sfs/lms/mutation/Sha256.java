/*
 * Computes SHA-256 over a byte array or a whole file and renders the 32-byte result as text. Input
 * is padded to whole 64-byte blocks. Each block is expanded into 64 schedule words and compressed
 * into a running eight-word state. That state is then written out big-endian and formatted byte by
 * byte. The constants live on a shared singleton and are never written.
 */
package sfs.lms.mutation;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import scala.Predef$;
import scala.collection.Seq;
import scala.collection.immutable.StringOps;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

import sfs.lms.util.MemberNames;

/*
 * SHA-256 implementation.
 */
public final class Sha256 {

    public static Sha256 MODULE$;

    /**
     * Initial eight hash words; `computeDigest` clones them, so repeated calls on the shared
     * singleton all start from the same state.
     */
    private final int[] hashState;
    /**
     * One constant per compression round, indexed by the round number `j`.
     */
    private final int[] roundConstants;

    static {
        new Sha256();
    }

    private Sha256() {
        MODULE$ = this;
        this.hashState = new int[]{
                0x6a09e667, 0xbb67ae85, 0x3c6ef372, 0xa54ff53a,
                0x510e527f, 0x9b05688c, 0x1f83d9ab, 0x5be0cd19};
        this.roundConstants = new int[]{
                0x428a2f98, 0x71374491, 0xb5c0fbcf, 0xe9b5dba5, 0x3956c25b, 0x59f111f1, 0x923f82a4, 0xab1c5ed5,
                0xd807aa98, 0x12835b01, 0x243185be, 0x550c7dc3, 0x72be5d74, 0x80deb1fe, 0x9bdc06a7, 0xc19bf174,
                0xe49b69c1, 0xefbe4786, 0x0fc19dc6, 0x240ca1cc, 0x2de92c6f, 0x4a7484aa, 0x5cb0a9dc, 0x76f988da,
                0x983e5152, 0xa831c66d, 0xb00327c8, 0xbf597fc7, 0xc6e00bf3, 0xd5a79147, 0x06ca6351, 0x14292967,
                0x27b70a85, 0x2e1b2138, 0x4d2c6dfc, 0x53380d13, 0x650a7354, 0x766a0abb, 0x81c2c92e, 0x92722c85,
                0xa2bfe8a1, 0xa81a664b, 0xc24b8b70, 0xc76c51a3, 0xd192e819, 0xd6990624, 0xf40e3585, 0x106aa070,
                0x19a4c116, 0x1e376c08, 0x2748774c, 0x34b0bcb5, 0x391c0cb3, 0x4ed8aa4a, 0x5b9cca4f, 0x682e6ff3,
                0x748f82ee, 0x78a5636f, 0x84c87814, 0x8cc70208, 0x90befffa, 0xa4506ceb, 0xbef9a3f7, 0xc67178f2};
    }

    private int[] getHashState() {
        return hashState;
    }

    private int[] getRoundConstants() {
        return roundConstants;
    }

    public String digest(byte[] message) {
        return toHex(computeDigest(message));
    }

    public String digestFile(String filePath) throws IOException {
        // Reads the entire file into memory; `IOException` propagates to the caller.
        final byte[] fileBytes = Files.readAllBytes(Paths.get(filePath));
        return toHex(computeDigest(fileBytes));
    }

    private byte[] pad(byte[] original) {
        // Computed as a `long` so that inputs of 2^28 bytes or more do not overflow an `int` bit
        // count.
        final long bitLen = original.length * 8L;
        // Chooses the zero bytes so that length + 1 + zeroBytes ≡ 56 mod 64, leaving 8 bytes for
        // the length. For a 3-byte input: (55-3+64)%64 = 52, total 3+1+52+8 = 64. For 56 bytes: 63
        // zero bytes, total 128.
        final int zeroBytes = (55 - original.length % 64 + 64) % 64;
        final byte[] padded = new byte[original.length + 1 + zeroBytes + 8];
        System.arraycopy(original, 0, padded, 0, original.length);

        padded[original.length] = (byte) 0x80; // append a bit (1 followed by seven zeroes)

        for (int i = 0; i < 8; i++) {
            // Shift binds looser than subtraction, so this is `bitLen >>> (56 - 8*i)`; `i = 0`
            // stores the top byte, giving a big-endian 64-bit length.
            padded[padded.length - 8 + i] = (byte) (bitLen >>> 56 - 8 * i);
        }

        return padded;
    }

    private int rotateRight(int x, int n) {
        // Parses as `(x >>> n) | (x << (32 - n))`; it is called only with `n` from 2 to 25.
        return x >>> n | x << 32 - n;
    }

    private byte[] computeDigest(byte[] message) {
        byte[] padded = pad(message);
        int[] H = getHashState().clone();
        int[] W = new int[64];

        // The padded length is always a multiple of 64, so each pass handles exactly one block.
        for (int i = 0; i < padded.length / 64; i++) {
            int offset = i * 64;
            // create 64 message schedule words
            for (int j = 0; j < 16; j++) {
                // Builds a big-endian word from four bytes; `& 0xFF` stops negative bytes from
                // sign-extending over the higher bits.
                W[j] = (padded[offset + j * 4] & 0xFF) << 24 |
                        (padded[offset + j * 4 + 1] & 0xFF) << 16 |
                        (padded[offset + j * 4 + 2] & 0xFF) << 8  |
                        (padded[offset + j * 4 + 3] & 0xFF);
            }
            for (int j = 16; j < 64; j++) {
                int s0 = rotateRight(W[j - 15], 7) ^ rotateRight(W[j - 15], 18) ^ (W[j - 15] >>> 3);
                int s1 = rotateRight(W[j - 2], 17) ^ rotateRight(W[j - 2], 19) ^ (W[j - 2] >>> 10);
                // `int` addition wraps modulo 2^32, which is the arithmetic the algorithm needs.
                W[j] = W[j - 16] + s0 + W[j - 7] + s1;
            }

            int a = H[0], b = H[1], c = H[2], d = H[3];
            int e = H[4], f = H[5], g = H[6], h = H[7];

            for (int j = 0; j < 64; j++) {
                int S1 = rotateRight(e, 6) ^ rotateRight(e, 11) ^ rotateRight(e, 25);
                int ch = (e & f) ^ ((~e) & g);
                int temp1 = h + S1 + ch + getRoundConstants()[j] + W[j];
                int S0 = rotateRight(a, 2) ^ rotateRight(a, 13) ^ rotateRight(a, 22);
                int maj = (a & b) ^ (a & c) ^ (b & c);
                int temp2 = S0 + maj;
                // Shifts the eight working words one place, folding in the round's two
                // temporaries.
                h = g; g = f; f = e; e = d + temp1;
                d = c; c = b; b = a; a = temp1 + temp2;
            }

            // Adds the block result into the running state, which chains each block to the next.
            H[0] += a; H[1] += b; H[2] += c; H[3] += d;
            H[4] += e; H[5] += f; H[6] += g; H[7] += h;
        }

        byte[] digest = new byte[32];
        // Writes each state word as four big-endian bytes, giving 32 bytes in all.
        for (int i = 0; i < 8; i++) {
            digest[i * 4] = (byte) (H[i] >>> 24);
            digest[i * 4 + 1] = (byte) (H[i] >>> 16);
            digest[i * 4 + 2] = (byte) (H[i] >>> 8);
            digest[i * 4 + 3] = (byte) H[i];
        }
        return digest;
    }

    private String toHex(byte[] bytes) {
        // Sized at two characters per byte.
        final scala.collection.mutable.StringBuilder sb = new scala.collection.mutable.StringBuilder(bytes.length * 2);
        Predef$.MODULE$.byteArrayOps(bytes).foreach(new AbstractFunction1<Object, scala.collection.mutable.StringBuilder>() {
            @Override
            public scala.collection.mutable.StringBuilder apply(Object value) {
                // The byte is masked to 0–255 before formatting, so negative bytes are not
                // rendered as negative numbers.
                return sb.append(new StringOps(Predef$.MODULE$.augmentString(MemberNames.decode("")))
                        .format((Seq) Predef$.MODULE$.genericWrapArray(new Object[]{BoxesRunTime.boxToInteger(BoxesRunTime.unboxToByte(value) & 0xFF)})));
            }
        });
        return sb.toString();
    }
}
