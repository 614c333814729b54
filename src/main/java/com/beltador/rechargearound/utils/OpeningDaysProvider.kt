/*
 * Renders a fixed opening schedule and a nullable openNow text with OpeningDays. Both are plain
 * fields set at construction, so new values need a new provider.
 */
package com.beltador.rechargearound.utils

import androidx.compose.runtime.Composable

import com.beltador.rechargearound.models.OpeningSchedules
import com.beltador.rechargearound.views.OpeningDays

class OpeningDaysProvider(
    val openingSchedules: OpeningSchedules,
    val openNow: String?
) : ComposableProvider {

    @Composable
    override fun ProvideComposableContent() {
        OpeningDays(openingSchedules, openNow)
    }
}
