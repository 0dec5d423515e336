/*
 * Decrypts a byte array as whole 16-byte blocks with the AES inverse cipher, chaining each block
 * to both the previous ciphertext and plaintext. cipherBytes first calls expandKey to fill the
 * object-wide keyWords. It then turns the IV longs and the ciphertext into 4x4 column-major
 * matrices and runs transformBlock on each block before the chaining XORs. Finally it flattens the
 * blocks back to bytes and trims the padding. transformBlock reads keyWords, the factor tables in
 * roundKeys and invSBox, which is built from sBox, so the declaration order of these properties
 * matters.
 */
package group.taczexpands.dist

import java.util.Arrays

/**
 * AES-style block decryption working on 4x4 column-major byte matrices.
 * Each block is chained to the previous ciphertext and plaintext, and the
 * padding length stored in the last byte is stripped from the result.
 */
object BlockCipher {
    // Forward S-box, generated from the multiplicative inverse and the affine transform
    var sBox: Array<IntArray> = Array(16) { IntArray(16) }.apply {
        // value steps by repeated multiplication by 3 while inverse is multiplied by 0xf6 each
        // step. The affine transform of inverse is stored at the slot for value, and the loop ends
        // once value is back at 1.
        var value = 1
        var inverse = 1
        do {
            value = gfMultiply(3, value)
            inverse = gfMultiply(0xf6, inverse)
            val affine = (inverse xor
                    (((inverse shl 1) or (inverse ushr 7)) and 0xff) xor
                    (((inverse shl 2) or (inverse ushr 6)) and 0xff) xor
                    (((inverse shl 3) or (inverse ushr 5)) and 0xff) xor
                    (((inverse shl 4) or (inverse ushr 4)) and 0xff) xor
                    0x63)
            // value / 16 and value % 16 are the high and low nibbles, so the entry for 0x53 sits
            // at row 5, column 3.
            this[value / 16][value % 16] = affine and 0xff
        } while (value != 1)
        // A product of nonzero field elements is never 0, so the loop never writes index 0 and it
        // is set here.
        this[0][0] = 0x63
    }

    // Multiplication tables in GF(2^8), indexed by factor; only 9, 11, 13 and 14 are filled
    var roundKeys: Array<IntArray?> = arrayOfNulls<IntArray>(15).apply {
        // Only these four factors are read by substituteRound; other slots stay null and would
        // throw at its !! calls.
        this[14] = IntArray(256)
        this[11] = IntArray(256)
        this[13] = IntArray(256)
        this[9] = IntArray(256)
        for (factor in indices) {
            val table = this[factor]
            if (table != null) {
                for (value in table.indices) {
                    // For example, table 9 at index 2 gets gfMultiply(9, 2) = 2 xor 16 = 0x12.
                    table[value] = gfMultiply(factor, value)
                }
            }
        }
    }

    /**
     * Null until expandKey runs. It then holds 44 words, eleven round keys of four words each,
     * read by xorRoundKey.
     */
    var keyWords: IntArray? = null

    // Round constants, already shifted into the top byte of a word
    var expTable: IntArray = IntArray(10).apply {
        // This yields 1, 2, 4 up to 0x80, then 0x100 xor 0x11b = 0x1b, then 0x36.
        for (i in indices) {
            if (i == 0) {
                this[i] = 1
            } else if (this[i - 1] < 0x80) {
                this[i] = 2 * this[i - 1]
            } else if (this[i - 1] >= 0x80) {
                this[i] = (2 * this[i - 1]) xor 0x11b
            }
        }
        for (i in indices) {
            // Shifting puts each constant in the top byte, so 0x1b becomes 0x1b000000 for the key
            // schedule XOR.
            this[i] = this[i] shl 24
        }
    }

    /**
     * Inverts sBox: if sBox[5][3] is v, this writes 0x53 at v's nibble position. It relies on sBox
     * being initialized first.
     */
    var invSBox: Array<IntArray> = Array(sBox.size) { IntArray(sBox.size) }.apply {
        for (row in sBox.indices) {
            for (col in 0 until sBox[0].size) {
                val value = sBox[row][col]
                this[value shr 4][value and 0xf] = (row shl 4) or col
            }
        }
    }

