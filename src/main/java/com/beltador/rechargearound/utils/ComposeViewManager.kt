package com.beltador.rechargearound.utils

import androidx.compose.ui.platform.ComposeView

/**
 * Puts a provider's composable content into a ComposeView of a classic view layout.
 */
object ComposeViewManager {

    fun setComposableContent(composeView: ComposeView, provider: ComposableProvider) {
        composeView.setContent {
            provider.ProvideComposableContent()
        }
    }
}
