/*
 * Turns images into data-URI Base64 strings and back, and tracks one image's crop for a setup
 * page. startCrop launches UCrop with a prefixed cache file as its target, and processCrop turns
 * the result's offset and size into croppedRect and encodes the crop. For a server image,
 * jsonBacking stores the Image and fromBase64 writes its cropped and full data to prefixed cache
 * files. showImg and buildImageForServer then read those files. showImg keeps the loaded drawable
 * until processCrop or jsonBacking clears it.
 */
package com.lorrolor.lorrolor.setup

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.Base64
import android.widget.ImageView

import androidx.core.net.toFile
import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.lorrolor.R
import com.lorrolor.lorrolor.ManagementApp
import com.lorrolor.lorrolor.setup.model.Image
import com.lorrolor.lorrolor.setup.model.Original
import com.yalantis.ucrop.UCrop
import com.zhihu.matisse.MimeType

import java.io.ByteArrayOutputStream
import java.io.File

import kotlin.io.writeBytes

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class Base64Builder(val prefix: String) {

  @Transient
  private val CROP_FILENAME_PREV = prefix + "cropped_prev"

  /**
   * Shared by UCrop's output and the decoded server crop, so a new crop overwrites the server
   * copy.
   */
  @Transient
  private val CROP_FILENAME = prefix + "cropped"

  /**
   * Decoded server original; buildImageForServer falls back to it when no image was picked.
   */
  @Transient
  private val FULL_FILENAME = prefix + "full"

  /*TEMP Data*/
  @Transient
  var croppedRect: Rect? = null

  /**
   * Last drawable Glide delivered; while set, showImg reuses it whatever the cropped flag says.
   */
  @Transient
  var croppedDrawable: Drawable? = null

  @Transient
  var croppedDone = false


  /**
   * Set by startCrop to the crop file, then replaced by UCrop's output in processCrop or by
   * fromBase64 for cropped data.
   */
  @Transient
  var croppedUri: Uri? = null

  @Transient
  var croppedUriPreview: Uri? = null


  /**
   * Source image picked for cropping, kept so the full original can be encoded later.
   */
  @Transient
  var fullImageUri: Uri? = null
  /**
   * Server Image from jsonBacking; when set, processCrop writes the new crop into it and showImg
   * loads from its data.
   */
  private var backing: Image? = null


  //region Start Crop
  fun startCrop(
    fragment: Fragment,
    uri: Uri,
    width: Int = 1000,
    height: Int = 1000,
    maxToo: Boolean = false
  ) {
    fullImageUri = uri
    val context = fragment.requireContext()
    // Deletes the previous crop before the same path is reused as UCrop's destination.
    if (croppedUri != null && croppedUri!!.toFile().exists()) croppedUri!!.toFile().delete()
    croppedUri = Uri.fromFile(File(context.cacheDir, CROP_FILENAME))
    // Aspect ratio is width:height, 1:1 for the defaults; maxToo also caps the result at width by
    // height pixels.
    val options = UCrop.of(uri, croppedUri!!).withAspectRatio(width.toFloat(), height.toFloat())
    if (maxToo) {
      options.withMaxResultSize(width, height)
    }
    // UCrop returns its result to the fragment; that result Intent is what processCrop reads.
    options.start(fragment.requireActivity(), fragment)
  }
//endregion

  //region Handle Crop
  fun processCrop(data: Intent): String {

    val uri = UCrop.getOutput(data)
    // Offsets default to 0 when the extras are missing.
    val x = data.getIntExtra(UCrop.EXTRA_OUTPUT_OFFSET_X, 0)
    val y = data.getIntExtra(UCrop.EXTRA_OUTPUT_OFFSET_Y, 0)

    // Example: offset 100,50 with a 400 by 300 output gives left 100, top 50, right 500, bottom
    // 350.
    croppedRect = Rect(
      x,
      y,
      UCrop.getOutputImageWidth(data) + x,
      UCrop.getOutputImageHeight(data) + y
    )

    croppedUri = uri
    croppedDrawable = null
    // With a backing Image the crop replaces its Base64 field and errors propagate; without one,
    // failures are printed and an empty string is returned.
    return if (backing != null) {
      backing!!.image = generateBase64(uri!!)
      backing!!.image
    } else {
      try {
        generateBase64(croppedUri!!)
      } catch (err: Throwable) {
        err.printStackTrace()
        ""
      }
    }
  }
//endregion

  //region Show Images
  fun showImg(iv: ImageView, cropped: Boolean, preview: Boolean = false) {
    // processCrop and jsonBacking clear this, so a new crop or image is loaded again.
    if (croppedDrawable != null) {
      iv.setImageDrawable(croppedDrawable)
    } else {
      // File names stay the same across crops, so skipping Glide's memory and disk caches makes
      // each load read the current file.
      Glide.with(iv)
        .load(
          if (backing != null) {
            // Rewrites the cache file from the backing data on every call and returns its Uri.
            fromBase64(backing!!.image, cropped)
          } else {
            if (cropped) croppedUri else fullImageUri
          }
        )
        .skipMemoryCache(true)
        .diskCacheStrategy(DiskCacheStrategy.NONE)
        .error(R.drawable.ic_profile)
        .addListener(object : RequestListener<Drawable> {
          override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
          ): Boolean {
            e?.printStackTrace()
            // Returning false lets Glide apply the error drawable.
            return false
          }

          override fun onResourceReady(
            resource: Drawable,
            model: Any?,
            target: Target<Drawable>,
            dataSource: DataSource?,
            isFirstResource: Boolean
          ): Boolean {
            croppedDrawable = resource
            // Sets the image on the main thread here; returning true tells Glide not to update the
            // target itself.
            MainScope().launch {
              iv.setImageDrawable(croppedDrawable)
            }
            return true
          }
        })
        .submit()
    }
  }
