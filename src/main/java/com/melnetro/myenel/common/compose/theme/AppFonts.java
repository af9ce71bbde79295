package com.melnetro.myenel.common.compose.theme;

import androidx.compose.ui.text.font.Font;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontFamilyKt;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.font.q_2;

import ro.ppcenergy.myppc.R;

public abstract class AppFonts {

 private static FontFamily fontFamily;

 static {
  // Five weight entries map onto two font files: the regular file serves three weights and the
  // bold file serves two. The family is built once when the class loads.
  Font[] fonts = new Font[5];
  FontWeight.Companion weights = FontWeight.Companion;
  fonts[0] = q_2.b(R.font.pingl_regular, weights.d(), 0, 0, 12, null);
  fonts[1] = q_2.b(R.font.pingl_bold, weights.a(), 0, 0, 12, null);
  fonts[2] = q_2.b(R.font.pingl_bold, weights.i(), 0, 0, 12, null);
  fonts[3] = q_2.b(R.font.pingl_regular, weights.c(), 0, 0, 12, null);
  fonts[4] = q_2.b(R.font.pingl_regular, weights.b(), 0, 0, 12, null);
  fontFamily = FontFamilyKt.a(fonts);
 }

 public static final FontFamily getFontFamily() { return fontFamily; }
}
