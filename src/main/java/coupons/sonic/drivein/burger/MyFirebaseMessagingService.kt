/*
 * Handles Firebase Cloud Messaging callbacks: it stores each new registration token in default
 * shared preferences and turns incoming messages into a system notification that opens
 * MainActivity. Title and text are read from the data payload keys "title" and "message", not from
 * a notification payload. On Android O and later the channel is created before posting, which
 * needs the notificationManager field set first.
 */
package coupons.sonic.drivein.burger

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.RingtoneManager
import android.os.Build
import android.preference.PreferenceManager
import android.support.annotation.RequiresApi
import android.support.v4.app.NotificationCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import java.net.HttpURLConnection
import java.net.URL

class MyFirebaseMessagingService : FirebaseMessagingService() {
    private var notificationManager: NotificationManager? = null


    companion object {
        /**
         * Every message is posted under this one id, so a new notification replaces the one still
         * shown instead of stacking.
         */
        private val NOTIFACTION_ID = 321
        /**
         * Must match the channel created in setupChannels for notifications to appear on Android O
         * and later.
         */
        private val CHANNEL_ID = "coupan_channel_id"

    }


    /**
     * Saved under Constant.FIREBASE_TOKEN; apply writes asynchronously, and a later token
     * overwrites the earlier one.
     */
    override fun onNewToken(token: String) {
        val preferences = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        preferences.edit().putString(Constant.FIREBASE_TOKEN,token).apply()
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val notificationIntent = Intent(this, MainActivity::class.java)
        // CLEAR_TOP removes any activities above an existing MainActivity in the task instead of
        // stacking a new copy on top.
        notificationIntent.addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // FLAG_ONE_SHOT lets this pending intent fire only once; request code 0 is reused for
        // every message.
        val pendingIntent = PendingIntent.getActivity(
                this, 0,
                notificationIntent,
                PendingIntent.FLAG_ONE_SHOT)

        val defaultSoundUri = RingtoneManager.getDefaultUri(
                RingtoneManager.TYPE_NOTIFICATION)

        // Assigned before setupChannels, which reads this field and skips channel creation when it
        // is null.
        notificationManager = getSystemService(
                Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setupChannels()
        }
        val notificationCompat = NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)

        val data = remoteMessage.data
        // A missing key gives a null title or text; the big-picture style carries only the message
        // as summary, with no picture set.
        val notificationBuilder = notificationCompat
                .setContentTitle(data["title"])
                .setStyle(
                        NotificationCompat.BigPictureStyle()
                                .setSummaryText(data["message"])
                )
                .setContentText(data["message"])

                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)


        notificationManager!!.notify(NOTIFACTION_ID, notificationBuilder.build())


    }

    /**
     * Blocks while downloading. Exceptions such as a malformed URL, a network error or a call on
     * the main thread are printed and give null, and decodeStream also returns null for data it
     * cannot decode.
     */
    fun getBitmapfromUrl(imageUrl: String): Bitmap? {
        return try {
            val url = URL(imageUrl)
            val connection = url
                    .openConnection() as HttpURLConnection
            connection.setDoInput(true)
            connection.connect()
            val input = connection.getInputStream()
            BitmapFactory.decodeStream(input)

        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private fun setupChannels() {
        val adminChannelName: CharSequence = getString(R.string.notifications_channel_name)
        val adminChannelDescription = getString(R.string.notifications_channel_description)

        // Runs for every message; recreating an existing channel id leaves its importance as first
        // set and only updates its name and description.
        val adminChannel = NotificationChannel(CHANNEL_ID, adminChannelName, NotificationManager.IMPORTANCE_LOW)
        adminChannel.description = adminChannelDescription
        adminChannel.enableLights(true)
        adminChannel.lightColor = Color.RED
        adminChannel.enableVibration(true)
        if (notificationManager != null) {
            notificationManager!!.createNotificationChannel(adminChannel)
        }
    }
}
