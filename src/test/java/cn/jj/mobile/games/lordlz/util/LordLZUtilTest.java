/*
 * Builds the concatenated per-seat blocks that LordLZUtil.getCards reads. Each seat's cards are
 * packed four bytes per card, encrypted with that seat's key, and prefixed by the card count and
 * the data length. Given seat 1 and its key, getCards must step past seat 0's block and return
 * seat 1's three cards; with another key, the result must differ.
 */
package cn.jj.mobile.games.lordlz.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import cn.jj.mobile.games.lordlz.service.data.LZCard;
import cn.jj.mobile.games.lordlz.service.data.LZRC4;

import com.google.protobuf.ByteString;

/** The dealt cards of the wildcard table come encrypted per seat; only the own seat's block is read. */
public class LordLZUtilTest {
	/** A seat's block: card count, 3 spare bytes, data length, 3 spare bytes, the data. */
	private static byte[] block(int[] cards, int[] key) {
		// Cards come in as (suit, point) pairs, and each card fills four slots: suit, point, 0,
		// 0xff. The array holds cards.length groups of four, so only the first half is filled and
		// the rest stays zero.
		int[] data = new int[cards.length * 4];
		for (int i = 0; i < cards.length / 2; i++) {
			data[i * 4] = cards[i * 2];
			data[i * 4 + 1] = cards[i * 2 + 1];
			data[i * 4 + 3] = 0xff;
		}
		// RC4 is symmetric, so this call encrypts the plain bytes for the block.
		LZRC4.RC4Decrypt(data, key);
		byte[] b = new byte[8 + data.length];
		b[0] = (byte) (cards.length / 2);
		// The length takes one byte. For example, three cards give 6 * 4 = 24.
		b[4] = (byte) data.length;
		for (int i = 0; i < data.length; i++) {
			b[8 + i] = (byte) data[i];
		}
		return b;
	}

	@Test
	public void decryptsTheOwnSeatsCards() {
		int[] key0 = {1, 2, 3, 4, 5};
		int[] key1 = {9, 8, 7};
		int[] key2 = {42};
		byte[] b0 = block(new int[] {0, 0}, key0);
		// Seat 1's cards: suit 2 point 11 (the ace, value 14), suit 4 point 14 (the big joker,
		// value 17), and suit 1 point 5 (an 8).
		byte[] b1 = block(new int[] {2, 11, 4, 14, 1, 5}, key1);
		byte[] b2 = block(new int[] {3, 12}, key2);
		byte[] all = new byte[b0.length + b1.length + b2.length];
		System.arraycopy(b0, 0, all, 0, b0.length);
		System.arraycopy(b1, 0, all, b0.length, b1.length);
		System.arraycopy(b2, 0, all, b0.length + b1.length, b2.length);

		List cards = LordLZUtil.getInstance().getCards(ByteString.copyFrom(all), key1, 1);
		assertEquals(3, cards.size());
		LZCard ace = (LZCard) cards.get(0);
		assertEquals(2, ace.getColor());
		assertEquals(14, ace.getValue());
		assertTrue(((LZCard) cards.get(1)).isJoker());
		assertEquals(17, ((LZCard) cards.get(1)).getValue());
		assertEquals(8, ((LZCard) cards.get(2)).getValue());
		assertFalse(((LZCard) cards.get(2)).isWild());

		// Seat 0's key on seat 1's block must not yield the same ace and joker. Nothing more is
		// asserted about that output.
		List wrongKey = LordLZUtil.getInstance().getCards(ByteString.copyFrom(all), key0, 1);
		assertFalse(wrongKey.size() == 3 && ((LZCard) wrongKey.get(0)).getValue() == 14
				&& ((LZCard) wrongKey.get(1)).getValue() == 17);
	}
}
