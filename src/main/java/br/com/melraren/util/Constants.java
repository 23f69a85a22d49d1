/*
 * Holds HTML markup for a line break and a non-breaking space, plus a fixed line length.
 */
package br.com.melraren.util;

public interface Constants {
	
	public static final String NEW_LINE = "<br/>";
	public static final String SPACE = "&nbsp;";
	public static final int LINE_LENGTH = 150;
	
}
