package com.melnetro.myenel.common.compose.components;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.foundation.BorderStrokeKt;
import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import units.Dimensions;

import com.melnetro.myenel.common.compose.theme.ThemeKt;

/**
 * Each shape is built once and shared. Corner radii run 2, 6, 8, 10, 12, 16, 28 and 30 dp.
 */
public abstract class ComponentShapesKt {

 private static final RoundedCornerShape smallShape = RoundedCornerShapeKt.c(Dimensions.dp(2));
 private static final RoundedCornerShape mediumShape = RoundedCornerShapeKt.c(Dimensions.dp(6));
 private static final RoundedCornerShape largeShape = RoundedCornerShapeKt.c(Dimensions.dp(8));
 private static final RoundedCornerShape extraLargeShape = RoundedCornerShapeKt.c(Dimensions.dp(10));

 private static final RoundedCornerShape cardShape = RoundedCornerShapeKt.c(Dimensions.dp(12));
 private static final RoundedCornerShape dialogShape = RoundedCornerShapeKt.c(Dimensions.dp(16));
 private static final RoundedCornerShape sheetShape = RoundedCornerShapeKt.c(Dimensions.dp(28));
 private static final RoundedCornerShape chipShape = RoundedCornerShapeKt.c(Dimensions.dp(30));

 public static final BorderStroke getButtonBorder(Composer composer, int changed) {
  composer.e(1975283738);
  if (ComposerKt.G()) {
   // Uses the same key as the call just above, so keep both in step if either changes.
   ComposerKt.traceEventStart(1975283738, changed, -1, "com.melnetro.myenel.common.compose.components.<get-buttonBorder> (Shapes.kt:20)");
  }
  // Rebuilt on every call because the colour is read from the current theme. The stroke is 1 dp
  // wide.
  BorderStroke border = BorderStrokeKt.a(Dimensions.dp(1), ThemeKt.getAppColors(composer, 0).getBorderColor());
  if (ComposerKt.G()) {
   ComposerKt.R();
  }
  composer.K();
  return border;
 }

 public static final RoundedCornerShape getSmallShape() { return smallShape; }
 public static final RoundedCornerShape getMediumShape() { return mediumShape; }
}