    /**
     * data must hold at least one 16-byte block because result[0] is dereferenced. neuronsToPixels
     * supplies two longs, since ivInts has only 16 slots.
     */
    fun cipherBytes(data: ByteArray, key: IntArray, neuronsToPixels: LongArray): ByteArray {
        expandKey(key)
        val ivInts = IntArray(16)
        // Each long is split big-endian, so its top byte lands at ivInts[i * 8].
        for (i in neuronsToPixels.indices) {
            for (byteIndex in 0 until 8) {
                ivInts[i * 8 + byteIndex] =
                    ((neuronsToPixels[i] ushr (56 - byteIndex * 8)) and 0xffL).toInt()
            }
        }
        val iv = toMatrix(ivInts)
        val cleartext3 = toInts(data)
        val result = arrayOfNulls<Array<IntArray>>(cleartext3.size / 16)

        for (i3 in result.indices) {
            result[i3] = toMatrix(Arrays.copyOfRange(cleartext3, i3 * 16, (i3 + 1) * 16))
        }
        // The ciphertext copy must be taken before transformBlock overwrites the matrix in place.
        var previous = copyMatrix(result[0]!!)
        transformBlock(result[0]!!)

        for (row in 0 until result[0]!!.size) {
            for (col in 0 until result[0]!![0].size) {
                result[0]!![row][col] = result[0]!![row][col] xor iv[row][col]
                // After this XOR, previous equals ciphertext xor plaintext, the value the next
                // block is XORed with, as in PCBC mode.
                previous[row][col] = previous[row][col] xor result[0]!![row][col]
            }
        }

        for (blockIndex in 1 until result.size) {
            val next = copyMatrix(result[blockIndex]!!)
            transformBlock(result[blockIndex]!!)
            val block = result[blockIndex]!!
            for (row in block.indices) {
                for (col in 0 until block[0].size) {
                    block[row][col] = block[row][col] xor previous[row][col]
                    next[row][col] = next[row][col] xor block[row][col]
                }
            }
            previous = next
        }

        val output = ByteArray(cleartext3.size)
        for (blockIndex in result.indices) {
            val columnMajor = IntArray(16)
            // Reads the matrix column by column, reversing the layout that toMatrix built.
            for (col in 0 until result[0]!!.size) {
                for (row in 0 until result[0]!![0].size) {
                    columnMajor[col * 4 + row] = result[blockIndex]!![row][col]
                }
            }
            System.arraycopy(toBytes(columnMajor), 0, output, blockIndex * 16, columnMajor.size)
        }
        // The last byte holds the number of padding bytes to drop
        val trimmed = ByteArray(output.size - output[output.size - 1])
        // For example, a 32-byte output ending in 0x04 keeps its first 28 bytes.
        System.arraycopy(output, 0, trimmed, 0, trimmed.size)
        // Discards the expanded schedule; the next call re-expands it at its start.
        keyWords = IntArray(44)
        return trimmed
    }

    /**
     * With a 4-word key, words 0 to 3 copy the key. Every fourth word after that mixes in a
     * rotated, substituted word and a round constant, and each other word XORs the word four back
     * with the previous one.
     */
    fun expandKey(keyInts: IntArray) {
        keyWords = IntArray(44)
        for (i in keyWords!!.indices) {
            if (i < keyInts.size) {
                keyWords!![i] = keyInts[i]
            } else if (i % keyInts.size == 0) {
                // Rotates left by one byte, e.g. 0x0A0B0C0D becomes 0x0B0C0D0A.
                val rotated = (keyWords!![i - 1] shl 8) or (keyWords!![i - 1] ushr 24)
                keyWords!![i] = keyWords!![i - keyInts.size]
                keyWords!![i] = keyWords!![i] xor substituteWord(rotated)
                // With a 4-word key, word 4 uses expTable[0] and word 40 uses expTable[9].
                keyWords!![i] = keyWords!![i] xor expTable[i / keyInts.size - 1]
            } else {
                keyWords!![i] = keyWords!![i - keyInts.size] xor keyWords!![i - 1]
            }
        }
    }

    /**
     * values[i] goes to row i % 4, column i / 4, so bytes 0 to 3 fill column 0 and index 5 lands
     * at row 1, column 1.
     */
    fun toMatrix(values: IntArray): Array<IntArray> {
        val arr = Array(4) { IntArray(4) }
        for (i in values.indices) {
            arr[i % 4][i / 4] = values[i]
        }
        return arr
    }

    fun copyMatrix(matrix: Array<IntArray>): Array<IntArray> {
        val arr = Array(matrix.size) { IntArray(matrix[0].size) }
        for (row in matrix.indices) {
            for (col in 0 until matrix[0].size) {
                arr[row][col] = matrix[row][col]
            }
        }
        return arr
    }

    fun xorRoundKey(result2: Array<IntArray>, round: Int) {
        for (row in result2.indices) {
            for (col in 0 until result2[0].size) {
                // Column c of round r reads word r * 4 + c, and row 0 takes its top byte via the
                // 24 - 8 * row shift. Round 10, column 2 reads keyWords[42].
                val keyByte =
                    (keyWords!![round * result2[0].size + col] shr (8 * (result2.size - 1) - 8 * row)) and 0xff
                result2[row][col] = result2[row][col] xor keyByte
            }
        }
    }

