/*
 * Carries out two native actions for ad content: building and launching a calendar insert intent
 * from event JSON, and downloading a picture to app storage before copying it into the shared
 * gallery. The calendar path runs on the caller's thread and reports JSON or missing-activity
 * failures through SdkEvents. The picture path runs in a GlobalScope IO coroutine and adds to the
 * gallery only when the save returns a path.
 */
package com.zentedor.mraid.nativefeature

import android.content.ActivityNotFoundException
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.provider.MediaStore

import com.zentedor.base.logging.MraidEvents
import com.zentedor.base.logging.SdkEvents

import java.io.File
import java.io.FileOutputStream
import java.net.MalformedURLException
import java.net.URL
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.json.JSONException
import org.json.JSONObject

object MraidNativeFeatureHelper {
    private const val CALENDAR_DESCRIPTION = "description"
    private const val CALENDAR_LOCATION = "location"
    private const val CALENDAR_SUMMARY = "summary"
    private const val CALENDAR_START = "start"
    private const val CALENDAR_END = "end"
    /**
     * Both patterns are tried for each date; a failed parse leaves the earlier value in place, so
     * whichever pattern parses a date last decides its time.
     */
    private val CALENDAR_DATE_FORMATS = arrayOf("yyyy-MM-dd'T'HH:mmXXX", "yyyy-MM-dd'T'HH:mm:ssXXX")
    private const val STORE_PICTURE_DATE_FORMAT = "yyyy-MM-dd-HHmmss"

    private val date: String
        get() = SimpleDateFormat(STORE_PICTURE_DATE_FORMAT, Locale.US).format(Date())

    fun createCalendarEvent(context: Context, eventJSON: String) {
        try {
            // Strips every backslash and unquotes braces so an object escaped inside a string
            // parses, e.g. "{\"start\":\"x\"}" becomes {"start":"x"}; backslashes inside values
            // are removed too.
            val sanitizedJson = eventJSON.replace("\\", "").replace("\"{", "{").replace("}\"", "}")
            val event = JSONObject(sanitizedJson)
            val description = event.optString(CALENDAR_DESCRIPTION, "Untitled")
            val location = event.optString(CALENDAR_LOCATION, "unknown")
            val summary = event.optString(CALENDAR_SUMMARY)
            // start is required, so a missing key throws JSONException, caught below with no
            // intent launched; end is optional and defaults to empty.
            val startDate = event.getString(CALENDAR_START)
            val endDate = event.optString(CALENDAR_END)

            // Zero means unparsed; only positive times are added as extras below.
            var startTime = 0L
            var endTime = 0L

            for (format in CALENDAR_DATE_FORMATS) {
                val simpleDate = SimpleDateFormat(format, Locale.US)
                try {
                    startTime = simpleDate.parse(startDate)?.time ?: 0L
                } catch (e: ParseException) { /* Ignore */ }
                try {
                    endTime = simpleDate.parse(endDate)?.time ?: 0L
                } catch (e: ParseException) { /* Ignore */ }
            }

            val intent = Intent(Intent.ACTION_INSERT)
                .setType("vnd.android.cursor.item/event")
                .putExtra("title", description)
                .putExtra("description", summary)
                .putExtra("eventLocation", location)

            if (startTime > 0) intent.putExtra("beginTime", startTime)
            if (endTime > 0) intent.putExtra("endTime", endTime)

            // If no installed app handles the insert, ActivityNotFoundException is caught below.
            context.startActivity(intent)
        } catch (e: JSONException) {
            SdkEvents.HandleException(e)
        } catch (e: ActivityNotFoundException) {
            SdkEvents.HandleException(e)
        }
    }

    fun storePicture(context: Context, url: String) {
        // The download runs off the main thread; storePicture returns at once and gives callers no
        // result.
        GlobalScope.launch(Dispatchers.IO) {
            val savedFilename = savePicture(context, url)
            savedFilename?.let {
                MraidEvents.PictureStoredSuccessfully(it)
                addPictureToGallery(context, it)
            }
        }
    }

    private fun savePicture(context: Context, url: String): String? {
        val filePath = File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "img_${date}.png")
        // An existing file with the same name, such as one saved earlier in the same second, is
        // replaced.
        if (filePath.exists()) filePath.delete()

        try {
            val pictureUrl = URL(url)
            // Only http and https URLs are fetched; any other scheme throws into the catch and
            // returns null.
            if (pictureUrl.protocol != "http" && pictureUrl.protocol != "https") {
                throw MalformedURLException("Unsupported picture URL scheme: ${pictureUrl.protocol}")
            }
            pictureUrl.openStream().use { input -> FileOutputStream(filePath).use { input.copyTo(it) } }
        } catch (exception: Exception) {
            SdkEvents.HandleException(exception)
            return null
        }
        return filePath.absolutePath
    }

    private fun addPictureToGallery(context: Context, filePath: String) {
        val contentValues = ContentValues().apply {
            put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis())
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
            put(MediaStore.Images.Media.DISPLAY_NAME, File(filePath).name)
            put(MediaStore.Images.ImageColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
        }

        // A null insert URI or output stream skips the copy; the app-storage file remains either
        // way.
        context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)?.let { uri ->
            context.contentResolver.openOutputStream(uri)?.use { output ->
                File(filePath).inputStream().use { it.copyTo(output) }
            }
        }
    }
}
