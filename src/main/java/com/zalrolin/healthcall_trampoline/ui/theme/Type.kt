/*
 * Material 3 typography left at all of its library defaults.
 */
package com.zalrolin.healthcall_trampoline.ui.theme

import androidx.compose.material3.Typography

val Typography = Typography()