//endregion

  fun buildImageForServer(storedImgBounds: Rect): Image {
    // With nothing picked in this session, uses the prefixed cache files that fromBase64 wrote
    // from the server image.
    if (fullImageUri == null) {
      fullImageUri = Uri.fromFile(File(ManagementApp.instance.cacheDir, FULL_FILENAME))
    }
    if (croppedUri == null) {
      croppedUri = Uri.fromFile(File(ManagementApp.instance.cacheDir, CROP_FILENAME))
    }
    // A crop from processCrop takes precedence over the bounds passed in.
    croppedRect = if (croppedRect != null) {
      croppedRect
    } else {
      storedImgBounds
    }

    // Re-encodes both files; throws if either is missing or cannot be decoded.
    return Image(
      Original(),
      generateBase64(fullImageUri!!),
      generateBase64(croppedUri!!),
      croppedRect!!
    )
  }

  //region Utility
  fun jsonBacking(headerImage: Image?): Base64Builder {
    backing = headerImage
    // The crop and the drawable kept belong to the previous image.
    croppedRect = null
    croppedDrawable = null
    return this
  }



  /**
   * Opens the stream twice: the first pass decodes only bounds to get MIME type and size, since
   * that stream is consumed and cannot be rewound for the full decode.
   */
  fun generateBase64(uri: Uri): String {

    val inputStream = ManagementApp.instance.contentResolver.openInputStream(uri)
    val bOptions = BitmapFactory.Options()
    bOptions.inJustDecodeBounds = true
    BitmapFactory.decodeStream(inputStream, Rect(), bOptions)
    inputStream?.close()
    val newStream = ManagementApp.instance.contentResolver.openInputStream(uri)
    val bitmap = BitmapFactory.decodeStream(newStream)
    newStream?.close()
    val mimeType = bOptions.outMimeType

    val byteArrayOutputStream = ByteArrayOutputStream()
    // Accepts either a MIME string or a Matisse MimeType name. Any other type is re-encoded as
    // PNG; an undecodable image throws IllegalArgumentException.
    val compFormat: Bitmap.CompressFormat = when {
      mimeType == "image/jpeg" || mimeType == MimeType.JPEG.name -> {
        Bitmap.CompressFormat.JPEG
      }
      mimeType == "image/webp" || mimeType == MimeType.WEBP.name -> {
        Bitmap.CompressFormat.WEBP
      }

      mimeType == "image/png" || mimeType == MimeType.PNG.name -> {
        Bitmap.CompressFormat.PNG
      }
      mimeType == null -> throw IllegalArgumentException(bOptions.outMimeType)
      else -> Bitmap.CompressFormat.PNG
    }
    println(
      "${uri.lastPathSegment} " +
          "${bitmap.allocationByteCount} ${bOptions.outWidth} * ${bOptions.outHeight}"
    )
    // Quality 100; PNG ignores the quality value.
    bitmap.compress(compFormat, 100, byteArrayOutputStream)
    // Example: a JPEG gives "data:image/jpeg;base64," then the bytes; PNG output is always
    // labelled image/png whatever the source type.
    return String.format(
      BV_BASE64_FMH,
      if (compFormat == Bitmap.CompressFormat.PNG) "image/png" else bOptions.outMimeType
    ) + String(
      Base64.encode(byteArrayOutputStream.toByteArray(), Base64.NO_WRAP),
      Charsets.ISO_8859_1
    )
  }

  fun fromBase64(encodedImage: String, isCropped: Boolean): Uri {

    // Drops the data-URI header up to the first comma; a string without a comma is decoded whole.
    val binaryData = Base64.decode(encodedImage.substringAfter(','), Base64.DEFAULT)
    val finalName = if (isCropped) CROP_FILENAME else FULL_FILENAME
    val outfile = File(ManagementApp.instance.cacheDir, finalName)
    // Overwrites the crop or full file this builder wrote before.
    outfile.writeBytes(binaryData)
    val temp = Uri.fromFile(outfile)
    // Only the cropped copy updates croppedUri; fullImageUri is left unchanged.
    if (isCropped) croppedUri = temp
    return temp
  }
//endregion
}
