/*
 * Checks UrduReshaper's output form by form. It covers which presentation form each letter takes
 * from its neighbours, letters that never join the next letter, joining across a diacritic,
 * digits, and empty input. It also checks the entries of the three character maps. Expected
 * strings are written as presentation-form code points, so each position of the result is compared
 * exactly.
 */
package com.ixvavia.bbc.reshaper;

import android.view.Gravity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Urdu reshaping. */
@RunWith(RobolectricTestRunner.class)
public class UrduReshaperTest {

   @Test
   public void wordsTakeIsolatedInitialMedialAndFinalForms() {
      // beh alone; beh beh beh; alef (which joins no next letter) then beh.
      assertEquals("\uFE8F \uFE91\uFE92\uFE90 \uFE8D\uFE8F", UrduReshaper.reshape("ب ببب اب"));
      // reshapeIfRequired puts RTL_MARKER in front of the reshaped text.
      assertEquals(UrduReshaper.RTL_MARKER + "\uFE91\uFE90", UrduReshaper.reshapeIfRequired("بب"));
   }

   @Test
   public void lettersThatJoinNoNextLetterTakeTheirFinalFormsAndHehDoachashmeeJoinsBothSides() {
      // mein, se, ye alone, bhi, nez, moassar; then alef madda, alef hamza above and below, jeh and
      // barree yeh with hamza between two behs.
      assertEquals("\uFEE3\uFEF4\uFB9F \uFEB3\uFBAF \uFBAE \uFE91\uFBAD\uFEF0 \uFEE7\uFEF4\uFEB0 \uFEE3\uFE86\uFE9B\uFEAE",
            UrduReshaper.reshape("میں سے ے بھی نیز مؤثر"));
      assertEquals("\uFE91\uFE82\uFE8F \uFE91\uFE84\uFE8F \uFE87\uFE8F \uFE91\uFE88\uFE8F \uFE91\uFB8B\uFE8F \uFE91\uFBB1 \uFBAC\uFE90",
            UrduReshaper.reshape("بآب بأب إب بإب بژب بۓ ھب"));
      // Isolated, initial, medial and final forms, the same in both maps.
      String[] forms = { "\u0622\uFE81\uFE81\uFE82\uFE82", "\u0623\uFE83\uFE83\uFE84\uFE84", "\u0625\uFE87\uFE87\uFE88\uFE88",
            "\u0632\uFEAF\uFEAF\uFEB0\uFEB0", "\u0698\uFB8A\uFB8A\uFB8B\uFB8B", "\u06BA\u06BA\u06BA\u06BA\uFB9F",
            "\u0624\uFE85\uFE85\uFE86\uFE86", "\u06BE\uFBAA\uFBAC\uFBAD\uFBAB", "\u06D2\uFBAE\uFBAE\uFBAF\uFBAF",
            "\u06D3\uFBB0\uFBB0\uFBB1\uFBB1" };
      // Each entry reads base letter, then isolated, initial, medial and final forms; both maps
      // are checked for every entry.
      for (String letter : forms) {
         for (UrduChar c : new UrduChar[] { UrduCharMap.get(letter.charAt(0)), NassimUrduCharMap.get(letter.charAt(0)) }) {
            assertEquals(letter, "" + c.getBaseChar() + c.getIsolatedForm() + c.getInitialForm() + c.getMedialForm() + c.getFinalForm());
         }
      }
   }

   @Test
   public void lettersJoinAcrossANonSpacingMark() {
      // The mark between the two letters does not break the join, so they keep their initial and
      // final forms.
      assertEquals("\uFE91\u064E\uFE90", UrduReshaper.reshape("بَب"));
   }

   @Test
   public void numbersKeepTheirOrderBehindTheRtlMarker() {
      // Digits keep their reading order after an RTL mark, and a space is put on each side of the
      // number.
      assertEquals("\uFE8F \u200f12.5 \uFE8F", UrduReshaper.reshape("ب12.5ب"));
      assertEquals("\u200f2026", UrduReshaper.reshape("2026"));
   }

   @Test
   public void emptyOrMissingTextHasNothingToReshape() {
      // reshape gives null for both empty and null input, while reshapeIfRequired returns an empty
      // string unchanged.
      assertNull(UrduReshaper.reshape(""));
      assertNull(UrduReshaper.reshape(null));
      assertNull(UrduReshaper.reshapeIfRequired(null));
      assertEquals("", UrduReshaper.reshapeIfRequired(""));
   }

   @Test
   public void textIsRightAlignedAndEachFontMapHasItsForms() {
      assertEquals(Gravity.RIGHT, UrduReshaper.getGravity());
      assertEquals('\uFE91', UrduCharMap.get('\u0628').getInitialForm());
      assertEquals('\uFEB3', NassimUrduCharMap.get('\u0633').getInitialForm());
      assertEquals('\uFF01', AsiaNuskhUrduCharMap.get('\u0679').getInitialForm());
      // A Latin letter has no entry in the map, so get returns null.
      assertNull(UrduCharMap.get('x'));
   }
}