    /**
     * Follows the inverse cipher order: round key 10 first, nine full rounds counting down, then a
     * last round without column mixing.
     */
    fun transformBlock(matrix: Array<IntArray>) {
        xorRoundKey(matrix, 10)
        var round = 9
        while (round > 0) {
            rotateRows(matrix)
            applyInvSBox(matrix)
            xorRoundKey(matrix, round)
            substituteRound(matrix)
            round--
        }
        // Byte substitution and row rotation commute, so this order differs from the loop yet
        // gives the same result.
        applyInvSBox(matrix)
        rotateRows(matrix)
        // round is 0 here after the loop, so the original key words 0 to 3 are applied last.
        xorRoundKey(matrix, round)
    }

    // Inverse column mixing with the factor tables 14, 11, 13 and 9
    fun substituteRound(matrix: Array<IntArray>) {
        // All four new values come from the old column before any write, so no input is
        // overwritten mid-column.
        for (col in 0 until matrix[0].size) {
            val row0 = roundKeys[14]!![matrix[0][col]] xor roundKeys[11]!![matrix[1][col]] xor
                    roundKeys[13]!![matrix[2][col]] xor roundKeys[9]!![matrix[3][col]]
            val row1 = roundKeys[9]!![matrix[0][col]] xor roundKeys[14]!![matrix[1][col]] xor
                    roundKeys[11]!![matrix[2][col]] xor roundKeys[13]!![matrix[3][col]]
            val row2 = roundKeys[13]!![matrix[0][col]] xor roundKeys[9]!![matrix[1][col]] xor
                    roundKeys[14]!![matrix[2][col]] xor roundKeys[11]!![matrix[3][col]]
            val row3 = roundKeys[11]!![matrix[0][col]] xor roundKeys[13]!![matrix[1][col]] xor
                    roundKeys[9]!![matrix[2][col]] xor roundKeys[14]!![matrix[3][col]]
            matrix[0][col] = row0
            matrix[1][col] = row1
            matrix[2][col] = row2
            matrix[3][col] = row3
        }
    }

    fun applyInvSBox(matrix: Array<IntArray>) {
        for (i in matrix.indices) {
            for (col in 0 until matrix[i].size) {
                val value = matrix[i][col]
                // Indexing needs values from 0 to 255, which toInts guarantees by masking.
                matrix[i][col] = invSBox[value shr 4][value and 0xf]
            }
        }
    }

    /**
     * Applies sBox to each of the four bytes separately; in this code only expandKey calls it.
     */
    fun substituteWord(word: Int): Int {
        val byte0 = (word shr 24) and 0xff
        val byte1 = (word shr 16) and 0xff
        val byte2 = (word shr 8) and 0xff
        val byte3 = word and 0xff
        return (sBox[byte0 shr 4][byte0 and 0xf] shl 24) or
                (sBox[byte1 shr 4][byte1 and 0xf] shl 16) or
                (sBox[byte2 shr 4][byte2 and 0xf] shl 8) or
                sBox[byte3 shr 4][byte3 and 0xf]
    }

    fun toInts(bArr: ByteArray): IntArray {
        val iArr = IntArray(bArr.size)
        for (i in bArr.indices) {
            // Byte.toInt sign-extends, so byte 0xF0 would be -16; the mask gives 240.
            iArr[i] = bArr[i].toInt() and 0xff
        }
        return iArr
    }

    fun toBytes(iArr: IntArray): ByteArray {
        val bArr = ByteArray(iArr.size)
        for (i in iArr.indices) {
            // toByte keeps the low 8 bits, and the values here are already 0 to 255.
            bArr[i] = iArr[i].toByte()
        }
        return bArr
    }

    // Rotates row i right by i positions
    fun rotateRows(matrix: Array<IntArray>) {
        for (i in matrix.indices) {
            val source = matrix[i]
            val iArr = IntArray(source.size)
            for (col in source.indices) {
                // Column c moves to (c + i) % 4, so row 1 [a, b, c, d] becomes [d, a, b, c]. The %
                // 4 fixes the width at four columns.
                iArr[(col + i) % 4] = source[col]
            }
            matrix[i] = iArr
        }
    }

    // Multiplication in GF(2^8) with the reduction polynomial 0x11b
    fun gfMultiply(factor: Int, value: Int): Int {
        // Shift-and-add: for each low bit of factor, XOR in the current multiple, then double it
        // modulo 0x11b. For gfMultiply(2, 0x80), the second bit adds 0x100 xor 0x11b = 0x1b.
        var remaining = factor
        var multiple = value
        var product = 0
        for (bit in 0 until 8) {
            if ((remaining and 1) != 0) {
                product = product xor multiple
            }
            remaining = remaining shr 1
            var reduction = 0
            // Only doubling a byte with its high bit set passes 8 bits, and XOR with 0x11b brings
            // it back below 0x100.
            if ((multiple and 0x80) != 0) {
                reduction = 0x11b
            }
            multiple = (multiple shl 1) xor reduction
        }
        return product
    }
}
