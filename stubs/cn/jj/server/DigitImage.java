// Part of the stand-in game server (not the real server): draws a verify code as a small BMP.
package cn.jj.server;

import java.io.ByteArrayOutputStream;

/** A 24-bit BMP of digits, dark on light, 3x5 pixel glyphs scaled up. */
class DigitImage {
    private static final String[] GLYPHS = { "111101101101111", "010110010010111", "111001111100111", "111001111001111",
            "101101111001001", "111100111001111", "111100111101111", "111001001001001", "111101111101111", "111101111001111" };
    private static final int SCALE = 4;

    static byte[] bmp(String digits) {
        int w = (digits.length() * 4 + 1) * SCALE, h = 7 * SCALE, row = (w * 3 + 3) & ~3;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int size = 54 + row * h;
        int[] header = { 'B' | 'M' << 8, 2, size, 4, 0, 4, 54, 4, 40, 4, w, 4, h, 4, 1 | 24 << 16, 4, 0, 4, row * h, 4, 2835, 4, 2835, 4, 0, 4, 0, 4 };
        for (int i = 0; i < header.length; i += 2) {
            for (int b = 0; b < header[i + 1]; b++) {
                out.write(header[i] >> (8 * b));
            }
        }
        for (int y = h - 1; y >= 0; y--) {
            for (int x = 0; x < w; x++) {
                int gx = x / SCALE - 1, gy = y / SCALE - 1, d = gx / 4, col = gx % 4;
                boolean ink = gx >= 0 && gy >= 0 && gy < 5 && d < digits.length() && col < 3
                        && GLYPHS[digits.charAt(d) - '0'].charAt(gy * 3 + col) == '1';
                int c = ink ? 0x20 : 0xf0;
                out.write(c);
                out.write(c);
                out.write(c);
            }
            for (int p = w * 3; p < row; p++) {
                out.write(0);
            }
        }
        return out.toByteArray();
    }
}
