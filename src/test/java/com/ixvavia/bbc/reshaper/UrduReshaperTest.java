package com.ixvavia.bbc.reshaper;

import android.view.Gravity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Job 16: Urdu reshaping. */
@RunWith(RobolectricTestRunner.class)
public class UrduReshaperTest {

   @Test
   public void wordsTakeIsolatedInitialMedialAndFinalForms() {
      // beh alone; beh beh beh; alef (which joins no next letter) then beh.
      assertEquals("\uFE8F \uFE91\uFE92\uFE90 \uFE8D\uFE8F", UrduReshaper.reshape("ب ببب اب"));
      assertEquals(UrduReshaper.RTL_MARKER + "\uFE91\uFE90", UrduReshaper.reshapeIfRequired("بب"));
   }

   @Test
   public void lettersJoinAcrossANonSpacingMark() {
      assertEquals("\uFE91\u064E\uFE90", UrduReshaper.reshape("بَب"));
   }

   @Test
   public void numbersKeepTheirOrderBehindTheRtlMarker() {
      assertEquals("\uFE8F \u200f12.5 \uFE8F", UrduReshaper.reshape("ب12.5ب"));
      assertEquals("\u200f2026", UrduReshaper.reshape("2026"));
   }

   @Test
   public void emptyOrMissingTextHasNothingToReshape() {
      assertNull(UrduReshaper.reshape(""));
      assertNull(UrduReshaper.reshape(null));
      assertNull(UrduReshaper.reshapeIfRequired(null));
   }

   @Test
   public void textIsRightAlignedAndEachFontMapHasItsForms() {
      assertEquals(Gravity.RIGHT, UrduReshaper.getGravity());
      assertEquals('\uFE91', UrduCharMap.get('\u0628').getInitialForm());
      assertEquals('\u06BB', NassimUrduCharMap.get('\u06BA').getFinalForm());
      assertEquals('\uFF01', AsiaNuskhUrduCharMap.get('\u0679').getInitialForm());
      assertNull(UrduCharMap.get('x'));
   }
}
