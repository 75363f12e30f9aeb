/*
 * Uploads a new avatar in four steps inside one suspend call. It asks ChatSender for an upload
 * URL, file key and avatar URL for the current acid, compresses the chosen image, posts it as
 * multipart to that URL, then reports the avatar URL as complete. A failed step shows an error
 * toast and returns early. The view model's uploadState stays true for the whole run, and on
 * success its avatarUrl gets the new URL. A deque of cleanup lambdas, run in the finally block,
 * deletes the compressed file and clears uploadState on every exit.
 */
package app.profile

import android.content.Context
import android.net.Uri
import android.util.Log
import app.core.ImageCompressor
import app.core.ToastUtils
import app.core.UserSession
import com.norrivio.joyisland.R
import com.norrivio.joyisland.net.chat.ChatSender
import com.norrivio.joyisland.net.chat.request.getAvatarUploadUrl
import com.norrivio.joyisland.net.chat.request.uploadAvatarComplete
import com.norrivio.joyisland.net.chat.request.uploadImage
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class AvatarUploadTask(
    private val viewModel: AccountViewModel,
    private val appContext: Context,
    private val fileUri: Uri
) {
    suspend operator fun invoke() {
        // 收尾操作，结束时按添加的逆序执行
        val cleanups = ArrayDeque<() -> Unit>()
        try {
            Log.i("xmli", "Starting upload process")
            // 直接使用viewModel的状态管理
            viewModel.uploadState.value = true
            // Registered at once, so every later exit clears the flag, whether it is an early
            // return or a thrown exception.
            cleanups.addFirst { viewModel.uploadState.value = false }
            // 第一步：获取上传URL和平台返回的头像URL
            val acid = UserSession.getAcid() ?: ""
            Log.i("xmli", "Getting upload URL for acid: $acid")


            val (uploadInfo, uploadUrlError) = ChatSender.it.getAvatarUploadUrl(acid)
            if (uploadUrlError != null) {
                Log.e("xmli", "Failed to get upload URL: $uploadUrlError")
                ToastUtils.showErrorToast(com.bumptech.glide.AppContextProvider.getContext(), "获取上传地址失败")
                // The return still passes through finally, so uploadState goes back to false even
                // though nothing was compressed.
                return
            }

            val uploadUrl = uploadInfo.uploadUrl
            val fileKey = uploadInfo.fileKey
            val avatarUrl = uploadInfo.avatarUrl ?: ""
            val fileName = ImageCompressor.getFileName(appContext, fileUri)
            Log.i("xmli", "Upload URL: $uploadUrl, Avatar URL: $avatarUrl, File: $fileName")

            // 第二步：压缩图片
            val compressedFile = ImageCompressor.compressImage(appContext, fileUri, 200)
            // addFirst puts this ahead of the uploadState reset, so the file is deleted before the
            // flag drops; if compressImage throws, only the reset is queued.
            cleanups.addFirst { compressedFile.delete() }
            Log.i("xmli", "Compressed file size: ${compressedFile.length()} bytes")

            // 第三步：上传图片
            val fileBody = compressedFile.asRequestBody("image/jpeg".toMediaTypeOrNull())
            val filePart = MultipartBody.Part.createFormData("file", fileName, fileBody)

            // 准备键值对
            val keyValues = hashMapOf("key" to fileKey)
            // The map holds the single field "key", carrying fileKey from step one, with each
            // value wrapped as a text/plain part.
            val keyParts = keyValues.mapValues { (_, value) ->
                value!!.toRequestBody("text/plain".toMediaTypeOrNull())
            }

            Log.i("xmli", "Uploading image to server...")
            // Only the error is checked; the response value is discarded.
            val (_, uploadError) = ChatSender.it.uploadImage(uploadUrl, keyParts, filePart)

            if (uploadError != null) {
                Log.e("xmli", "Failed to upload image: $uploadError")
                ToastUtils.showErrorToastRes(com.bumptech.glide.AppContextProvider.getContext(), R.string.profile_upload_image_failed)
                return
            }

            // 第四步：完成上传
            Log.i("xmli", "Image uploaded successfully, completing upload...")
            val (_, completeError) = ChatSender.it.uploadAvatarComplete(acid, avatarUrl)

            if (completeError != null) {
                Log.e("xmli", "Failed to complete upload: $completeError")
                ToastUtils.showErrorToast(com.bumptech.glide.AppContextProvider.getContext(), "头像上传失败")
            } else {
                Log.i("xmli", "Upload completed successfully, avatar URL: $avatarUrl")
                // SettingsFragment collects non-null values of this flow and passes them to
                // ProfileUpdater.
                viewModel.avatarUrl.value = avatarUrl

                ToastUtils.showSuccessToast(com.bumptech.glide.AppContextProvider.getContext(), "头像上传成功")
            }
        } finally {
            // 执行所有收尾操作
            cleanups.forEach { it() }
        }
    }
}
