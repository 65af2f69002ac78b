/*
 * Renders HealthcallTrampolineTheme inside a Robolectric activity and compares the primary,
 * secondary and tertiary colors it exposes with the fixed trios from Color.kt.
 */
package com.zalrolin.healthcall_trampoline.ui.theme

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ThemeTest {

    /**
     * Copies the colors out of the composition into a captured var, which is read once setContent
     * returns.
     */
    private fun colors(darkTheme: Boolean, dynamicColor: Boolean): List<Any> {
        var colors = listOf<Any>()
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            HealthcallTrampolineTheme(darkTheme, dynamicColor) {
                colors = MaterialTheme.colorScheme.run { listOf(primary, secondary, tertiary) }
            }
        }
        return colors
    }

    @Test
    fun fixedSchemesFollowDarkThemeAndDynamicColorsReplaceThem() {
        assertEquals(listOf(Purple80, PurpleGrey80, Pink80), colors(darkTheme = true, dynamicColor = false))
        val light = listOf(Purple40, PurpleGrey40, Pink40)
        assertEquals(light, colors(darkTheme = false, dynamicColor = false))
        // Only inequality is asserted, so any scheme except the fixed light trio passes.
        assertNotEquals(light, colors(darkTheme = false, dynamicColor = true))
    }
}
