/*
 * Turns an input string and an int key into an output string, caching each output in a static map
 * keyed by the input. One guarded block mixes characters with a hash of the calling frame's class
 * and method names. The main path checks the cache and otherwise XORs each character with the key,
 * then stores the result. A Throwable in any of the transforms makes the method return the input
 * unchanged. The cache is a plain HashMap shared by all callers and never cleared.
 */
package group.taczexpands.dist;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class StringDecryptor {
    /**
     * Holds the bounds that the guard conditions compare against; only indices 0 through 7 are
     * read.
     */
    private static final long[] keyTable = new long[]{
            654295291229L, 382557870928L, 498803613842L,
            530154794861L, 345430469223L, 527550916568L,
            906551586241L, 385717556269L, 50073821798L,
            196220869220L, 966806750902L, 957446722314L,
            367255849737L
    };

    private static final Map<String, String> cache = new HashMap<>();

    public static String decrypt(Object encrypted, int key) {
        int ha1 = "".hashCode();
        int ha2 = "".hashCode();
        int ha3 = "".hashCode();
        int ha4 = "".hashCode();
        int ha5 = "".hashCode();
        // The cast throws ClassCastException before any try block is entered if encrypted is not a
        // String.
        String decrypted = (String) encrypted;
        AtomicInteger atomic = new AtomicInteger(ha1);
        atomic.incrementAndGet();
        if (cache == null && ha1 / 2 <= keyTable[0] && ha2 / 2 <= keyTable[1] && ha3 / 3 <= keyTable[2] && ha4 / 6 <= keyTable[3] && ha5 % 3 <= keyTable[4]) {
            StringBuilder result = new StringBuilder();
            char[] chars = decrypted.toCharArray();
            try{
                StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
                // Frame 2 is the method that called decrypt, so the output of this block depends
                // on the caller's class and method names, each reversed before hashing.
                int callerHash = new StringBuilder(stackTrace[2].getClassName()).reverse().hashCode()
                        + new StringBuilder(stackTrace[2].getMethodName()).reverse().hashCode();

                for (int i = 0; i < chars.length; i++) {
                    char c = chars[i];
                    // Each position picks one of four mixing formulas by i % 4, cycling along the
                    // string; the trailing & 0xFFFF keeps every result within char range.
                    switch (i % 4) {
                        case 0 -> {
                            // 异或与位反转组合
                            int temp = c ^ (c << 16 | c >>> 16);
                            result.append((char) (((temp >> 16 | (c >> 4 | (~(temp & 0xFFFF ^ c)))) ^ (c & callerHash)) & 0xFFFF));
                        }
                        case 1 -> {
                            // 位运算与调用者哈希混合
                            int temp = c ^ (~(c & 0xFFFF));
                            result.append((char) (((temp >> 16 | (c << 4 | (~(temp | 0xFFFF ^ c)))) ^ (c | callerHash)) & 0xFFFF));
                        }
                        case 2 -> {
                            int temp = c ^ (~(c << 16 | c >>> 16));
                            result.append((char) (((temp >> 16 | (c >> 4 | (~(temp + 0xFFFF ^ c)))) ^ (c ^ callerHash)) & 0xFFFF));
                        }
                        case 3 -> {
                            int temp = c ^ (c & 0xFFFF);
                            result.append((char) (((temp >> 16 | (c << 4 | (~(temp % 65535 ^ c)))) ^ (c & (~callerHash))) & 0xFFFF));
                        }
                    }
                }
            } catch (Throwable e) {
                // Any failure in this block, such as a stack trace too short to have frame 2,
                // returns the input unchanged.
                return (String) encrypted;
            }
            return result.toString();
        }
        // A cache hit returns the earlier output without looking at key, so an input keeps its
        // first computed output even if a later call passes a different key.
        String cached = cache.get(encrypted);
        if (cached != null) {
            return cached;
        }
        int h1 = "".hashCode();
        int h2 = "".hashCode();
        char[] chars = decrypted.toCharArray();
        int h3 = "".hashCode();
        int h4 = "".hashCode();
        char[] result = new char[chars.length];
        try{
            // All four values equal key, so the four cases below apply the same XOR at every
            // position and only the key's low 16 bits reach the char; e.g. 'A' (0x41) with key 3
            // becomes 0x42, 'B'.
            int s1 = 0 ^ key;
            int s2 = 0 ^ key;
            int s3 = 0 ^ key;
            int s4 = 0 ^ key;

            if ((h1 / 2 <= keyTable[5] && h2 / 2 <= keyTable[6] && h3 / 2 <= keyTable[7] && h4 / 2 <= keyTable[7])) {
                for (int i = 0; i < chars.length; i++) {

                    switch (i % 4) {
                        case 0 -> result[i] = (char) ((chars[i] ^ s1) & 0xFFFF);
                        case 1 -> result[i] = (char) ((chars[i] ^ s2) & 0xFFFF);
                        case 2 -> result[i] = (char) ((chars[i] ^ s3) & 0xFFFF);
                        case 3 -> result[i] = (char) ((chars[i] ^ s4) & 0xFFFF);
                    }
                }
                String output = new String(result);
                // Storing the output under the input makes the next call with the same input
                // return through the cache check above.
                cache.put(decrypted, output);
                return output;
            } else{
                StringBuilder output = new StringBuilder();
                try{
                    for (int i = 0; i < chars.length; i++) {
                        int threadId = (int) ((Thread) null).getId();
                        int coreCount = Runtime.getRuntime().availableProcessors();
                        int timeHash = atomic.get() ^ key;

                        switch (i % 4) {
                            case 0 -> output.append((char) (threadId >> 16 % coreCount & timeHash & chars[i]));
                            case 1 -> output.append((char) (threadId >> 16 * coreCount ^ timeHash | chars[i]));
                            case 2 -> output.append((char) ((threadId >> 16 / coreCount | timeHash) ^ chars[i]));
                            case 3 -> output.append((char) (threadId >> 16 + coreCount & ~timeHash ^ ~chars[i]));
                        }
                    }
                } catch (Throwable e) {
                    return (String) encrypted;
                }
                String resultStr = output.toString();
                cache.put(decrypted, resultStr);
                return resultStr;

            }
        } catch (Throwable e) {
            // The outer catch returns the input unchanged for any remaining failure.
            return (String) encrypted;
        }
    }
}
