package com.taldevo.common.services.gif

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import java.io.ByteArrayOutputStream
import java.io.IOException

/**
 * Makes a looping animated GIF preview of a video: a few frames spread over its length, scaled to
 * fit size x size, in a fixed 6x6x6 colour palette.
 */
class GifEncoder(private val context: Context, private val video: Uri, private val size: Int) {
    companion object {
        private const val FRAME_COUNT = 10
        private const val FRAME_DELAY_CS = 50
        private const val LEVELS = 6
    }

    @Throws(IOException::class)
    fun encode(): ByteArray {
        val frames = readFrames()
        if (frames.isEmpty()) throw IOException("no frames in $video")
        val width = frames[0].width
        val height = frames[0].height
        val out = ByteArrayOutputStream()
        out.write("GIF89a".toByteArray())
        writeShort(out, width)
        writeShort(out, height)
        out.write(0xF7) // global colour table of 256 entries
        out.write(0)
        out.write(0)
        for (i in 0 until 256) {
            if (i < LEVELS * LEVELS * LEVELS) {
                out.write(i / (LEVELS * LEVELS) * 51)
                out.write(i / LEVELS % LEVELS * 51)
                out.write(i % LEVELS * 51)
            } else {
                out.write(ByteArray(3))
            }
        }
        // loop forever
        out.write(byteArrayOf(0x21, 0xFF.toByte(), 0x0B))
        out.write("NETSCAPE2.0".toByteArray())
        out.write(byteArrayOf(3, 1, 0, 0, 0))
        for (frame in frames) {
            val bitmap = if (frame.width == width && frame.height == height) frame
                else Bitmap.createScaledBitmap(frame, width, height, true)
            out.write(byteArrayOf(0x21, 0xF9.toByte(), 4, 0))
            writeShort(out, FRAME_DELAY_CS)
            out.write(0)
            out.write(0)
            out.write(0x2C)
            writeShort(out, 0)
            writeShort(out, 0)
            writeShort(out, width)
            writeShort(out, height)
            out.write(0)
            out.write(8)
            writeBlocks(out, lzw(indexPixels(bitmap)))
        }
        out.write(0x3B)
        return out.toByteArray()
    }

    private fun readFrames(): List<Bitmap> {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(context, video)
            val durationMs = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0
            return (0 until FRAME_COUNT).mapNotNull { i ->
                retriever.getFrameAtTime(durationMs * 1000 * i / FRAME_COUNT, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
                    ?.let { scale(it) }
            }
        } catch (e: RuntimeException) {
            throw IOException("can't read $video", e)
        } finally {
            retriever.release()
        }
    }

    private fun scale(frame: Bitmap): Bitmap {
        val factor = size.toFloat() / maxOf(frame.width, frame.height)
        if (factor >= 1) return frame
        return Bitmap.createScaledBitmap(
            frame, maxOf(1, (frame.width * factor).toInt()), maxOf(1, (frame.height * factor).toInt()), true
        )
    }

    private fun indexPixels(bitmap: Bitmap): ByteArray {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        return ByteArray(pixels.size) { i ->
            val p = pixels[i]
            val r = ((p shr 16 and 0xFF) * (LEVELS - 1) + 127) / 255
            val g = ((p shr 8 and 0xFF) * (LEVELS - 1) + 127) / 255
            val b = ((p and 0xFF) * (LEVELS - 1) + 127) / 255
            (r * LEVELS * LEVELS + g * LEVELS + b).toByte()
        }
    }

    /**
     * GIF's variable-width LZW with 8-bit symbols; the table is reset when it reaches 4096 codes.
     */
    private fun lzw(pixels: ByteArray): ByteArray {
        val clear = 256
        val end = 257
        val out = ByteArrayOutputStream()
        var bits = 0
        var bitCount = 0
        fun emit(code: Int, width: Int) {
            bits = bits or (code shl bitCount)
            bitCount += width
            while (bitCount >= 8) {
                out.write(bits and 0xFF)
                bits = bits ushr 8
                bitCount -= 8
            }
        }
        val table = HashMap<Int, Int>()
        var codeSize = 9
        var next = end + 1
        emit(clear, codeSize)
        var prefix = pixels[0].toInt() and 0xFF
        for (i in 1 until pixels.size) {
            val k = pixels[i].toInt() and 0xFF
            val key = (prefix shl 8) or k
            val code = table[key]
            if (code != null) {
                prefix = code
                continue
            }
            emit(prefix, codeSize)
            if (next == 4096) {
                emit(clear, codeSize)
                table.clear()
                next = end + 1
                codeSize = 9
            } else {
                if (next >= (1 shl codeSize)) codeSize++
                table[key] = next++
            }
            prefix = k
        }
        emit(prefix, codeSize)
        emit(end, codeSize)
        if (bitCount > 0) out.write(bits and 0xFF)
        return out.toByteArray()
    }

    private fun writeBlocks(out: ByteArrayOutputStream, data: ByteArray) {
        var offset = 0
        while (offset < data.size) {
            val length = minOf(255, data.size - offset)
            out.write(length)
            out.write(data, offset, length)
            offset += length
        }
        out.write(0)
    }

    private fun writeShort(out: ByteArrayOutputStream, value: Int) {
        out.write(value and 0xFF)
        out.write(value shr 8 and 0xFF)
    }
}
