/*
 * Maps Urdu and Arabic code points, some punctuation and the Arabic-Indic digits to UrduChar
 * records built once in the static block when the class loads. Each record takes its key as the
 * first constructor value, then four more char values and, for many entries, bits from Flags. The
 * bits mark whether a character joins the next one, ends a word, is punctuation or is a
 * non-spacing mark. Callers look characters up through get or the alif, beh and seen shortcuts.
 */
package com.ixvavia.bbc.reshaper;

import java.util.HashMap;
import java.util.Map;

public class AsiaNuskhUrduCharMap {
	/**
	 * Declared before the static block, so it is already a HashMap when the block's puts run. The
	 * 74 entries added below are all distinct keys, so no put replaces another, and the map grows
	 * past its initial capacity of 40 as they go in.
	 */
	private static final Map<Character, UrduChar> URDU_CHAR_MAP = new HashMap<Character, UrduChar>(40);
	
	/**
	 * A private constructor with no factory, so the class is used only through its static methods.
	 */
	private AsiaNuskhUrduCharMap() {
	}
	
	/**
	 * Returns the record for utf, or null for any char without an entry, such as a space, a Latin
	 * letter or a European digit. Callers need a null check before using the result; the char is
	 * boxed to Character for the lookup.
	 */
	public static UrduChar get(char utf) {
		return URDU_CHAR_MAP.get(utf);
	}
	
