/*
 * Holds the state for a code-entry form and renders GenericCodeInsertion from it. Callers change
 * the form through the setters, and because the fields are Compose MutableState read inside
 * ProvideComposableContent, each change recomposes the form. Submit and scan taps go back through
 * the two constructor callbacks.
 */
package com.beltador.rechargearound.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import com.beltador.rechargearound.views.GenericCodeInsertion

class GenericCodeInsertionProvider(
    private val onCodeSubmitted: (String) -> Unit,
    private val onScanTapped: () -> Unit
) : ComposableProvider {

    val verified: MutableState<Boolean> = mutableStateOf(false)
    val code: MutableState<String> = mutableStateOf("")
    val hideKeyboard: MutableState<Boolean> = mutableStateOf(false)

    private val updateTrigger: MutableState<Int> = mutableStateOf(0)

    fun setVerified(value: Boolean) {
        verified.value = value
    }

    fun setCode(value: String) {
        code.value = value
        // Bumping the counter gives the view a new key on every call, even when the same code is
        // set twice.
        updateTrigger.value++
    }

    fun setHideKeyboard(value: Boolean) {
        hideKeyboard.value = value
    }

    @Composable
    override fun ProvideComposableContent() {
        GenericCodeInsertion(
            isValid = verified.value,
            onSubmit = onCodeSubmitted,
            onClick = onScanTapped,
            externalCode = code.value,
            hideKeyboard = hideKeyboard.value,
            key = updateTrigger.value
        )
    }
}
