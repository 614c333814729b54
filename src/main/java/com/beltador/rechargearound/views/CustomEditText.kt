/*
 * A single-line Compose text field whose text is held by the caller. It draws the caller's value
 * in a font loaded by name, uses the primary color for the cursor and selection, can uppercase
 * input, and shows a gray placeholder while the value is empty. Typing only appears once the
 * caller feeds the string from onValueChange back into value.
 */
package com.beltador.rechargearound.views

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.beltador.rechargearound.R
import com.beltador.rechargearound.utils.TypefaceUtils

@Composable
fun CustomEditText(
    value: String = "",
    placeholder: String = "",
    onValueChange: (String) -> Unit = {},
    modifier: Modifier = Modifier,
    textColor: Color = colorResource(id = R.color.colorBlack60),
    textSize: TextUnit = 14.sp,
    fontName: String = "plain",
    letterSpacing: TextUnit = 0.sp,
    keyboardOptions: KeyboardOptions = KeyboardOptions(),
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    allCaps: Boolean = false  // uppercases the entered text when true
) {
    // The font is looked up by fontName through the shared TypefaceUtils on every recomposition,
    // then wrapped in a one-font FontFamily for the text style.
    val context = LocalContext.current
    val typefaceUtils = TypefaceUtils.shared(context)
    val font = typefaceUtils.loadFont(fontName)
    val fontFamily = FontFamily(font)

    // The selection handles use the primary color, and the highlight uses that same color at alpha
    // 0.4.
    val customSelectionColors = TextSelectionColors(
        handleColor = colorResource(id = R.color.colorPrimary),
        backgroundColor = colorResource(id = R.color.colorPrimary).copy(alpha = 0.4f)
    )

    // Providing these colors here applies them only to the field inside this block.
    CompositionLocalProvider(LocalTextSelectionColors provides customSelectionColors) {
        // With allCaps, typing "ab" passes "AB" to onValueChange, and the field shows "AB" once
        // the caller stores it.
        BasicTextField(
            value = value,
            onValueChange = { newText ->
                val finalText = if (allCaps) newText.uppercase() else newText
                onValueChange(finalText)
            },
            modifier = modifier,
            textStyle = TextStyle(
                color = textColor,
                fontSize = textSize,
                fontFamily = fontFamily,
                letterSpacing = letterSpacing
            ),
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = true,
            cursorBrush = SolidColor(colorResource(id = R.color.colorPrimary)),
            decorationBox = { innerTextField ->
                Box(contentAlignment = Alignment.TopStart) {
                    // This checks the caller's value, so the placeholder hides as soon as the
                    // caller's state holds any character.
                    if (value.isEmpty()) {
                        CustomText(
                            text = placeholder,
                            color = Color.Gray
                        )
                    }
                    // This is drawn after the placeholder in the same top-start Box, so the text
                    // and cursor sit over it.
                    innerTextField()
                }
            }
        )
    }
}
