/*
 * Packs separate red, green, blue and alpha components into one ARGB int, each masked to its low
 * eight bits, so out-of-range inputs wrap rather than spill into neighbours.
 */
package cn.jj.mobile.games.fydj.mivinix.www.ddz.framework;

public class Color {
	public static int convert(int r, int g, int b, int a){
		return (a & 0xff) << 24 |
			   (r & 0xff) << 16 |
			   (g & 0xff) << 8 |
			   (b & 0xff);
	}
}
