/*
 * Holds a five-character window around a current character, two on each side, as public mutable
 * fields. A neighbour that is absent is marked with NULL_CHAR.
 */
package com.ixvavia.bbc.reshaper;

public class UrduCharContext {
	/**
	 * U+FFFF is a Unicode noncharacter, so it cannot clash with any real text character.
	 */
	public static final char NULL_CHAR='\uFFFF';
	public char prePrevious=NULL_CHAR;
	public char previous=NULL_CHAR;
	public char current=NULL_CHAR;
	public char next=NULL_CHAR;
	public char postNext=NULL_CHAR;
	
	public UrduCharContext(char prePrevious, char previous, char current, char next, char postNext){
		
		this.prePrevious=prePrevious;
		this.previous=previous;
		this.current=current;
		this.next=next;
		this.postNext=postNext;
	}

	private static final String TAG = UrduCharContext.class.getName();
}
