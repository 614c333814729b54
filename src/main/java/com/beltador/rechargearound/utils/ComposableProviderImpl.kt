/*
 * Implements the provider with an empty body, so rendering it emits no UI.
 */
package com.beltador.rechargearound.utils

import androidx.compose.runtime.Composable

internal class ComposableProviderImpl : ComposableProvider {


    @Composable
    override fun ProvideComposableContent() {
    }
}
