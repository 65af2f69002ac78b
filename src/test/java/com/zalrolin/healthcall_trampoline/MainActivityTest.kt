package com.zalrolin.healthcall_trampoline

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("trampoline_prefs", 0)

    private fun launch() = Robolectric.buildActivity(MainActivity::class.java,
        app.packageManager.getLaunchIntentForPackage(app.packageName)!!).setup().get()

    private fun recording() = prefs.getBoolean("was_recording", false)

    /**
     * Joins action, data and flags into one string so a whole intent compares against
     * healthcallOpened; it is null when no activity was started.
     */
    private fun sent() = shadowOf(app).nextStartedActivity?.run { "$action $data $flags" }

    private fun healthcallOpened(mode: String) =
        "${Intent.ACTION_VIEW} healthcall://careai?mode=$mode ${Intent.FLAG_ACTIVITY_NEW_TASK}"

    @Test
    fun firstLaunchStartsRecordingAtOnce() {
        assertTrue(launch().isFinishing)
        assertEquals(healthcallOpened("start"), sent())
        assertTrue(recording())
    }

    @Test
    fun launchWhileRecordingShowsTheRecorderAfterTheDelay() {
        // commit writes the flag synchronously, so it is stored before launch reads it.
        prefs.edit().putBoolean("was_recording", true).commit()
        val activity = launch()
        // Null here proves "show" is not sent at once.
        assertNull(sent())
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        assertEquals(healthcallOpened("show"), sent())
        assertTrue(activity.isFinishing && !recording())
    }

    @Test
    fun missingHealthcallIsToldInAToast() {
        // Makes startActivity fail when nothing resolves the intent, as if Healthcall were absent.
        shadowOf(app).checkActivities(true)
        assertTrue(launch().isFinishing)
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Failed to start Healthcall: "))
        assertTrue(!recording())
    }

    @Test
    fun stateBroadcastCorrectsTheNextMode() {
        val state = Intent("com.zalrolin.healthcall.intent.CARE_AI_RECORDER_STATE").setPackage(app.packageName)
        prefs.edit().putBoolean("was_recording", true).commit()
        // With no extra_isRecording, the broadcast clears the flag.
        app.sendBroadcast(state)
        ShadowLooper.idleMainLooper()
        assertTrue(!recording())
        // With the extra set to true, the flag is set again, so the next launch uses "show".
        app.sendBroadcast(state.putExtra("extra_isRecording", true))
        ShadowLooper.idleMainLooper()
        launch()
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        assertEquals(healthcallOpened("show"), sent())
    }
}
