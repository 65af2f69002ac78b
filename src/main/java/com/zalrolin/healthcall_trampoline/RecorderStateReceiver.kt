/*
 * Listens for the recorder-state broadcast and writes the reported value to the preference key
 * that MainActivity reads, so the next launch picks its mode from Healthcall's actual state rather
 * than its own guess.
 */
package com.zalrolin.healthcall_trampoline

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.content.edit

/**
 * Receives recorder state updates from Healthcall and persists them.
 */
class RecorderStateReceiver : BroadcastReceiver() {

    companion object {
        private const val ACTION_RECORDER_STATE = "com.zalrolin.healthcall.intent.CARE_AI_RECORDER_STATE"
        private const val EXTRA_IS_RECORDING = "extra_isRecording"
        private const val PREFS_NAME = "trampoline_prefs"
        private const val PREF_WAS_RECORDING = "was_recording"
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Any other action is ignored, leaving the stored flag unchanged.
        if (intent.action != ACTION_RECORDER_STATE) return

        // A missing extra counts as not recording, so MainActivity would next send "start".
        val isRecording = intent.getBooleanExtra(EXTRA_IS_RECORDING, false)

        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .edit {
                putBoolean(PREF_WAS_RECORDING, isRecording)
            }
    }
}
