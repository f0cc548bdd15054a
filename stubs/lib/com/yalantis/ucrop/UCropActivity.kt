// Stand-in for the uCrop image cropping library (com.yalantis.ucrop), not the real library.
// Written for this app from its own calls; only the members the app uses are here.
package com.yalantis.ucrop

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Crops without asking: on create it decodes the source, takes the centred area with the
 * requested aspect ratio, scales it down to the maximum result size, writes it to the
 * destination (PNG when the source is a PNG, JPEG otherwise) and finishes with RESULT_OK, or
 * with [UCrop.RESULT_ERROR] and the Throwable.
 */
class UCropActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val result = try {
            crop(intent)
        } catch (t: Throwable) {
            setResult(UCrop.RESULT_ERROR, Intent().putExtra(UCrop.EXTRA_ERROR, t))
            finish()
            return
        }
        setResult(RESULT_OK, result)
        finish()
    }

    private fun crop(request: Intent): Intent {
        @Suppress("DEPRECATION")
        val source: Uri = request.getParcelableExtra(UCrop.EXTRA_INPUT_URI)
            ?: throw IllegalArgumentException("no source Uri")
        @Suppress("DEPRECATION")
        val destination: Uri = request.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI)
            ?: throw IllegalArgumentException("no destination Uri")
        val aspectX = request.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0f)
        val aspectY = request.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0f)
        val maxWidth = request.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0)
        val maxHeight = request.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0)

        // Size and type of the source.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        openSource(source).use { BitmapFactory.decodeStream(it, null, bounds) }
        val srcWidth = bounds.outWidth
        val srcHeight = bounds.outHeight
        if (srcWidth <= 0 || srcHeight <= 0) throw IOException("cannot decode $source as an image")

        // The centred area with the requested ratio, in source pixels.
        var cropWidth = srcWidth
        var cropHeight = srcHeight
        if (aspectX > 0f && aspectY > 0f) {
            val ratio = aspectX / aspectY
            if (srcWidth.toFloat() / srcHeight > ratio) {
                cropWidth = (srcHeight * ratio).roundToInt().coerceIn(1, srcWidth)
            } else {
                cropHeight = (srcWidth / ratio).roundToInt().coerceIn(1, srcHeight)
            }
        }
        val left = (srcWidth - cropWidth) / 2
        val top = (srcHeight - cropHeight) / 2

        // The output size: the crop, scaled down to fit the maximum size if one was given.
        var outWidth = cropWidth
        var outHeight = cropHeight
        if (maxWidth > 0 && maxHeight > 0 && (cropWidth > maxWidth || cropHeight > maxHeight)) {
            val scale = min(maxWidth.toFloat() / cropWidth, maxHeight.toFloat() / cropHeight)
            outWidth = (cropWidth * scale).roundToInt().coerceIn(1, maxWidth)
            outHeight = (cropHeight * scale).roundToInt().coerceIn(1, maxHeight)
        }

        // Decode, subsampled only as far as the output size allows.
        var sample = 1
        while (cropWidth / (sample * 2) >= outWidth && cropHeight / (sample * 2) >= outHeight) sample *= 2
        val decodeOptions = BitmapFactory.Options().apply { inSampleSize = sample }
        val decoded = openSource(source).use { BitmapFactory.decodeStream(it, null, decodeOptions) }
            ?: throw IOException("cannot decode $source as an image")

        // The crop area in decoded pixels.
        val sx = decoded.width.toFloat() / srcWidth
        val sy = decoded.height.toFloat() / srcHeight
        val dLeft = (left * sx).roundToInt().coerceIn(0, decoded.width - 1)
        val dTop = (top * sy).roundToInt().coerceIn(0, decoded.height - 1)
        val dWidth = max(1, (cropWidth * sx).roundToInt()).coerceAtMost(decoded.width - dLeft)
        val dHeight = max(1, (cropHeight * sy).roundToInt()).coerceAtMost(decoded.height - dTop)

        val cropped = Bitmap.createBitmap(decoded, dLeft, dTop, dWidth, dHeight)
        val output = if (cropped.width == outWidth && cropped.height == outHeight) cropped
        else Bitmap.createScaledBitmap(cropped, outWidth, outHeight, true)

        val format = if (bounds.outMimeType == "image/png") Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
        openDestination(destination).use { out ->
            if (!output.compress(format, 90, out)) throw IOException("cannot write the crop to $destination")
        }

        return Intent()
            .putExtra(UCrop.EXTRA_OUTPUT_URI, destination)
            .putExtra(UCrop.EXTRA_OUTPUT_IMAGE_WIDTH, output.width)
            .putExtra(UCrop.EXTRA_OUTPUT_IMAGE_HEIGHT, output.height)
            .putExtra(UCrop.EXTRA_OUTPUT_OFFSET_X, left)
            .putExtra(UCrop.EXTRA_OUTPUT_OFFSET_Y, top)
    }

    private fun openSource(uri: Uri) =
        if (uri.scheme == null || uri.scheme == "file") File(uri.path ?: "").inputStream()
        else contentResolver.openInputStream(uri) ?: throw FileNotFoundException("cannot open $uri")

    private fun openDestination(uri: Uri): OutputStream =
        if (uri.scheme == null || uri.scheme == "file") {
            val file = File(uri.path ?: throw FileNotFoundException("no path in $uri"))
            file.parentFile?.mkdirs()
            FileOutputStream(file)
        } else {
            contentResolver.openOutputStream(uri) ?: throw FileNotFoundException("cannot open $uri")
        }
}
