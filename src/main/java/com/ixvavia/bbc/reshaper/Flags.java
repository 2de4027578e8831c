package com.ixvavia.bbc.reshaper;

/**
 * Bit values: combine them with | and test each with &.
 */
public class Flags {
	public static final int CAN_JOIN_TO_NEXT = 1; // set for characters that join the next one, not ALEF, DAL etc
	public static final int IS_WORD_DELIMITER = 1 << 1;
	public static final int IS_PUNCTUATION = 1 << 2;
	public static final int IS_MARK_NON_SPACING = 1 << 3;
}
