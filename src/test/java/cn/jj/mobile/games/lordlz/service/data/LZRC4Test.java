/*
 * Runs LZRC4.RC4Decrypt on a known key and text. The first call must give the fixed cipher bytes,
 * and a second call with the same key restores the text, since RC4 is its own inverse.
 */
package cn.jj.mobile.games.lordlz.service.data;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class LZRC4Test {
	/**
	 * Each char's code becomes one int, since RC4Decrypt works on int arrays.
	 */
	private static int[] ints(String s) {
		int[] r = new int[s.length()];
		for (int i = 0; i < r.length; i++) {
			r[i] = s.charAt(i);
		}
		return r;
	}

	@Test
	public void encryptsAsRc4AndDecryptsBack() {
		int[] data = ints("Plaintext");
		LZRC4.RC4Decrypt(data, ints("Key"));
		assertArrayEquals(new int[] {0xBB, 0xF3, 0x16, 0xE8, 0xD9, 0x40, 0xAF, 0x0A, 0xD3}, data);
		LZRC4.RC4Decrypt(data, ints("Key"));
		assertArrayEquals(ints("Plaintext"), data);
	}
}
