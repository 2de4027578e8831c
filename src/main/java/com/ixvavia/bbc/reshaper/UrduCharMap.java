/*
 * Holds one static table from an input character to the UrduChar record that the reshaper uses to
 * pick a glyph. UrduReshaper.getShape looks up the current letter and its neighbours here. It
 * reads their join and mark flags to choose the isolated, initial, medial or final case, then
 * emits the matching stored form. The table is filled once in the static initializer before any
 * lookup can run, and get hands back the same shared record on every call. Several keys map to
 * records whose forms are a different code point, so a lookup also swaps private-use codes, and
 * U+0647, for standard characters.
 */
package com.ixvavia.bbc.reshaper;

import java.util.HashMap;
import java.util.Map;

public class UrduCharMap {
	
	private static final Map<Character, UrduChar> URDU_CHAR_MAP;

	static {
		// Forty is only a starting capacity: HashMap grows as the puts below exceed it, so adding
		// entries needs no change here.
		URDU_CHAR_MAP = new HashMap<Character, UrduChar>(40);
		
		// Hamza is flagged as a non-spacing mark, so getShape treats it like a diacritic. A letter
		// after hamza counts as joined only when the letter before the hamza can join onward,
		// because getShape then checks the pre-previous entry.
		URDU_CHAR_MAP.put('\u0621', new UrduChar('\u0621', '\uFE80', '\uFE80',  '\uFE80', '\uFE80', UrduChar.FLAG_MARK_NONSPACING));
		// The alef-type entries have no join flag, and their first two forms match and their last
		// two match. Such a letter only takes forms joined from the right, and the letter after it
		// starts a new joined run. For example, the second beh in beh, alef, beh at word end gets
		// its isolated form.
		URDU_CHAR_MAP.put('\u0622', new UrduChar('\u0622', '\uFE81', '\uFE81',  '\uFE82', '\uFE82'));
		URDU_CHAR_MAP.put('\u0623', new UrduChar('\u0623', '\uFE83', '\uFE83',  '\uFE84', '\uFE84'));
		URDU_CHAR_MAP.put('\u0625', new UrduChar('\u0625', '\uFE87', '\uFE87',  '\uFE88', '\uFE88'));
		URDU_CHAR_MAP.put('\u0627', new UrduChar('\u0627', '\uFE8D', '\uFE8D',  '\uFE8E', '\uFE8E'));
		// Beh joins both ways. For the two-letter word beh beh, the first beh has no previous
		// entry and a joinable next one, so it gets U+FE91. The second beh has a joinable previous
		// one and NULL_CHAR next, so it gets U+FE90. These are Unicode's initial and final forms,
		// which shows the argument order of isolated, initial, medial, final.
		URDU_CHAR_MAP.put('\u0628', new UrduChar('\u0628', '\uFE8F', '\uFE91',  '\uFE92', '\uFE90', UrduChar.FLAG_CAN_JOIN_TO_NEXT));
		URDU_CHAR_MAP.put('\u067E', new UrduChar('\u067E', '\uFB56', '\uFB58',  '\uFB59', '\uFB57', UrduChar.FLAG_CAN_JOIN_TO_NEXT));
		URDU_CHAR_MAP.put('\u062A', new UrduChar('\u062A', '\uFE95', '\uFE97',  '\uFE98', '\uFE96', UrduChar.FLAG_CAN_JOIN_TO_NEXT));
		URDU_CHAR_MAP.put('\u0679', new UrduChar('\u0679', '\uFB66', '\uFB68',  '\uFB69', '\uFB67', UrduChar.FLAG_CAN_JOIN_TO_NEXT));
		URDU_CHAR_MAP.put('\u062B', new UrduChar('\u062B', '\uFE99', '\uFE9B',  '\uFE9C', '\uFE9A', UrduChar.FLAG_CAN_JOIN_TO_NEXT));
		URDU_CHAR_MAP.put('\u062C', new UrduChar('\u062C', '\uFE9D', '\uFE9F',  '\uFEA0', '\uFE9E', UrduChar.FLAG_CAN_JOIN_TO_NEXT));
		URDU_CHAR_MAP.put('\u0686', new UrduChar('\u0686', '\uFB7A', '\uFB7C',  '\uFB7D', '\uFB7B', UrduChar.FLAG_CAN_JOIN_TO_NEXT));
		URDU_CHAR_MAP.put('\u062D', new UrduChar('\u062D', '\uFEA1', '\uFEA3',  '\uFEA4', '\uFEA2', UrduChar.FLAG_CAN_JOIN_TO_NEXT));
		URDU_CHAR_MAP.put('\u062E', new UrduChar('\u062E', '\uFEA5', '\uFEA7',  '\uFEA8', '\uFEA6', UrduChar.FLAG_CAN_JOIN_TO_NEXT));
		URDU_CHAR_MAP.put('\u062F', new UrduChar('\u062F', '\uFEA9', '\uFEA9',  '\uFEAA', '\uFEAA'));
		URDU_CHAR_MAP.put('\u0688', new UrduChar('\u0688', '\uFB88', '\uFB88',  '\uFB89', '\uFB89'));
		URDU_CHAR_MAP.put('\u0630', new UrduChar('\u0630', '\uFEAB', '\uFEAB',  '\uFEAC', '\uFEAC'));
		URDU_CHAR_MAP.put('\u0631', new UrduChar('\u0631', '\uFEAD', '\uFEAD',  '\uFEAE', '\uFEAE'));
		URDU_CHAR_MAP.put('\u0691', new UrduChar('\u0691', '\uFB8C', '\uFB8C',  '\uFB8D', '\uFB8D'));
		URDU_CHAR_MAP.put('\u0632', new UrduChar('\u0632', '\uFEAF', '\uFEAF',  '\uFEB0', '\uFEB0'));
		URDU_CHAR_MAP.put('\u0698', new UrduChar('\u0698', '\uFB8A', '\uFB8A',  '\uFB8B', '\uFB8B'));
		URDU_CHAR_MAP.put('\u0633', new UrduChar('\u0633', '\uFEB1', '\uFEB3',  '\uFEB4', '\uFEB2', UrduChar.FLAG_CAN_JOIN_TO_NEXT));
		URDU_CHAR_MAP.put('\u0634', new UrduChar('\u0634', '\uFEB5', '\uFEB7',  '\uFEB8', '\uFEB6', UrduChar.FLAG_CAN_JOIN_TO_NEXT));
		URDU_CHAR_MAP.put('\u0635', new UrduChar('\u0635', '\uFEB9', '\uFEBB',  '\uFEBC', '\uFEBA', UrduChar.FLAG_CAN_JOIN_TO_NEXT));
		URDU_CHAR_MAP.put('\u0636', new UrduChar('\u0636', '\uFEBD', '\uFEBF',  '\uFEC0', '\uFEBE', UrduChar.FLAG_CAN_JOIN_TO_NEXT));
		URDU_CHAR_MAP.put('\u0637', new UrduChar('\u0637', '\uFEC1', '\uFEC3',  '\uFEC4', '\uFEC2', UrduChar.FLAG_CAN_JOIN_TO_NEXT));
		URDU_CHAR_MAP.put('\u0638', new UrduChar('\u0638', '\uFEC5', '\uFEC7',  '\uFEC8', '\uFEC6', UrduChar.FLAG_CAN_JOIN_TO_NEXT));
		URDU_CHAR_MAP.put('\u0639', new UrduChar('\u0639', '\uFEC9', '\uFECB',  '\uFECC', '\uFECA', UrduChar.FLAG_CAN_JOIN_TO_NEXT));
		URDU_CHAR_MAP.put('\u063A', new UrduChar('\u063A', '\uFECD', '\uFECF',  '\uFED0', '\uFECE', UrduChar.FLAG_CAN_JOIN_TO_NEXT));
		// Every form of the tatweel is U+0640 itself, but it carries the join flag, so the letter
		// after it takes a medial or final form.
		URDU_CHAR_MAP.put('\u0640', new UrduChar('\u0640', '\u0640', '\u0640',   '\u0640', '\u0640', UrduChar.FLAG_CAN_JOIN_TO_NEXT));
		URDU_CHAR_MAP.put('\u0641', new UrduChar('\u0641', '\uFED1', '\uFED3',  '\uFED4', '\uFED2', UrduChar.FLAG_CAN_JOIN_TO_NEXT));
		URDU_CHAR_MAP.put('\u0642', new UrduChar('\u0642', '\uFED5', '\uFED7',  '\uFED8', '\uFED6', UrduChar.FLAG_CAN_JOIN_TO_NEXT));
		URDU_CHAR_MAP.put('\u0643', new UrduChar('\u0643', '\uFB8E', '\uFB90',  '\uFB91', '\uFB8F', UrduChar.FLAG_CAN_JOIN_TO_NEXT));
		// U+06A9 reuses the U+0643 forms, so both keys produce identical glyphs.
		URDU_CHAR_MAP.put('\u06A9', new UrduChar('\u06A9', '\uFB8E', '\uFB90',  '\uFB91', '\uFB8F', UrduChar.FLAG_CAN_JOIN_TO_NEXT));
		URDU_CHAR_MAP.put('\u06AF', new UrduChar('\u06AF', '\uFB92', '\uFB94',  '\uFB95', '\uFB93', UrduChar.FLAG_CAN_JOIN_TO_NEXT));
		URDU_CHAR_MAP.put('\u0644', new UrduChar('\u0644', '\uFEDD', '\uFEDF',  '\uFEE0', '\uFEDE', UrduChar.FLAG_CAN_JOIN_TO_NEXT));
		URDU_CHAR_MAP.put('\u0645', new UrduChar('\u0645', '\uFEE1', '\uFEE3',  '\uFEE4', '\uFEE2', UrduChar.FLAG_CAN_JOIN_TO_NEXT));
		URDU_CHAR_MAP.put('\u0646', new UrduChar('\u0646', '\uFEE5', '\uFEE7',  '\uFEE8', '\uFEE6', UrduChar.FLAG_CAN_JOIN_TO_NEXT));
		// Noon ghunna changes only in its final slot and has no join flag, so the letter after it
		// never joins to it.
		URDU_CHAR_MAP.put('\u06BA', new UrduChar('\u06BA', '\u06BA', '\u06BA',   '\u06BA', '\uFB9F'));
		URDU_CHAR_MAP.put('\u0648', new UrduChar('\u0648', '\uFEED', '\uFEED',  '\uFEEE', '\uFEEE'));
		URDU_CHAR_MAP.put('\u0624', new UrduChar('\u0624', '\uFE85', '\uFE85',  '\uFE86', '\uFE86'));
		URDU_CHAR_MAP.put('\u06C1', new UrduChar('\u06C1', '\uFEE9', '\uFEEB',  '\uFEEC', '\uFEEA', UrduChar.FLAG_CAN_JOIN_TO_NEXT));
		// The key is U+0647 but the record holds U+06C1's forms, so heh is drawn with heh goal
		// shapes.
		URDU_CHAR_MAP.put('\u0647', new UrduChar('\u06C1', '\uFEE9', '\uFEEB',  '\uFEEC', '\uFEEA', UrduChar.FLAG_CAN_JOIN_TO_NEXT));
		URDU_CHAR_MAP.put('\u06C2', new UrduChar('\u06C2', '\u06C2', '\u06C2',   '\u06C2', '\uFBA5', UrduChar.FLAG_CAN_JOIN_TO_NEXT));
		URDU_CHAR_MAP.put('\u06C3', new UrduChar('\u06C3', '\uFE93', '\uFE93',  '\uFE93', '\uFE94', UrduChar.FLAG_CAN_JOIN_TO_NEXT));
		URDU_CHAR_MAP.put('\u06BE', new UrduChar('\u06BE', '\uFBAA', '\uFBAC',  '\uFBAD', '\uFBAB', UrduChar.FLAG_CAN_JOIN_TO_NEXT));
		URDU_CHAR_MAP.put('\u06CC', new UrduChar('\u06CC', '\uFEEF', '\uFEF3',  '\uFEF4', '\uFEF0', UrduChar.FLAG_CAN_JOIN_TO_NEXT));
		URDU_CHAR_MAP.put('\u0626', new UrduChar('\u0626', '\uFE89', '\uFE8B',  '\uFE8C', '\uFE8A', UrduChar.FLAG_CAN_JOIN_TO_NEXT));
		// U+064A reuses the U+06CC forms, so both keys render alike.
		URDU_CHAR_MAP.put('\u064A', new UrduChar('\u064A', '\uFEEF', '\uFEF3',  '\uFEF4', '\uFEF0', UrduChar.FLAG_CAN_JOIN_TO_NEXT));
		URDU_CHAR_MAP.put('\u06D2', new UrduChar('\u06D2', '\uFBAE', '\uFBAE',  '\uFBAF', '\uFBAF'));
		URDU_CHAR_MAP.put('\u06D3', new UrduChar('\u06D3', '\uFBB0', '\uFBB0',  '\uFBB1', '\uFBB1'));
		// Punctuation keeps one form and is flagged as a word delimiter. A letter just before it
		// therefore takes its final or isolated form, through nuc.isWordDelimiter in getShape.
		URDU_CHAR_MAP.put('\u06D4', new UrduChar('\u06D4', '\u06D4', '\u06D4',   '\u06D4', '\u06D4', UrduChar.FLAG_PUNCTUATION | UrduChar.FLAG_WORD_DELIMITER));
		URDU_CHAR_MAP.put('\u061F', new UrduChar('\u061F', '\u061F', '\u061F',   '\u061F', '\u061F', UrduChar.FLAG_PUNCTUATION | UrduChar.FLAG_WORD_DELIMITER));
		URDU_CHAR_MAP.put('\u2018', new UrduChar('\u2018', '\u2018', '\u2018',   '\u2018', '\u2018', UrduChar.FLAG_PUNCTUATION | UrduChar.FLAG_WORD_DELIMITER));
		URDU_CHAR_MAP.put('\u2019', new UrduChar('\u2019', '\u2019', '\u2019',   '\u2019', '\u2019', UrduChar.FLAG_PUNCTUATION | UrduChar.FLAG_WORD_DELIMITER));
		URDU_CHAR_MAP.put('\u201C', new UrduChar('\u201C', '\u201C', '\u201C',   '\u201C', '\u201C', UrduChar.FLAG_PUNCTUATION | UrduChar.FLAG_WORD_DELIMITER));
		URDU_CHAR_MAP.put('\u201D', new UrduChar('\u201D', '\u201D', '\u201D',   '\u201D', '\u201D', UrduChar.FLAG_PUNCTUATION | UrduChar.FLAG_WORD_DELIMITER));
		URDU_CHAR_MAP.put('\u060C', new UrduChar('\u060C', '\u060C', '\u060C',   '\u060C', '\u060C', UrduChar.FLAG_PUNCTUATION | UrduChar.FLAG_WORD_DELIMITER));
		URDU_CHAR_MAP.put('\u2024', new UrduChar('.', '.', '.',  '.', '.', UrduChar.FLAG_PUNCTUATION | UrduChar.FLAG_WORD_DELIMITER));	// One dot leader, shown as a full stop
		URDU_CHAR_MAP.put('\u2026', new UrduChar('\u2026', '\u2026', '\u2026',   '\u2026', '\u2026', UrduChar.FLAG_PUNCTUATION | UrduChar.FLAG_WORD_DELIMITER));
		URDU_CHAR_MAP.put('\u064E', new UrduChar('\u064E', '\u064E', '\u064E',   '\u064E', '\u064E', UrduChar.FLAG_MARK_NONSPACING));
		URDU_CHAR_MAP.put('\u0650', new UrduChar('\u0650', '\u0650', '\u0650',   '\u0650', '\u0650', UrduChar.FLAG_MARK_NONSPACING));
		// HashMap keeps only the last put for a key, and this record equals the earlier U+064E
		// one, so the stored entry is unchanged.
		URDU_CHAR_MAP.put('\u064E', new UrduChar('\u064E', '\u064E', '\u064E',   '\u064E', '\u064E', UrduChar.FLAG_MARK_NONSPACING));
		URDU_CHAR_MAP.put('\u064F', new UrduChar('\u064F', '\u064F', '\u064F',   '\u064F', '\u064F', UrduChar.FLAG_MARK_NONSPACING));
		URDU_CHAR_MAP.put('\u0651', new UrduChar('\u0651', '\u0651', '\u0651',   '\u0651', '\u0651', UrduChar.FLAG_MARK_NONSPACING));
		// getShape emits a stored form, never the key, so a sukun in the input comes out as
		// U+0670.
		URDU_CHAR_MAP.put('\u0652', new UrduChar('\u0652', '\u0670', '\u0670',   '\u0670', '\u0670', UrduChar.FLAG_MARK_NONSPACING));	// Ajami-anam, sukkoon
		// This mark is flagged as a word delimiter, not as a non-spacing mark. A letter before it
		// therefore ends its joined run, matching its listing in UrduReshaper.isWordDelimiterChar.
		URDU_CHAR_MAP.put('\u0657', new UrduChar('\u0657', '\u0657', '\u0657',   '\u0657', '\u0657', UrduChar.FLAG_WORD_DELIMITER));
		// The private-use keys U+E000 to U+E004 fall in the U+E000 to U+E010 range that
		// UrduReshaper.isUrduChar accepts. They are gathered into words and replaced by the
		// standard character in their record.
		URDU_CHAR_MAP.put('\uE004', new UrduChar('\u0657', '\u0657', '\u0657',   '\u0657', '\u0657', UrduChar.FLAG_WORD_DELIMITER));	// Unicode private use area
		URDU_CHAR_MAP.put('\u0670', new UrduChar('\u0670', '\u0670', '\u0670',   '\u0670', '\u0670', UrduChar.FLAG_MARK_NONSPACING));
		URDU_CHAR_MAP.put('\u0656', new UrduChar('\u0656', '\u0656', '\u0656',   '\u0656', '\u0656', UrduChar.FLAG_MARK_NONSPACING));
		URDU_CHAR_MAP.put('\uE003', new UrduChar('\u0656', '\u0656', '\u0656',   '\u0656', '\u0656', UrduChar.FLAG_MARK_NONSPACING));	// Unicode private use area
		URDU_CHAR_MAP.put('\u0674', new UrduChar('\u0674', '\u0674', '\u0674',   '\u0674', '\u0674', UrduChar.FLAG_MARK_NONSPACING));
		URDU_CHAR_MAP.put('\u064B', new UrduChar('\u064B', '\u064B', '\u064B',   '\u064B', '\u064B', UrduChar.FLAG_MARK_NONSPACING));
		// Arabic-Indic digits lie in the U+0600 to U+06FF range that isUrduChar tests before
		// Character.isDigit. They are shaped as part of an Urdu word, never sent to reshapeNumber,
		// and every form is the digit itself.
		URDU_CHAR_MAP.put('\u0660', new UrduChar('\u0660', '\u0660', '\u0660',   '\u0660', '\u0660'));
		URDU_CHAR_MAP.put('\u0661', new UrduChar('\u0661', '\u0661', '\u0661',   '\u0661', '\u0661'));
		URDU_CHAR_MAP.put('\u0662', new UrduChar('\u0662', '\u0662', '\u0662',   '\u0662', '\u0662'));
		URDU_CHAR_MAP.put('\u0663', new UrduChar('\u0663', '\u0663', '\u0663',   '\u0663', '\u0663'));
		URDU_CHAR_MAP.put('\u0664', new UrduChar('\u0664', '\u0664', '\u0664',   '\u0664', '\u0664'));
		URDU_CHAR_MAP.put('\u0665', new UrduChar('\u0665', '\u0665', '\u0665',   '\u0665', '\u0665'));
		URDU_CHAR_MAP.put('\u0666', new UrduChar('\u0666', '\u0666', '\u0666',   '\u0666', '\u0666'));
		URDU_CHAR_MAP.put('\u0667', new UrduChar('\u0667', '\u0667', '\u0667',   '\u0667', '\u0667'));
		URDU_CHAR_MAP.put('\u0668', new UrduChar('\u0668', '\u0668', '\u0668',   '\u0668', '\u0668'));
		URDU_CHAR_MAP.put('\u0669', new UrduChar('\u0669', '\u0669', '\u0669',   '\u0669', '\u0669'));
		// These entries keep one form and act as word delimiters, so the letter before one ends
		// its joined run.
		URDU_CHAR_MAP.put('\uFDFA', new UrduChar('\uFDFA', '\uFDFA', '\uFDFA',   '\uFDFA', '\uFDFA', UrduChar.FLAG_WORD_DELIMITER));
		URDU_CHAR_MAP.put('\uFDE3', new UrduChar('\uFDE3', '\uFDE3', '\uFDE3',   '\uFDE3', '\uFDE3', UrduChar.FLAG_WORD_DELIMITER));
		URDU_CHAR_MAP.put('\uE001', new UrduChar('\uFDE3', '\uFDE3', '\uFDE3',   '\uFDE3', '\uFDE3', UrduChar.FLAG_WORD_DELIMITER));
		URDU_CHAR_MAP.put('\u0612', new UrduChar('\u0612', '\u0612', '\u0612',   '\u0612', '\u0612', UrduChar.FLAG_WORD_DELIMITER));
		URDU_CHAR_MAP.put('\uE002', new UrduChar('\u0612', '\u0612', '\u0612',   '\u0612', '\u0612', UrduChar.FLAG_WORD_DELIMITER));
		URDU_CHAR_MAP.put('\u0613', new UrduChar('\u0613', '\u0613', '\u0613',   '\u0613', '\u0613', UrduChar.FLAG_WORD_DELIMITER));
		URDU_CHAR_MAP.put('\uE000', new UrduChar('\u0613', '\u0613', '\u0613',   '\u0613', '\u0613', UrduChar.FLAG_WORD_DELIMITER));
	}
	
	/**
	 * All access goes through the static methods, so the constructor is private and no instance is
	 * ever made.
	 */
	private UrduCharMap()
	{
		
	}

	/**
	 * Returns null for any unmapped character, including the NULL_CHAR the reshaper passes for a
	 * missing neighbour; getShape treats null as "cannot join".
	 */
	public static UrduChar get(char key)
	{
		return URDU_CHAR_MAP.get(key);
	}
	
	/**
	 * Returns the shared table record for U+0627; beh and seen below do the same for U+0628 and
	 * U+0633.
	 */
	public static UrduChar alif()
	{
		return get('\u0627');
	}

	public static UrduChar beh()
	{
		return get('\u0628');
	}
	
	public static UrduChar seen()
	{
		return get('\u0633');
	}
	
}