	/**
	 * Shortcuts for three letters. Each returns the same record as calling get with the code point
	 * shown, built in the static block below.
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
	
	static {
		// Letters come first. Each put keys the map with the same char passed as the record's
		// first value, so get(c) returns a record whose first value is c. Hamza is the only letter
		// here flagged IS_MARK_NON_SPACING, and its four further values are one repeated char.
		URDU_CHAR_MAP.put('\u0621', new UrduChar('\u0621', '\uFE80', '\uFE80', '\uFE80', '\uFE80', Flags.IS_MARK_NON_SPACING)); //hamza
		URDU_CHAR_MAP.put('\u0622', new UrduChar('\u0622', '\u0622', '\u0622',  '\u0622',  '\uFE82')); //alif with madda above
		URDU_CHAR_MAP.put('\u0623', new UrduChar('\u0623', '\uFE83',  '\uFEF7',  '\uFEF8',  '\uFE84')); //alif with hamza above
		URDU_CHAR_MAP.put('\u0625', new UrduChar('\u0625', '\uFE87',  '\uFEF9',  '\uFEFA',  '\uFE88')); //alif with hamza below
		// Letters passed no flags, like alif here and dal, reh, zain and waw below, use the
		// five-argument constructor, matching the Flags note that CAN_JOIN_TO_NEXT is not set for
		// alif, dal and the like.
		URDU_CHAR_MAP.put('\u0627', new UrduChar('\u0627', '\u0627',  '\u0627',  '\uFE8E',  '\uFE8E')); //alif
		// Letters that join the following letter pass Flags.CAN_JOIN_TO_NEXT, which is bit value
		// 1.
		URDU_CHAR_MAP.put('\u0628', new UrduChar('\u0628', '\u0628',  '\uFE91',  '\uFE92',  '\uFE90', Flags.CAN_JOIN_TO_NEXT)); //beh
		URDU_CHAR_MAP.put('\u067E', new UrduChar('\u067E', '\u067E',  '\uFB58',  '\uFB59',  '\uFB57', Flags.CAN_JOIN_TO_NEXT)); //peh
		URDU_CHAR_MAP.put('\u062A', new UrduChar('\u062A', '\u062A',  '\uFE97',  '\uFE98',  '\uFE96', Flags.CAN_JOIN_TO_NEXT)); //teh
		URDU_CHAR_MAP.put('\u0679', new UrduChar('\u0679', '\u0679', '\uFF01', '\uFF02', '\uFF00', Flags.CAN_JOIN_TO_NEXT)); //teh with small tah
		URDU_CHAR_MAP.put('\u062B', new UrduChar('\u062B', '\u062B',  '\uFE9B',  '\uFE9C',  '\uFE9A', Flags.CAN_JOIN_TO_NEXT)); //theh
		URDU_CHAR_MAP.put('\u062C', new UrduChar('\u062C', '\u062C',  '\uFE9F',  '\uFEA0',  '\uFE9E', Flags.CAN_JOIN_TO_NEXT)); //jeem
		URDU_CHAR_MAP.put('\u0686', new UrduChar('\u0686', '\u0686',  '\uFB7C',  '\uFB7D',  '\uFB7B', Flags.CAN_JOIN_TO_NEXT)); //cheh
		URDU_CHAR_MAP.put('\u062D', new UrduChar('\u062D', '\u062D',  '\uFEA3',  '\uFEA4',  '\uFEA2', Flags.CAN_JOIN_TO_NEXT)); //hah
		URDU_CHAR_MAP.put('\u062E', new UrduChar('\u062E', '\u062E',  '\uFEA7',  '\uFEA8',  '\uFEA6', Flags.CAN_JOIN_TO_NEXT)); //khah
		URDU_CHAR_MAP.put('\u062F', new UrduChar('\u062F', '\u062F',  '\u062F', '\uFEAA',  '\uFEAA')); //dal
		URDU_CHAR_MAP.put('\u0688', new UrduChar('\u0688', '\u0688',  '\u0688',  '\uFE88',  '\uFE88')); //ddal
		URDU_CHAR_MAP.put('\u0630', new UrduChar('\u0630', '\u0630',  '\u0630',  '\uFEAC',  '\uFEAC')); //thal
		URDU_CHAR_MAP.put('\u0631', new UrduChar('\u0631', '\u0631',  '\u0631',  '\uFEAE',  '\uFEAE')); //reh
		URDU_CHAR_MAP.put('\u0691', new UrduChar('\u0691', '\u0691',  '\u0691',  '\uFE86',  '\uFE86')); //rreh
		URDU_CHAR_MAP.put('\u0632', new UrduChar('\u0632', '\u0632',  '\u0632',  '\uFEB0',  '\uFEB0')); //zain
		URDU_CHAR_MAP.put('\u0698', new UrduChar('\u0698', '\u0698',  '\u0698',  '\uFB8B',  '\uFB8B')); //zain three dots
		URDU_CHAR_MAP.put('\u0633', new UrduChar('\u0633', '\u0633',  '\uFEB3',  '\uFEB4',  '\uFEB2', Flags.CAN_JOIN_TO_NEXT)); //seen
		URDU_CHAR_MAP.put('\u0634', new UrduChar('\u0634', '\u0634',  '\uFEB7',  '\uFEB8',  '\uFEB6', Flags.CAN_JOIN_TO_NEXT)); //sheen
		URDU_CHAR_MAP.put('\u0635', new UrduChar('\u0635', '\u0635',  '\uFEBB',  '\uFEBC',  '\uFEBA', Flags.CAN_JOIN_TO_NEXT)); //suad
		URDU_CHAR_MAP.put('\u0636', new UrduChar('\u0636', '\u0636',  '\uFEBF',  '\uFEC0',  '\uFEBE', Flags.CAN_JOIN_TO_NEXT)); //dad
		URDU_CHAR_MAP.put('\u0637', new UrduChar('\u0637', '\u0637',  '\uFEC3',  '\uFEC4',  '\uFEC2', Flags.CAN_JOIN_TO_NEXT)); //tah
		URDU_CHAR_MAP.put('\u0638', new UrduChar('\u0638', '\u0638',  '\uFEC7',  '\uFEC8',  '\uFEC6', Flags.CAN_JOIN_TO_NEXT)); //zah
		URDU_CHAR_MAP.put('\u0639', new UrduChar('\u0639', '\u0639',  '\uFECB',  '\uFECC',  '\uFECA', Flags.CAN_JOIN_TO_NEXT)); //ain
		URDU_CHAR_MAP.put('\u063A', new UrduChar('\u063A', '\u063A',  '\uFECF',  '\uFED0',  '\uFECE', Flags.CAN_JOIN_TO_NEXT)); //ghain
		// Tatweel repeats one char in all four further positions yet still carries
		// CAN_JOIN_TO_NEXT, so the flag, not the four values, is what marks it as joining.
		URDU_CHAR_MAP.put('\u0640', new UrduChar('\u0640', '\u0640', '\u0640', '\u0640', '\u0640', Flags.CAN_JOIN_TO_NEXT)); //tatweel/kashida
		URDU_CHAR_MAP.put('\u0641', new UrduChar('\u0641', '\u0641',  '\uFED3',  '\uFED4',  '\uFED2', Flags.CAN_JOIN_TO_NEXT)); //feh
		URDU_CHAR_MAP.put('\u0642', new UrduChar('\u0642', '\u0642',  '\uFED7',  '\uFED8',  '\uFED6', Flags.CAN_JOIN_TO_NEXT)); //qaf
		// Kaf and keheh on the next line carry identical four values and the same flag, so the two
		// records differ only in their first value.
		URDU_CHAR_MAP.put('\u0643', new UrduChar('\u0643', '\u0643',  '\uFB90',  '\uFB91',  '\uFB8F', Flags.CAN_JOIN_TO_NEXT)); //kaf
		URDU_CHAR_MAP.put('\u06A9', new UrduChar('\u06A9', '\u06A9',  '\uFB90',  '\uFB91',  '\uFB8F', Flags.CAN_JOIN_TO_NEXT)); //keheh FB90 FB91 FB8F
		URDU_CHAR_MAP.put('\u06AF', new UrduChar('\u06AF', '\u06AF',  '\uFB94',  '\uFB95',  '\uFB93', Flags.CAN_JOIN_TO_NEXT)); //gaf
		URDU_CHAR_MAP.put('\u0644', new UrduChar('\u0644', '\u0644',  '\uFEDF',  '\uFEE0',  '\uFEDE', Flags.CAN_JOIN_TO_NEXT)); //lam
		URDU_CHAR_MAP.put('\u0645', new UrduChar('\u0645', '\u0645',  '\uFEE3',  '\uFEE4',  '\uFEE2', Flags.CAN_JOIN_TO_NEXT)); //meem
		URDU_CHAR_MAP.put('\u0646', new UrduChar('\u0646', '\u0646',  '\uFEE7',  '\uFEE8',  '\uFEE6', Flags.CAN_JOIN_TO_NEXT)); //noon
		URDU_CHAR_MAP.put('\u06BA', new UrduChar('\u06BA', '\u06BA', '\u06BA', '\u06BA', '\uFE84')); //noon ghunna
		URDU_CHAR_MAP.put('\u0648', new UrduChar('\u0648', '\u0648',  '\u0648',  '\uFEEE',  '\uFEEE')); //waw
		URDU_CHAR_MAP.put('\u0624', new UrduChar('\u0624', '\u0624', '\u0624',  '\uFE85',  '\uFE86')); //waw with hamza above
		URDU_CHAR_MAP.put('\u06C1', new UrduChar('\u06C1', '\u06C1',  '\uFEEB',  '\uFEEC',  '\uFEEA', Flags.CAN_JOIN_TO_NEXT)); //heh goal
		// Like tatweel, this letter repeats its own char in every position while still flagged
		// CAN_JOIN_TO_NEXT.
		URDU_CHAR_MAP.put('\u06C2', new UrduChar('\u06C2', '\u06C2',  '\u06C2',  '\u06C2',  '\u06C2', Flags.CAN_JOIN_TO_NEXT)); //heh goal with hamza above
		URDU_CHAR_MAP.put('\u06C3', new UrduChar('\u06C3', '\uFE93',  '\uFE93',  '\uFE93',  '\uFE94', Flags.CAN_JOIN_TO_NEXT)); //teh marbuta goal
		URDU_CHAR_MAP.put('\u06BE', new UrduChar('\u06BE', '\u06BE',  '\uFF04', '\uFF05', '\uFF03', Flags.CAN_JOIN_TO_NEXT)); //heh doachashmee
		URDU_CHAR_MAP.put('\u06CC', new UrduChar('\u06CC', '\u06CC',  '\uFEF3', '\uFEF4', '\uFEF0', Flags.CAN_JOIN_TO_NEXT)); //yeh farsi
		URDU_CHAR_MAP.put('\u0626', new UrduChar('\u0626', '\u0626',  '\uFE8B',  '\uFE8C',  '\uFE8A', Flags.CAN_JOIN_TO_NEXT)); //yeh with hamza above
		URDU_CHAR_MAP.put('\u064A', new UrduChar('\u064A', '\u064A', '\uFEF3',  '\uFEF4',  '\uFEF0', Flags.CAN_JOIN_TO_NEXT)); //yeh
		URDU_CHAR_MAP.put('\u06D2', new UrduChar('\u06D2', '\u06D2', '\u06D2', '\uFE94',  '\uFE94')); //yeh barree
		URDU_CHAR_MAP.put('\u06D3', new UrduChar('\u06D3', '\u06D3', '\uFF1D', '\uFF1D', '\uFF1D')); //yeh barree with hamza above

		// Punctuation keeps one char in all five positions and combines two bits with OR:
		// IS_PUNCTUATION is 4 and IS_WORD_DELIMITER is 2, giving 6, so a test for either bit alone
		// succeeds.
		URDU_CHAR_MAP.put('\u06D4', new UrduChar('\u06D4', '\u06D4', '\u06D4', '\u06D4', '\u06D4', Flags.IS_PUNCTUATION | Flags.IS_WORD_DELIMITER)); //period
		URDU_CHAR_MAP.put('\u061F', new UrduChar('\u061F', '\u061F', '\u061F', '\u061F', '\u061F', Flags.IS_PUNCTUATION | Flags.IS_WORD_DELIMITER));//question mark
		// The curly quotes here and the ellipsis below are general punctuation rather than Arabic
		// code points, but they get the same two flags as the Urdu full stop and comma.
		URDU_CHAR_MAP.put('\u2018', new UrduChar('\u2018', '\u2018', '\u2018', '\u2018', '\u2018', Flags.IS_PUNCTUATION | Flags.IS_WORD_DELIMITER));//single inverted comma
		URDU_CHAR_MAP.put('\u2019', new UrduChar('\u2019', '\u2019', '\u2019', '\u2019', '\u2019', Flags.IS_PUNCTUATION | Flags.IS_WORD_DELIMITER));//single comma
		URDU_CHAR_MAP.put('\u201C', new UrduChar('\u201C', '\u201C', '\u201C', '\u201C', '\u201C', Flags.IS_PUNCTUATION | Flags.IS_WORD_DELIMITER));//double inverted comma
		URDU_CHAR_MAP.put('\u201D', new UrduChar('\u201D', '\u201D', '\u201D', '\u201D', '\u201D', Flags.IS_PUNCTUATION | Flags.IS_WORD_DELIMITER));//double comma
		URDU_CHAR_MAP.put('\u060C', new UrduChar('\u060C', '\u060C', '\u060C', '\u060C', '\u060C', Flags.IS_PUNCTUATION | Flags.IS_WORD_DELIMITER));//comma
		URDU_CHAR_MAP.put('\u2026', new UrduChar('\u2026', '\u2026', '\u2026', '\u2026', '\u2026', Flags.IS_PUNCTUATION | Flags.IS_WORD_DELIMITER));//horizontal three dots

		// Diacritics are stored unchanged in every position and flagged IS_MARK_NON_SPACING, bit
		// value 8.
		URDU_CHAR_MAP.put('\u0650', new UrduChar('\u0650', '\u0650', '\u0650', '\u0650', '\u0650', Flags.IS_MARK_NON_SPACING));//zair
		URDU_CHAR_MAP.put('\u064F', new UrduChar('\u064F', '\u064F', '\u064F', '\u064F', '\u064F', Flags.IS_MARK_NON_SPACING));//pes
		URDU_CHAR_MAP.put('\u0651', new UrduChar('\u0651', '\u0651', '\u0651', '\u0651', '\u0651', Flags.IS_MARK_NON_SPACING));//tashadud
		URDU_CHAR_MAP.put('\u0670', new UrduChar('\u0670', '\u0670', '\u0670', '\u0670', '\u0670', Flags.IS_MARK_NON_SPACING));//vowel mark
		// High hamza is the one entry in this group passed no flags, so a test for
		// IS_MARK_NON_SPACING is false for it.
		URDU_CHAR_MAP.put('\u0674', new UrduChar('\u0674', '\u0674', '\u0674', '\u0674', '\u0674'));//high hamza
		URDU_CHAR_MAP.put('\u064B', new UrduChar('\u064B', '\u064B', '\u064B', '\u064B', '\u064B', Flags.IS_MARK_NON_SPACING));//fathatan
		
		// The Arabic-Indic digits zero to nine keep the same char in every position and carry no
		// flags, so by these flags they are neither joiners nor word delimiters.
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
}
