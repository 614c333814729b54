/*
 * Renders a code-entry block: a title, a description, and a white row holding a clickable QR-icon
 * box on the left and a text field on the right. The typed text lives in local remembered state
 * seeded from externalCode. The caller pushes a new code by changing key or hideKeyboard, which
 * copies externalCode, upper-cased, over that state and can dismiss the keyboard. The code reaches
 * onSubmit either through the keyboard's Done action or through a button that appears only while
 * the field is non-empty. onClick fires from the left box, and isValid shows or hides a green
 * check mark.
 */
package com.beltador.rechargearound.views

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.beltador.rechargearound.R

/**
 * Every parameter has a default, so a bare call shows an empty field, no check mark and callbacks
 * that do nothing.
 */
@Composable
fun GenericCodeInsertion(
        isValid: Boolean = false,
        onSubmit: (String) -> Unit = {},
        onClick: () -> Unit = {},
        externalCode: String = "",
        hideKeyboard: Boolean = false,
        key: Int = 0
) {
  val focusManager = LocalFocusManager.current
  val keyboardController = LocalSoftwareKeyboardController.current
  // remember has no keys, so externalCode is read here only on first composition; a later change
  // to externalCode alone does not reach the field until key or hideKeyboard also changes.
  val inputCode = remember { mutableStateOf(externalCode) }

  // Re-applies the external code (upper-cased) whenever the key or the hide flag changes
  LaunchedEffect(key, hideKeyboard) {
    // The effect also runs on first composition, so an initial externalCode of "ab12" is shown as
    // "AB12". Bumping key from 0 to 1 with the same externalCode discards whatever the user typed.
    inputCode.value = externalCode.uppercase()
    // Focus is cleared before the keyboard is hidden, so the field does not keep focus and bring
    // the keyboard back.
    if (hideKeyboard) {
      focusManager.clearFocus()
      keyboardController?.hide()
    }
  }

  Column(modifier = Modifier.padding(horizontal = 20.dp, vertical = 4.dp)) {
    CustomText(
            text = stringResource(id = R.string.page_billing_profiles_convention_title),
            fontSize = 14.sp,
            fontName = "bold"
    )
    CustomText(
            text = stringResource(id = R.string.page_billing_profiles_convention_desc),
            fontSize = 14.sp,
            modifier = Modifier.padding(bottom = 16.dp)
    )
    Row(
            modifier =
                    Modifier.fillMaxWidth()
                            .background(color = Color.White, shape = RoundedCornerShape(4.dp)),
            verticalAlignment = Alignment.CenterVertically
    ) {
      // A fixed 75 by 50 dp box, rounded only on its start corners so it sits flush with the row's
      // rounded left edge; a tap anywhere on it calls onClick.
      Box(
              modifier =
                      Modifier.width(75.dp)
                              .height(50.dp)
                              .background(
                                      color = Color(0xFF2B7A9B),
                                      shape =
                                              RoundedCornerShape(
                                                      topStart = 4.dp,
                                                      bottomStart = 4.dp
                                              )
                              )
                              .clickable { onClick() },
              contentAlignment = Alignment.Center
      ) {
        Icon(
                painter = painterResource(id = R.drawable.icon_menu_default_qrcode),
                contentDescription = null,
                tint = Color.White,
                modifier = Modifier.size(36.dp)
        )
      }
      Box(modifier = Modifier.padding(horizontal = 8.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
          // Typed text is stored as entered, without upper-casing; only codes pushed through the
          // effect are upper-cased. On Done, the keyboard is hidden and focus cleared before
          // onSubmit gets the current value, which may be empty.
          CustomEditText(
                  value = inputCode.value,
                  onValueChange = { inputCode.value = it },
                  placeholder = stringResource(id = R.string.page_billing_profiles_convention_hint),
                  modifier =
                          Modifier.weight(1f)
                                  .padding(start = 8.dp, end = 8.dp)
                                  .border(0.dp, Color.Transparent)
                                  .background(
                                          Color.Transparent
                                  ),
                  keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                  keyboardActions =
                          KeyboardActions(
                                  onDone = {
                                    keyboardController?.hide()
                                    focusManager.clearFocus()
                                    onSubmit(inputCode.value)
                                  }
                          )
          )

          // The check mark depends only on the caller's isValid, not on the current field text.
          if (isValid)
                  Icon(
                          painter = painterResource(id = R.drawable.ic_check),
                          contentDescription = null,
                          tint = colorResource(id = R.color.colorGreen),
                          modifier = Modifier.size(24.dp)
                  )

          // The 41 dp spacer keeps the row at the same height whether or not the submit button
          // below is present.
          Spacer(modifier = Modifier.width(4.dp).height(41.dp))

          // The button is composed only for non-empty input, so the Done action is the only path
          // that can submit an empty string.
          if (inputCode.value.isNotEmpty()) {
            IconButton(
                    modifier = Modifier.height(41.dp),
                    onClick = { onSubmit(inputCode.value) },
                    content = {}
            )
          }
        }
        // Aligned to the bottom start of the surrounding Box, the gray line is drawn under the
        // field as an underline.
        HorizontalDivider(
                modifier =
                        Modifier.padding(bottom = 4.dp)
                                .align(Alignment.BottomStart),
                thickness = 1.dp,
                color = Color.Gray
        )
      }
    }
  }
}
