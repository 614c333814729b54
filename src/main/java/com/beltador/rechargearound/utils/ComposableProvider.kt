/*
 * Lets a holder render a piece of Compose UI without knowing which composable it draws.
 */
package com.beltador.rechargearound.utils

import androidx.compose.runtime.Composable

interface ComposableProvider {
    @Composable
    fun ProvideComposableContent()
}
