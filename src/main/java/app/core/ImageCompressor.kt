/*
 * Works out a file name for a Uri, loads an image URL into an ImageView with Glide, and re-encodes
 * an image Uri as a size-capped JPEG in the cache directory. compressImage decodes through Coil to
 * at most 1080x1080 with hardware bitmaps turned off. It then encodes at falling JPEG quality
 * until the bytes fit the limit or the quality floor is reached, and writes the last attempt to a
 * new cache file. The three functions share no state.
 */
package app.core

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.widget.ImageView
import coil.imageLoader
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.bumptech.glide.request.RequestOptions
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

object ImageCompressor {

    /**
     * Content URIs return the provider's display name from the first row at once. Otherwise, or
     * when the query gives no row, the text after the last '/' of the path is used:
     * "/a/b/photo.jpg" gives "photo.jpg". A null path gives null.
     */
    fun getFileName(context: Context, uri: Uri): String? {
        var result: String? = null
        
        // For content URIs, get the display name from the content provider
        if (uri.scheme == "content") {
            context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                val nameIndex = cursor.getColumnIndex(android.provider.OpenableColumns.DISPLAY_NAME)
                if (cursor.moveToFirst()) {
                    return cursor.getString(nameIndex)
                }
            }
        }
        
        // For file URIs or fallback, extract filename from path
        if (result == null) {
            result = uri.path
            val cut = result?.lastIndexOf('/')
            if (cut != null && cut != -1) {
                result = result?.substring(cut + 1)
            }
        }
        
        return result
    }

    @JvmStatic
    fun loadImage(context: Context, url: String?, imageView: ImageView) {
        val listener = RequestOptions()
        Glide.with(context).load(url).apply(listener).into(imageView)
    }

    suspend fun compressImage(context: Context, imageUri: Uri, quality: Int): File {
        val imageLoader = context.imageLoader
        val request = ImageRequest.Builder(context)
            .data(imageUri)
            .allowHardware(false)
            .size(1080, 1080)
            .build()
        // The request runs on the main dispatcher. The cast throws if Coil returns anything but a
        // SuccessResult, so a failed load ends in an exception rather than a file.
        val result = withContext(Dispatchers.Main.immediate) {
            imageLoader.execute(request)
        } as SuccessResult
        val bitmap = (result.drawable as BitmapDrawable).bitmap

        val outputFile = File(context.cacheDir, "compressed_${System.currentTimeMillis()}.jpg")

        var currentQuality = 90
        // Here quality is a size limit in KiB, not a JPEG quality: 200 gives 204800 bytes.
        val maxSizeInBytes = quality * 1024

        // Lower the JPEG quality step by step until the data fits the size limit
        var data: ByteArray
        // The quality tried goes 90, 85, …, 15, which is at most 16 passes. After the pass at 15
        // the value becomes 10 and the loop ends, so if even that encoding is too large, those
        // bytes are written anyway.
        do {
            val baos = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, currentQuality, baos)
            data = baos.toByteArray()
            currentQuality -= 5
        } while (data.size > maxSizeInBytes && currentQuality > 10)

        FileOutputStream(outputFile).use { stream ->
            stream.write(data)
        }

        return outputFile
    }
}
