/*
 * Holds one composable lambda that draws a gray add-voucher icon with the accessibility label
 * "Aggiungi". Because it lives in an object, every read returns the same lambda instance.
 */
package com.beltador.rechargearound.views

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

import com.beltador.rechargearound.R

internal object ComposableSingletonsGenericCodeInsertionKt {
  internal val lambda: @Composable (() -> Unit) = {
      Icon(
          painter = painterResource(id = R.drawable.ic_add_voucher),
          contentDescription = "Aggiungi",
          tint = Color.Gray,
      )
  }
}
