/*
 * Encodes a string into a Data Matrix BitMatrix in one pass. Six mode encoders, indexed by mode
 * number, consume the input through a shared EncoderContext and hand off to each other through its
 * newEncoding field. The codewords are then padded to the chosen symbol's capacity and given
 * Reed-Solomon error correction, which is interleaved across blocks for larger symbols. Next they
 * are placed into a module grid, framed with finder and timing patterns per data region, and
 * scaled into a 200-module square, or kept at native size when the symbol is larger. Each step
 * reads sizes fixed by the one before it. The companion holds a separate exception filter.
 */
package app.barcode

import app.ui.widgets.AsciiEncoder
import cj.Base256Encoder
import cj.C40Encoder
import cj.DefaultPlacement
import cj.EdifactEncoder
import cj.Encoder
import cj.EncoderContext
import cj.ErrorCorrection
import cj.SymbolInfo
import cj.SymbolShapeHint
import cj.TextEncoder
import cj.X12Encoder
import java.util.EnumMap
import java.util.concurrent.CancellationException
import kotlin.math.max
import kotlin.math.min
import q30.AbortSignal
import q30.InterruptSignal
import com.google.zxing.BarcodeFormat
import com.google.zxing.Dimension
import com.google.zxing.EncodeHintType
import com.google.zxing.Writer
import com.google.zxing.common.BitMatrix

public class DataMatrixWriter : Writer {

