package com.beltador.rechargearound.views

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

import com.beltador.rechargearound.R
import com.beltador.rechargearound.utils.TypefaceUtils

/**
 * Defaults are evaluated at every call, so the color comes from the colorBlack60 resource unless
 * one is passed. letterSpacing reaches Text only through style, and the explicit color, fontSize
 * and fontFamily arguments take precedence over that style.
 */
@Composable
fun CustomText(
    text: String = "",
    modifier: Modifier= Modifier,
    color: Color = colorResource(R.color.colorBlack60),
    fontSize:TextUnit= 16.sp,
    fontName: String= "plain",
    letterSpacing: TextUnit = 0.sp
) {

    // LocalContext.current can only be read during composition, so the context for TypefaceUtils
    // is taken here inside the composable.
    val context = LocalContext.current
    val typefaceUtils = TypefaceUtils.shared(context)

    // Now, instructing which font tobe applied for this instances.
    val withCustomFont = typefaceUtils.loadFont(fontName)


    // Use the actual custom or existing typeface font as "fontFamily" for this text.
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        fontFamily = FontFamily(withCustomFont),
        // For more properties of "TextStyles" tobe modified, i.e. "color"/"font-size"/"font-family"/"Letter-Spacing"/..
        // We can pass a "TextStyle(..properties..)" Directly instead of "fontFamily"
        style = TextStyle(letterSpacing = letterSpacing)
    )
}
