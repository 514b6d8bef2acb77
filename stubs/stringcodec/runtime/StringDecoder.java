/*
 * Stand-in for the string-hiding runtime: hidden strings stay hidden, so it
 * returns its argument and decodes nothing.
 */
package stringcodec.runtime;

public final class StringDecoder {

	public static String decode(String hidden) {
		return hidden;
	}
}
