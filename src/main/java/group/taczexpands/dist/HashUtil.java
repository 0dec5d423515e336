/*
 * Provides byte-array helpers: a SHA-256 digest rendered as hex text, and a conversion of raw
 * bytes into big-endian ints.
 */
package group.taczexpands.dist;

import com.google.common.hash.Funnels;
import com.google.common.hash.Hasher;
import com.google.common.hash.Hashing;
import com.google.common.hash.PrimitiveSink;
import com.google.common.io.ByteStreams;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public final class HashUtil {
   /**
    * Streams the array into a Guava hasher, and HashCode.toString gives lowercase hex, 64
    * characters for SHA-256; any throwable is rethrown unchanged through sneakyThrow.
    */
   public static final String sha256Hex(byte[] bytes) {
      try {
         Hasher hasher = Hashing.sha256().newHasher();
         InputStream input = new ByteArrayInputStream(bytes);
         ByteStreams.copy(input, Funnels.asOutputStream((PrimitiveSink)hasher));
         input.close();
         return hasher.hash().toString();
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Packs each group of four bytes into one big-endian int
   public static final int[] bytesToInts(byte[] bytes) {
      // Bytes left over past a multiple of four are dropped, so seven bytes give one int; bytes 01
      // 02 03 04 give 0x01020304, and a first byte of 0x80 or more gives a negative int.
      int[] ints = new int[bytes.length / 4];
      int offset = 0;

      for(int i = 0; i < ints.length; ++i) {
         ints[i] = bytes[offset + 3] & 255
            | (bytes[offset + 2] & 255) << 8
            | (bytes[offset + 1] & 255) << 16
            | (bytes[offset] & 255) << 24;
         offset += 4;
      }

      return ints;
   }

   // Rethrows checked exceptions without declaring them
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
