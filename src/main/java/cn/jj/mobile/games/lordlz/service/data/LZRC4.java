package cn.jj.mobile.games.lordlz.service.data;

/**
 * RC4 over byte values held in ints (0..255). The wildcard lord server encrypts each seat's dealt
 * cards with that seat's session key; the same call decrypts them.
 */
public class LZRC4 {
	/** Encrypts or decrypts data in place with key (each element a byte value). */
	public static void RC4Decrypt(int[] data, int[] key) {
		if (data == null || key == null || key.length == 0) {
			return;
		}
		int[] s = new int[256];
		for (int i = 0; i < 256; i++) {
			s[i] = i;
		}
		for (int i = 0, j = 0; i < 256; i++) {
			j = (j + s[i] + (key[i % key.length] & 0xff)) & 0xff;
			int t = s[i];
			s[i] = s[j];
			s[j] = t;
		}
		for (int k = 0, i = 0, j = 0; k < data.length; k++) {
			i = (i + 1) & 0xff;
			j = (j + s[i]) & 0xff;
			int t = s[i];
			s[i] = s[j];
			s[j] = t;
			data[k] = (data[k] ^ s[(s[i] + s[j]) & 0xff]) & 0xff;
		}
	}
}
