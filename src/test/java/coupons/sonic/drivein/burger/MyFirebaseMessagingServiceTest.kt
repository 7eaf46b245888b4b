/*
 * Checks the messaging service. A new token goes into the default shared preferences under
 * FIREBASE_TOKEN. A data message with a title and a message becomes one notification that opens
 * MainActivity.
 */
package coupons.sonic.drivein.burger

import android.app.Notification
import android.app.NotificationManager
import android.preference.PreferenceManager

import com.google.firebase.messaging.RemoteMessage

import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class MyFirebaseMessagingServiceTest : AppTest() {

    @Test
    fun storesTheTokenAndPostsAMessageThatOpensTheMainScreen() {
        // The service is built and created through Robolectric, so it has a context for
        // preferences and notifications.
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        service.onNewToken("token-1")
        assertEquals("token-1", PreferenceManager.getDefaultSharedPreferences(app).getString(Constant.FIREBASE_TOKEN, null))

        service.onMessageReceived(RemoteMessage.Builder("sender@gcm.googleapis.com")
            .addData("title", "New deal").addData("message", "Shakes at half price").build())
        // single() fails unless exactly one notification has been posted.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("New deal", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Shakes at half price", notification.extras.getString(Notification.EXTRA_TEXT))
        // The notification's pending intent is read back through its shadow to find the activity
        // it starts.
        assertEquals(MainActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component!!.className)
    }
}
