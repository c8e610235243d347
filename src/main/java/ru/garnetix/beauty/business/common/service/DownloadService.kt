/*
 * Downloads the file described by the ServerFile extra "file" with OkHttp, writes the body to that
 * file's directory, and reports progress and outcome through notification id 432. postProgress has
 * to run before finishPost or the error title, because it creates the notification manager and
 * builder that both reuse. If the app context is null, both stay null and every notify call is
 * skipped. On success the notification opens the saved file through a FileProvider content URI. On
 * an IOException its title shows the error message.
 */
package ru.garnetix.beauty.business.common.service

import android.app.IntentService
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import okhttp3.OkHttpClient
import okhttp3.Request
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.entity.ServerFile

class DownloadService : IntentService("DownloadService") {

    /**
     * Both created by postProgress and null until its first call.
     */
    private var notificationManager: NotificationManager? = null
    private var builder: NotificationCompat.Builder? = null
    private var serverFile: ServerFile? = null

    override fun onHandleIntent(intent: Intent?) {
        // Reset so a file from a previous intent is not reused when the extra is missing.
        serverFile = null
        if (intent != null) {
            serverFile = intent.getParcelableExtra("file")
        }
        val url = serverFile?.link ?: ""
        try {
            val req = Request.Builder().url(url).build()
            val client = OkHttpClient()
            val res = client.newCall(req).execute()
            res.use {
                if (!res.isSuccessful) throw IOException("Unexpected response " + res.code)
                // Full media type, e.g. "application/pdf"; any type when the header is missing.
                val fileType = res.body?.contentType()?.let { "${it.type}/${it.subtype}" } ?: "*/*"
                val ins: InputStream? = res.body?.byteStream()
                // The directory value is the destination file itself; a null one goes to the catch
                // branch.
                val dest = serverFile?.directory ?: throw IOException("No file to write " + serverFile?.fileName)
                // Shows the loading notification before any bytes are copied.
                postProgress()
                val out = FileOutputStream(dest)
                out.use {
                    ins.use {
                        // REPLACE_EXISTING lets Files.copy overwrite the empty file that the
                        // FileOutputStream above has just created.
                        Files.copy(ins, dest?.toPath(), StandardCopyOption.REPLACE_EXISTING)
                    }
                    out.flush()
                }
                out.close()
                finishPost(fileType, dest)
            }
        } catch (e: IOException) {
            e.printStackTrace()
            // Called here as well, so the error notice has a channel and builder even when the
            // failure came before the first progress notice.
            postProgress()
            builder?.setContentTitle(e.localizedMessage ?: e.toString())
            notificationManager?.notify(432, builder?.build())
        }
    }

    private fun finishPost(fileType: String, dest: File?) {
        builder?.setContentTitle(Beauty.getStr(R.string.loading_is_completed))
        // A content URI, read through the FileProvider with the permission granted below.
        val dataUri = FileProvider.getUriForFile(this, "$packageName.provider", dest!!)
        // From API 31 on, a PendingIntent must state its mutability.
        val pending = if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_IMMUTABLE else 0
        val intentOpen = Intent(Intent.ACTION_VIEW)
        val intent = Intent().apply {
            action = Intent.ACTION_VIEW
            setDataAndType(dataUri, dest?.extension)
        }
        // Lets the app that handles ACTION_VIEW read the content URI.
        intentOpen.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intentOpen.setDataAndType(dataUri, fileType)
        val pendingIntent: PendingIntent = PendingIntent.getActivity(this, 0, intentOpen, pending)
        builder?.setContentIntent(pendingIntent)
        notificationManager?.notify(432, builder?.build())
        Beauty.showToast(R.string.loading_is_completed)
    }

    private fun postProgress() {
        // Re-creating a channel with an id that already exists does not add a second channel.
        val channel = NotificationChannel(
            "garnetix_business_02",
            "garnetix_business_download_channel",
            NotificationManager.IMPORTANCE_DEFAULT
        )
        val context: Context? = Beauty.appContext
        if (context != null) {
            notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            builder = NotificationCompat.Builder(context, channel.id)
        }
        notificationManager?.createNotificationChannel(channel)
        builder?.setContentText(serverFile!!.fileName)
        builder?.setContentTitle(Beauty.getStr(R.string.file_loading))?.setSmallIcon(
            R.drawable.ic_stat_file_download
        )?.setAutoCancel(true)
        notificationManager?.notify(432, builder?.build())
    }
}
