/*
 * Builds a fixed lookup table from Urdu and Arabic code points, plus a few quote, comma and
 * ellipsis marks, to UrduChar records. Each record gives the glyph a character takes when
 * isolated, or at the start, middle or end of a joined run, and flags for joining, punctuation,
 * word delimiting and nonspacing marks. The static initializer fills the map once when the class
 * loads. After that the class only reads it, through get and the three named shortcuts. Callers
 * get null for any character the table lacks, such as an ASCII space or a Latin letter.
 */
package com.ixvavia.bbc.reshaper;

import java.util.HashMap;
import java.util.Map;

public class NassimUrduCharMap {

    /**
     * Keyed by the base code point. The 40 is only an initial capacity hint: the static block adds
     * about seventy entries, and HashMap resizes as it grows.
     */
    private static final Map<Character, UrduChar> URDU_CHAR_MAP= new HashMap<>(40);

    static {
    // Argument order is base, isolated, initial, medial, final, then optional flags. Hamza uses
    // one glyph in all four positions and is flagged as a nonspacing mark, not as joining, so
    // canJoinToNext is false for it.
    URDU_CHAR_MAP.put('\u0621', new UrduChar('\u0621', '\uFE80', '\uFE80', '\uFE80', '\uFE80', UrduChar.FLAG_MARK_NONSPACING));//HAMZA
    // Letters without FLAG_CAN_JOIN_TO_NEXT, such as the alef variants, repeat the isolated glyph
    // as the initial form and the final glyph as the medial form. This is because they never
    // connect to the letter after them.
    URDU_CHAR_MAP.put('\u0622', new UrduChar('\u0622', '\uFE81', '\uFE81', '\uFE82', '\uFE82'));//ALEF_MADDA
    URDU_CHAR_MAP.put('\u0623', new UrduChar('\u0623', '\uFE83', '\uFE83', '\uFE84', '\uFE84'));//ALEF_HAMZA_ABOVE
    URDU_CHAR_MAP.put('\u0625', new UrduChar('\u0625', '\uFE87', '\uFE87', '\uFE88', '\uFE88'));//ALEF_HAMZA_BELOW
    URDU_CHAR_MAP.put('\u0627', new UrduChar('\u0627', '\uFE8D', '\uFE8D', '\uFE8E', '\uFE8E'));//ALEF
    // Joining letters carry four distinct glyphs and FLAG_CAN_JOIN_TO_NEXT (value 1). Here beh
    // maps to isolated FE8F, initial FE91, medial FE92 and final FE90.
    URDU_CHAR_MAP.put('\u0628', new UrduChar('\u0628', '\uFE8F', '\uFE91', '\uFE92', '\uFE90', UrduChar.FLAG_CAN_JOIN_TO_NEXT));//BEEH
    URDU_CHAR_MAP.put('\u067E', new UrduChar('\u067E', '\uFB56', '\uFB58', '\uFB59', '\uFB57', UrduChar.FLAG_CAN_JOIN_TO_NEXT));//PEH
    URDU_CHAR_MAP.put('\u062A', new UrduChar('\u062A', '\uFE95', '\uFE97', '\uFE98', '\uFE96', UrduChar.FLAG_CAN_JOIN_TO_NEXT));//TEH
    URDU_CHAR_MAP.put('\u0679', new UrduChar('\u0679', '\uFB66', '\uFB68', '\uFB69', '\uFB67', UrduChar.FLAG_CAN_JOIN_TO_NEXT));//TTEH
    URDU_CHAR_MAP.put('\u062B', new UrduChar('\u062B', '\uFE99', '\uFE9B', '\uFE9C', '\uFE9A', UrduChar.FLAG_CAN_JOIN_TO_NEXT));//THEH
    URDU_CHAR_MAP.put('\u062C', new UrduChar('\u062C', '\uFE9D', '\uFE9F', '\uFEA0', '\uFE9E', UrduChar.FLAG_CAN_JOIN_TO_NEXT));//JEEM
    URDU_CHAR_MAP.put('\u0686', new UrduChar('\u0686', '\uFB7A', '\uFB7C', '\uFB7D', '\uFB7B', UrduChar.FLAG_CAN_JOIN_TO_NEXT));//CHEH
    URDU_CHAR_MAP.put('\u062D', new UrduChar('\u062D', '\uFEA1', '\uFEA3', '\uFEA4', '\uFEA2', UrduChar.FLAG_CAN_JOIN_TO_NEXT));//HAH
    URDU_CHAR_MAP.put('\u062E', new UrduChar('\u062E', '\uFEA5', '\uFEA7', '\uFEA8', '\uFEA6', UrduChar.FLAG_CAN_JOIN_TO_NEXT));//KHEH
    // Dal, ddal, zal, reh, rreh, zain and jeh follow the non-joining pattern: isolated equals
    // initial, and medial equals final.
    URDU_CHAR_MAP.put('\u062F', new UrduChar('\u062F', '\uFEA9', '\uFEA9', '\uFEAA', '\uFEAA'));//DAL
    URDU_CHAR_MAP.put('\u0688', new UrduChar('\u0688', '\uFB88', '\uFB88', '\uFB89', '\uFB89'));//DDAL
    URDU_CHAR_MAP.put('\u0630', new UrduChar('\u0630', '\uFEAB', '\uFEAB', '\uFEAC', '\uFEAC'));//ZAL
    URDU_CHAR_MAP.put('\u0631', new UrduChar('\u0631', '\uFEAD', '\uFEAD', '\uFEAE', '\uFEAE'));//REH
    URDU_CHAR_MAP.put('\u0691', new UrduChar('\u0691', '\uFB8C', '\uFB8C', '\uFB8D', '\uFB8D'));//RREH
    URDU_CHAR_MAP.put('\u0632', new UrduChar('\u0632', '\uFEAF', '\uFEAF', '\uFEB0', '\uFEB0'));//ZAIN / ZEH
    URDU_CHAR_MAP.put('\u0698', new UrduChar('\u0698', '\uFB8A', '\uFB8A', '\uFB8B', '\uFB8B'));//JEH
    URDU_CHAR_MAP.put('\u0633', new UrduChar('\u0633', '\uFEB1', '\uFEB3', '\uFEB4', '\uFEB2', UrduChar.FLAG_CAN_JOIN_TO_NEXT));//SEEN
    URDU_CHAR_MAP.put('\u0634', new UrduChar('\u0634', '\uFEB5', '\uFEB7', '\uFEB8', '\uFEB6', UrduChar.FLAG_CAN_JOIN_TO_NEXT));//SHEEN
    URDU_CHAR_MAP.put('\u0635', new UrduChar('\u0635', '\uFEB9', '\uFEBB', '\uFEBC', '\uFEBA', UrduChar.FLAG_CAN_JOIN_TO_NEXT));//SAD
    URDU_CHAR_MAP.put('\u0636', new UrduChar('\u0636', '\uFEBD', '\uFEBF', '\uFEC0', '\uFEBE', UrduChar.FLAG_CAN_JOIN_TO_NEXT));//DAD
    URDU_CHAR_MAP.put('\u0637', new UrduChar('\u0637', '\uFEC1', '\uFEC3', '\uFEC4', '\uFEC2', UrduChar.FLAG_CAN_JOIN_TO_NEXT));//TAH
    URDU_CHAR_MAP.put('\u0638', new UrduChar('\u0638', '\uFEC5', '\uFEC7', '\uFEC8', '\uFEC6', UrduChar.FLAG_CAN_JOIN_TO_NEXT));//ZAH
    URDU_CHAR_MAP.put('\u0639', new UrduChar('\u0639', '\uFEC9', '\uFECB', '\uFECC', '\uFECA', UrduChar.FLAG_CAN_JOIN_TO_NEXT));//AIN
    URDU_CHAR_MAP.put('\u063A', new UrduChar('\u063A', '\uFECD', '\uFECF', '\uFED0', '\uFECE', UrduChar.FLAG_CAN_JOIN_TO_NEXT));//GHAIN
    // Tatweel maps to itself in every position but is flagged as joining, so it can carry a
    // connection onward.
    URDU_CHAR_MAP.put('\u0640', new UrduChar('\u0640', '\u0640', '\u0640', '\u0640', '\u0640', UrduChar.FLAG_CAN_JOIN_TO_NEXT));//TATWEEL / KASHEEDAH
    URDU_CHAR_MAP.put('\u0641', new UrduChar('\u0641', '\uFED1', '\uFED3', '\uFED4', '\uFED2', UrduChar.FLAG_CAN_JOIN_TO_NEXT));//FEH
    URDU_CHAR_MAP.put('\u0642', new UrduChar('\u0642', '\uFED5', '\uFED7', '\uFED8', '\uFED6', UrduChar.FLAG_CAN_JOIN_TO_NEXT));//QAF
    URDU_CHAR_MAP.put('\u0643', new UrduChar('\u0643', '\uFB8E', '\uFB90', '\uFB91', '\uFB8F', UrduChar.FLAG_CAN_JOIN_TO_NEXT));//KAF
    // Farsi kaf reuses exactly the same four presentation glyphs as the kaf entry above, so both
    // code points render alike.
    URDU_CHAR_MAP.put('\u06A9', new UrduChar('\u06A9', '\uFB8E', '\uFB90', '\uFB91', '\uFB8F', UrduChar.FLAG_CAN_JOIN_TO_NEXT));//FARSI KAF
    URDU_CHAR_MAP.put('\u06AF', new UrduChar('\u06AF', '\uFB92', '\uFB94', '\uFB95', '\uFB93', UrduChar.FLAG_CAN_JOIN_TO_NEXT));//GAF
    URDU_CHAR_MAP.put('\u0644', new UrduChar('\u0644', '\uFEDD', '\uFEDF', '\uFEE0', '\uFEDE', UrduChar.FLAG_CAN_JOIN_TO_NEXT));//LAM
    URDU_CHAR_MAP.put('\u0645', new UrduChar('\u0645', '\uFEE1', '\uFEE3', '\uFEE4', '\uFEE2', UrduChar.FLAG_CAN_JOIN_TO_NEXT));//MEEM
    URDU_CHAR_MAP.put('\u0646', new UrduChar('\u0646', '\uFEE5', '\uFEE7', '\uFEE8', '\uFEE6', UrduChar.FLAG_CAN_JOIN_TO_NEXT));//NOON
    // Only the final form differs from the base character here (FB9F). The other three positions
    // keep the base code point, and no flags are set.
    URDU_CHAR_MAP.put('\u06BA', new UrduChar('\u06BA', '\u06BA', '\u06BA', '\u06BA', '\uFB9F'));//RNOON
    URDU_CHAR_MAP.put('\u0648', new UrduChar('\u0648', '\uFEED', '\uFEED', '\uFEEE', '\uFEEE'));//WAW
    URDU_CHAR_MAP.put('\u0624', new UrduChar('\u0624', '\uFE85', '\uFE85', '\uFE86', '\uFE86'));//WAW WITH HAMZZA
    URDU_CHAR_MAP.put('\u06C1', new UrduChar('\u06C1', '\uFEE9', '\uFEEB', '\uFEEC', '\uFEEA', UrduChar.FLAG_CAN_JOIN_TO_NEXT));//HEH GOAL
    // Every form is the base character itself, yet the joining flag is set, so this entry reports
    // canJoinToNext true while still returning an unshaped glyph.
    URDU_CHAR_MAP.put('\u06C2', new UrduChar('\u06C2', '\u06C2', '\u06C2', '\u06C2', '\u06C2', UrduChar.FLAG_CAN_JOIN_TO_NEXT));//HEH GOAL WITH HAMZZA ABOVE
    URDU_CHAR_MAP.put('\u06BE', new UrduChar('\u06BE', '\uFBAA', '\uFBAC', '\uFBAD', '\uFBAB', UrduChar.FLAG_CAN_JOIN_TO_NEXT));//HEH DOACHASHMEE
    URDU_CHAR_MAP.put('\u06CC', new UrduChar('\u06CC', '\uFEEF', '\uFEF3', '\uFEF4', '\uFEF0', UrduChar.FLAG_CAN_JOIN_TO_NEXT));//FARSI_YEH
    URDU_CHAR_MAP.put('\u0626', new UrduChar('\u0626', '\uFE89', '\uFE8B', '\uFE8C', '\uFE8A', UrduChar.FLAG_CAN_JOIN_TO_NEXT));//YEH WITH HAMZA
    // Shares its four glyphs with the Farsi yeh entry (FEEF, FEF3, FEF4, FEF0).
    URDU_CHAR_MAP.put('\u064A', new UrduChar('\u064A', '\uFEEF', '\uFEF3', '\uFEF4', '\uFEF0', UrduChar.FLAG_CAN_JOIN_TO_NEXT));//ARABIC LETTER YEH
    URDU_CHAR_MAP.put('\u06D2', new UrduChar('\u06D2', '\uFBAE', '\uFBAE', '\uFBAF', '\uFBAF')); //BARREE_YEH
    URDU_CHAR_MAP.put('\u06D3', new UrduChar('\u06D3', '\uFBB0', '\uFBB0', '\uFBB1', '\uFBB1')); //BARREE_YEH HAMZA
    // Punctuation combines flags with bitwise OR: 4 | 2 = 6, so isPunctuation and isWordDelimiter
    // both return true, while canJoinToNext stays false.
    URDU_CHAR_MAP.put('\u06D4', new UrduChar('\u06D4', '\u06D4', '\u06D4', '\u06D4', '\u06D4', UrduChar.FLAG_PUNCTUATION | UrduChar.FLAG_WORD_DELIMITER)); //FULL STOP
    //Question Mark
    URDU_CHAR_MAP.put('\u061F', new UrduChar('\u061F', '\u061F', '\u061F', '\u061F', '\u061F', UrduChar.FLAG_PUNCTUATION | UrduChar.FLAG_WORD_DELIMITER)); //ARABIC QUESTION MARK
    URDU_CHAR_MAP.put('\u2018', new UrduChar('\u2018', '\u2018', '\u2018', '\u2018', '\u2018', UrduChar.FLAG_PUNCTUATION | UrduChar.FLAG_WORD_DELIMITER)); //Left Single Quote
    URDU_CHAR_MAP.put('\u2019', new UrduChar('\u2019', '\u2019', '\u2019', '\u2019', '\u2019', UrduChar.FLAG_PUNCTUATION | UrduChar.FLAG_WORD_DELIMITER)); //Right Single Quote
    URDU_CHAR_MAP.put('\u201C', new UrduChar('\u201C', '\u201C', '\u201C', '\u201C', '\u201C', UrduChar.FLAG_PUNCTUATION | UrduChar.FLAG_WORD_DELIMITER)); //Left Double Quote
    URDU_CHAR_MAP.put('\u201D', new UrduChar('\u201D', '\u201D', '\u201D', '\u201D', '\u201D', UrduChar.FLAG_PUNCTUATION | UrduChar.FLAG_WORD_DELIMITER)); //Right Double Quote
    URDU_CHAR_MAP.put('\u060C', new UrduChar('\u060C', '\u060C', '\u060C', '\u060C', '\u060C', UrduChar.FLAG_PUNCTUATION | UrduChar.FLAG_WORD_DELIMITER)); //Comma
    URDU_CHAR_MAP.put('\u2026', new UrduChar('\u2026', '\u2026', '\u2026', '\u2026', '\u2026', UrduChar.FLAG_PUNCTUATION | UrduChar.FLAG_WORD_DELIMITER)); //Three dots

        //Diacritics
    URDU_CHAR_MAP.put('\u0650', new UrduChar('\u0650', '\u0650', '\u0650', '\u0650', '\u0650', UrduChar.FLAG_MARK_NONSPACING)); //Kasra
    URDU_CHAR_MAP.put('\u064F', new UrduChar('\u064F', '\u064F', '\u064F', '\u064F', '\u064F', UrduChar.FLAG_MARK_NONSPACING)); //Dhamma
    URDU_CHAR_MAP.put('\u0651', new UrduChar('\u0651', '\u0651', '\u0651', '\u0651', '\u0651', UrduChar.FLAG_MARK_NONSPACING)); //Shadda
    URDU_CHAR_MAP.put('\u0670', new UrduChar('\u0670', '\u0670', '\u0670', '\u0670', '\u0670', UrduChar.FLAG_MARK_NONSPACING)); //Super Alef
    // Unlike the neighbouring diacritics, this entry carries no flags, so isMarkNonSpacing returns
    // false for it.
    URDU_CHAR_MAP.put('\u0674', new UrduChar('\u0674', '\u0674', '\u0674', '\u0674', '\u0674'));                 //HIGH HAMZA
    URDU_CHAR_MAP.put('\u064B', new UrduChar('\u064B', '\u064B', '\u064B', '\u064B', '\u064B', UrduChar.FLAG_MARK_NONSPACING)); //Tanween

        //Numbers 0-9 (Arabic)
    URDU_CHAR_MAP.put('\u0660', new UrduChar('\u0660', '\u0660', '\u0660', '\u0660', '\u0660'));//0
    URDU_CHAR_MAP.put('\u0661', new UrduChar('\u0661', '\u0661', '\u0661', '\u0661', '\u0661'));//1
    URDU_CHAR_MAP.put('\u0662', new UrduChar('\u0662', '\u0662', '\u0662', '\u0662', '\u0662'));//2
    URDU_CHAR_MAP.put('\u0663', new UrduChar('\u0663', '\u0663', '\u0663', '\u0663', '\u0663'));//3
    URDU_CHAR_MAP.put('\u0664', new UrduChar('\u0664', '\u0664', '\u0664', '\u0664', '\u0664'));//4
    URDU_CHAR_MAP.put('\u0665', new UrduChar('\u0665', '\u0665', '\u0665', '\u0665', '\u0665'));//5
    URDU_CHAR_MAP.put('\u0666', new UrduChar('\u0666', '\u0666', '\u0666', '\u0666', '\u0666'));//6
    URDU_CHAR_MAP.put('\u0667', new UrduChar('\u0667', '\u0667', '\u0667', '\u0667', '\u0667'));//7
    URDU_CHAR_MAP.put('\u0668', new UrduChar('\u0668', '\u0668', '\u0668', '\u0668', '\u0668'));//8
    URDU_CHAR_MAP.put('\u0669', new UrduChar('\u0669', '\u0669', '\u0669', '\u0669', '\u0669'));//9

    }

    /**
     * Private so the class cannot be instantiated; all access goes through the static methods.
     */
    private NassimUrduCharMap() {
    }

    /**
     * Autoboxes c to a Character key. It returns null when the map has no entry, for example for
     * U+0020 or any ASCII letter.
     */
    public static UrduChar get(char c) {
        return URDU_CHAR_MAP.get(c);
    }

    /**
     * Returns the entry for U+0627; this is never null because the static block always inserts
     * that key. The same holds for beh and seen below.
     */
    public static UrduChar alif() {
        return get('\u0627');
    }

    public static UrduChar beh() {
        return get('\u0628');
    }

    public static UrduChar seen() {
        return get('\u0633');
    }
}
