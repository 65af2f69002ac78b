/*
 * Toggles a recorder in Healthcall through a deep link. It reads the remembered recording state,
 * sends "start" when idle or "show" otherwise, flips the stored flag in advance, then closes
 * itself. The flag lives in the same preference file and key that RecorderStateReceiver overwrites
 * with the reported state.
 */
package com.zalrolin.healthcall_trampoline

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.core.content.edit

class MainActivity : ComponentActivity() {

    private val prefs by lazy {
        getSharedPreferences("trampoline_prefs", MODE_PRIVATE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // État actuel connu (false au premier lancement)
        val wasRecording = prefs.getBoolean("was_recording", false)

        // For example, false (including the first launch) gives "start", and true gives "show".
        val nextMode = if (!wasRecording) "start" else "show"

        val uri = Uri.parse("healthcall://careai").buildUpon()
            .appendQueryParameter("mode", nextMode)
            .build()

        val intent = Intent(Intent.ACTION_VIEW, uri).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        // On suppose que cette commande va inverser l'état d'enregistrement
        // Mais si c'était une erreur, Healthcall nous enverra un feedback
        prefs.edit { putBoolean("was_recording", !wasRecording) }

        val launch = {
            try {
                startActivity(intent)
            } catch (e: Exception) {
                Log.e("Trampoline", "Failed to start Healthcall", e)
                // If the launch fails, the flag goes back to its prior value, so the next tap
                // sends the same mode again.
                prefs.edit { putBoolean("was_recording", wasRecording) }
                Toast.makeText(this, "Failed to start Healthcall: ${e.message}", Toast.LENGTH_LONG).show()
            }
            finish()
        }

        // Only the "show" path waits 300 ms on the main looper before launching, and "start"
        // launches at once; finish() runs after the launch attempt in both cases.
        if (nextMode == "show") {
            Handler(Looper.getMainLooper()).postDelayed({ launch() }, 300)
        } else {
            launch()
        }
    }
}
