/*
 * Describes one character by its base code point, four positional glyphs and a bit set of flags.
 * Instances are built once with every value and then only read, through getters and four boolean
 * flag tests.
 */
package com.ixvavia.bbc.reshaper;

public class UrduChar {

    /**
     * Each flag is a distinct power of two, so several can be OR-ed into one int and tested
     * independently.
     */
    public static final int FLAG_CAN_JOIN_TO_NEXT = 1;
    public static final int FLAG_WORD_DELIMITER = 2;
    public static final int FLAG_PUNCTUATION = 4;
    public static final int FLAG_MARK_NONSPACING = 8;

    private char baseChar;
    private char isolatedForm;
    private char initialForm;
    private char medialForm;
    private char finalForm;
    /**
     * Bit set built from the FLAG_ constants; 0 means no property is set.
     */
    private int flags =0;

    public UrduChar(char baseChar, char isolatedForm, char initialForm, char medialForm, char finalForm, int flags) {
        this.baseChar = baseChar;
        this.isolatedForm = isolatedForm;
        this.initialForm = initialForm;
        this.medialForm = medialForm;
        this.finalForm = finalForm;
        this.flags = flags;
    }

    /**
     * Shorthand for a character with no flags, so all four flag tests return false.
     */
    public UrduChar(char baseChar, char isolatedForm, char initialForm, char medialForm, char finalForm) {
        this(baseChar, isolatedForm, initialForm, medialForm, finalForm, 0);
    }

    public char getBaseChar() {
        return baseChar;
    }

    public char getIsolatedForm() {
        return isolatedForm;
    }

    public char getInitialForm() {
        return initialForm;
    }

    public char getMedialForm() {
        return medialForm;
    }

    public char getFinalForm() {
        return finalForm;
    }

    public int getFlags(){
        return flags;
    }

    /**
     * Masks out the single bit and compares it with the constant. With flags 6, 6 & 1 = 0, so this
     * returns false.
     */
    public boolean canJoinToNext(){
        return (this.flags & FLAG_CAN_JOIN_TO_NEXT) == FLAG_CAN_JOIN_TO_NEXT;
    }

    public boolean isPunctuation(){
        return (this.flags & FLAG_PUNCTUATION) == FLAG_PUNCTUATION;
    }

    public boolean isWordDelimiter(){
        return (this.flags & FLAG_WORD_DELIMITER) == FLAG_WORD_DELIMITER;
    }

    public boolean isMarkNonSpacing(){
        return (this.flags & FLAG_MARK_NONSPACING) == FLAG_MARK_NONSPACING;
    }


    @Override
    public String toString() {
        // Lists the base and the four forms but leaves out the flags.
        final StringBuffer sb = new StringBuffer("UrduChar{");
        sb.append("base=").append(baseChar);
        sb.append(", isolated=").append(isolatedForm);
        sb.append(", initial=").append(initialForm);
        sb.append(", medial=").append(medialForm);
        sb.append(", final=").append(finalForm);
        sb.append('}');
        return sb.toString();
    }
}