    /**
     * Throws IllegalArgumentException for empty contents, for any format other than DATA_MATRIX,
     * or when the padded codewords do not fill the symbol that SymbolInfo.lookup returns.
     */
    override fun encode(
        contents: String,
        format: BarcodeFormat,
        hints: EnumMap<EncodeHintType, *>
    ): BitMatrix {
        if (contents.isEmpty()) throw IllegalArgumentException("Found empty contents")

        if (format !== BarcodeFormat.DATA_MATRIX)
            throw IllegalArgumentException("Can only encode DATA_MATRIX, but got $format")

        // An absent hint reads as null, so the shape falls back to FORCE_NONE and minSize and
        // maxSize stay null.
        val shape = (hints[EncodeHintType.DATA_MATRIX_SHAPE] as SymbolShapeHint?)
            ?: SymbolShapeHint.FORCE_NONE

        val minSize = hints[EncodeHintType.MIN_SIZE] as Dimension?
        val maxSize = hints[EncodeHintType.MAX_SIZE] as Dimension?

        // 1. step: Data encodation
        val encodingState = arrayOf<Encoder>(
            AsciiEncoder(), C40Encoder(), TextEncoder(), X12Encoder(), EdifactEncoder(), Base256Encoder()
        )

        val context = EncoderContext(contents).also {
            it.shape = shape
            it.minSize = minSize
            it.maxSize = maxSize
        }

        if (contents.startsWith("") && contents.endsWith("")) {
            context.writeCodeword('\u00ec')
            context.skipAtEnd = 2
            context.pos += 7
        } else if (contents.startsWith("") && contents.endsWith("")) {
            context.writeCodeword('\u00ed')
            context.skipAtEnd = 2
            context.pos += 7
        }

        // Index into encodingState, starting with ASCII. Each encode call consumes input and may
        // set newEncoding to another index, which is taken once and then reset to -1 so later
        // passes do not switch again.
        var currentEncodingState = 0
        while (context.hasMoreCharacters()) {
            encodingState[currentEncodingState].encode(context)
            val newMode = context.newEncoding
            if (newMode >= 0) {
                context.newEncoding = -1
                currentEncodingState = newMode
            }
        }

        val codewords = context.codewords
        val currentSize: Int = codewords.length

        // Picks the symbol for the current codeword count, and its dataCapacity is the total the
        // padding must reach. For example, 10 ASCII-mode codewords in a 12-codeword symbol get
        // 0x81 and then one pseudo-random pad.
        context.updateSymbolInfo(currentSize)
        val dataCapacity = context.symbolInfo.dataCapacity

        // step 2: padding
        if (currentSize < dataCapacity) {
            // Indexes 0, 4 and 5 are the ASCII, EDIFACT and Base256 encoders, which need no unlatch
            if ((currentEncodingState != 0) &&
                    (currentEncodingState != 4) &&
                    (currentEncodingState != 5)) {
                context.writeCodeword('\u00fe')
            }
        }

        // The first pad codeword is 0x81 unscrambled; only the pads after it depend on position.
        if (codewords.length < dataCapacity) {
            codewords.append(0x81.toChar())
        }

        while (codewords.length < dataCapacity) {
            // Pseudo-random pad codeword derived from its position
            val pseudoRandom = (codewords.length + 1) * 149 % 253
            // The pad lands in 130..254 or wraps lower. With 3 codewords written, (4*149)%253 =
            // 90, so the pad is 220. With 4 written, the result is 239, and 239+130 > 254, so the
            // pad is 239-124 = 115.
            var padVal = pseudoRandom + 130
            if (padVal > 254) {
                padVal = pseudoRandom - 124
            }
            codewords.append(padVal.toChar())
        }

        // step 3: ECC
        val dataCodewords = codewords.toString()
        // Looks the symbol up again from the final length. Padding stopped exactly at the earlier
        // capacity, so a different capacity here means the two lookups disagree and encoding
        // fails.
        val symbolInfo = SymbolInfo.lookup(dataCodewords.length, shape, minSize, maxSize)
        val symbolDataCapacity = symbolInfo.dataCapacity
        if (dataCodewords.length != symbolDataCapacity) {
            throw IllegalArgumentException("The number of codewords does not match the selected symbol")
        }
        val errorCodewords = symbolInfo.errorCodewords
        val eccBuilder = StringBuilder(symbolDataCapacity + errorCodewords)
        eccBuilder.append(dataCodewords)
        val blockCount = symbolInfo.interleavedBlockCount
        if (blockCount == 1) {
            eccBuilder.append(ErrorCorrection.createECCBlock(errorCodewords, dataCodewords))
        } else {
            // Grows the builder to its full data-plus-ECC length so that setCharAt below can fill
            // the ECC slots out of order.
            eccBuilder.setLength(eccBuilder.capacity())
            val dataSizes = IntArray(blockCount)
            val errorSizes = IntArray(blockCount)
            val startPos = IntArray(blockCount)
            for (i in 0 until blockCount) {
                dataSizes[i] = symbolInfo.getDataLengthForInterleavedBlock(i + 1)
                errorSizes[i] = symbolInfo.rsBlockError
                startPos[i] = 0
                if (i > 0) {
                    startPos[i] = startPos[i - 1] + dataSizes[i]
                }
            }
            // Interleave the data codewords per block and spread each block's ECC back out
            for (block in 0 until blockCount) {
                val blockData = StringBuilder(dataSizes[block])
                // Block b takes data codewords b, b+blockCount, b+2*blockCount and so on. With 2
                // blocks, block 0 gets indexes 0, 2, 4 and block 1 gets 1, 3, 5.
                var dataIndex = block
                while (dataIndex < symbolDataCapacity) {
                    blockData.append(dataCodewords[dataIndex])
                    dataIndex += blockCount
                }
                val ecc = ErrorCorrection.createECCBlock(errorSizes[block], blockData.toString())
                // ECC codeword k of block b goes to symbolDataCapacity + b + k*blockCount, so the
                // blocks' ECC codewords alternate in the same pattern as the data.
                var eccIndex = block
                var eccPos = 0
                while (eccIndex < errorSizes[block] * blockCount) {
                    eccBuilder.setCharAt(symbolDataCapacity + eccIndex, ecc[eccPos])
                    eccIndex += blockCount
                    eccPos++
                }
            }
        }
        val codewordsWithEcc = eccBuilder.toString()

        // Step 4: transfer symbol char to modules
        val placement = DefaultPlacement(
            codewordsWithEcc,
            symbolInfo.horizontalDataRegions * symbolInfo.matrixWidth,
            symbolInfo.verticalDataRegions * symbolInfo.matrixHeight
        )
        val numRows = placement.numrows
        val numCols = placement.numcols
        val bits = placement.bits
        var pos = 0
        // The sweep starts at row 4, column 0, and pos counts the codewords placed so far.
        var row = 4
        var col = 0
        do {
            // Special corner cases
            if (row == numRows && col == 0) {
                placement.module(numRows - 1, 0, pos, 1)
                placement.module(numRows - 1, 1, pos, 2)
                placement.module(numRows - 1, 2, pos, 3)
                placement.module(0, numCols - 2, pos, 4)
                placement.module(0, numCols - 1, pos, 5)
                placement.module(1, numCols - 1, pos, 6)
                placement.module(2, numCols - 1, pos, 7)
                placement.module(3, numCols - 1, pos, 8)
                pos++
            }
            if (row == numRows - 2 && col == 0 && numCols % 4 != 0) {
                placement.module(numRows - 3, 0, pos, 1)
                placement.module(numRows - 2, 0, pos, 2)
                placement.module(numRows - 1, 0, pos, 3)
                placement.module(0, numCols - 4, pos, 4)
                placement.module(0, numCols - 3, pos, 5)
                placement.module(0, numCols - 2, pos, 6)
                placement.module(0, numCols - 1, pos, 7)
                placement.module(1, numCols - 1, pos, 8)
                pos++
            }
            if (row == numRows - 2 && col == 0 && numCols % 8 == 4) {
                placement.module(numRows - 3, 0, pos, 1)
                placement.module(numRows - 2, 0, pos, 2)
                placement.module(numRows - 1, 0, pos, 3)
                placement.module(0, numCols - 2, pos, 4)
                placement.module(0, numCols - 1, pos, 5)
                placement.module(1, numCols - 1, pos, 6)
                placement.module(2, numCols - 1, pos, 7)
                placement.module(3, numCols - 1, pos, 8)
                pos++
            }
            if (row == numRows + 4 && col == 2 && numCols % 8 == 0) {
                placement.module(numRows - 1, 0, pos, 1)
                placement.module(numRows - 1, numCols - 1, pos, 2)
                placement.module(0, numCols - 3, pos, 3)
                placement.module(0, numCols - 2, pos, 4)
                placement.module(0, numCols - 1, pos, 5)
                placement.module(1, numCols - 3, pos, 6)
                placement.module(1, numCols - 2, pos, 7)
                placement.module(1, numCols - 1, pos, 8)
                pos++
            }
            // Sweep upward diagonally over unset modules
            do {
                // Negative entries are unplaced, so modules already filled, and positions outside
                // the grid, are skipped; utah places codeword pos at (row, col).
                if (row < numRows && col >= 0 && bits[row * numCols + col] < 0) {
                    placement.utah(row, col, pos)
                    pos++
                }
                row -= 2
                col += 2
            } while (row >= 0 && col < numCols)
            row++
            col += 3
            // Sweep downward diagonally over unset modules
            do {
                if (row >= 0 && col < numCols && bits[row * numCols + col] < 0) {
                    placement.utah(row, col, pos)
                    pos++
                }
                row += 2
                col -= 2
            } while (row < numRows && col >= 0)
            // Moves to the start of the next upward sweep. The outer loop ends once both row and
            // column have passed the grid.
            row += 3
            col++
        } while (row < numRows || col < numCols)
        // Fixed pattern when the lower right corner is untouched
        if (bits[(numRows - 1) * numCols + numCols - 1] < 0) {
            bits[(numRows - 1) * numCols + numCols - 1] = 1
            bits[(numRows - 2) * numCols + numCols - 2] = 1
        }

        // Step 5: surround each data region with its finder and timing patterns
        val dataRegionColumnCount = symbolInfo.horizontalDataRegions
        val dataRegionRowCount = symbolInfo.verticalDataRegions
        val regionWidth = symbolInfo.matrixWidth
        val regionHeight = symbolInfo.matrixHeight
        val dataRegionWidth = (dataRegionColumnCount) * regionWidth
        val dataRegionHeight = (dataRegionRowCount) * regionHeight
        val symbolWidth = symbolInfo.symbolWidth
        // Each region row adds 2 lines, one for its top timing pattern and one for its bottom
        // finder. For example, one region 16 modules high gives 16 + 2 = 18 rows.
        val symbolHeight = dataRegionRowCount * regionHeight + 2 * dataRegionRowCount

        val symbol = Array(symbolHeight) { ByteArray(symbolWidth) }
        var symbolRow = 0
        for (y in 0 until dataRegionHeight) {
            // Above each region row, a timing line alternates 1, 0, 1 and so on, starting with a
            // set module at x = 0.
            if (y % regionHeight == 0) {
                for (x in 0 until symbolWidth) {
                    symbol[symbolRow][x] = (if (x % 2 == 0) 1 else 0).toByte()
                }
                symbolRow++
            }

            var symbolCol = 0
            for (x in 0 until dataRegionWidth) {
                if (x % regionWidth == 0) {
                    symbol[symbolRow][symbolCol] = 1
                    symbolCol++
                }
                symbol[symbolRow][symbolCol] = (if (bits[y * numCols + x] == 1.toByte()) 1 else 0).toByte()
                // After a region's last data column, a solid left finder column has already been
                // written, and here the region's right edge alternates with y, set on even rows.
                if (x % regionWidth == regionWidth - 1) {
                    symbol[symbolRow][symbolCol + 1] = (if (y % 2 == 0) 1 else 0).toByte()
                    symbolCol += 2
                } else {
                    symbolCol++
                }
            }

            // After a region's last row, a solid finder row is written below it and symbolRow
            // skips past it.
            if (y % regionHeight == regionHeight - 1) {
                for (x in 0 until symbolWidth) {
                    symbol[symbolRow + 1][x] = 1
                }
                symbolRow += 2
            } else {
                symbolRow++
            }
        }

        // Step 6: output the encoded message with a image matrix
        val quietZone = 200
        // For an 18x18 symbol, multiple = min(200/18, 200/18) = 11, and the padding is (200-198)/2
        // = 1 on each side. A symbol wider than 200 gives multiple 1.
        val qzWidth = max(quietZone, symbolWidth)
        val qzHeight = max(quietZone, symbolHeight)
        val multiple = min((qzWidth / symbolWidth), (qzHeight / symbolHeight))
        val leftPadding = (qzWidth - symbolWidth * multiple) / 2
        val topPadding = (qzHeight - symbolHeight * multiple) / 2

        val bitMatrix: BitMatrix
        val matrixX: Int
        val matrixY: Int
        // The 200-module square is used only when the symbol fits in both dimensions. Otherwise
        // the matrix is exactly the symbol's size, with no margin.
        if (quietZone >= symbolHeight && quietZone >= symbolWidth) {
            bitMatrix = BitMatrix(quietZone, quietZone)
            matrixX = leftPadding
            matrixY = topPadding
        } else {
            bitMatrix = BitMatrix(symbolWidth, symbolHeight)
            matrixX = 0
            matrixY = 0
        }

        // Clear the output, then scale every set module up to a multiple x multiple block
        val matrixBits = bitMatrix.bits
        for (i in matrixBits.indices) {
            matrixBits[i] = 0
        }
        var inputY = 0
        var outputY = matrixY
        while (inputY < symbolHeight) {
            var inputX = 0
            var outputX = matrixX
            while (inputX < symbolWidth) {
                if (symbol[inputY][inputX] == 1.toByte()) {
                    // Each set module becomes a multiple by multiple square whose top-left corner
                    // is its scaled position plus the padding.
                    bitMatrix.setRegion(outputX, outputY, multiple, multiple)
                }
                inputX++
                outputX += multiple
            }
            inputY++
            outputY += multiple
        }

        return bitMatrix
    }

    companion object {
        // Runs the action for cancellation-type exceptions and rethrows any other exception
        @JvmStatic
        fun handleCancellation(e: Exception, action: () -> Unit) {
            // The action runs only for the three listed types and only after the check, so a
            // rethrown exception never triggers it. In that case the caught exception is swallowed
            // rather than rethrown.
            if (e !is CancellationException && e !is InterruptSignal && e !is AbortSignal) {
                throw e
            }
            action()
        }
    }
}
