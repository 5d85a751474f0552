/*
 * Checks the input rules behind the login, register and nickname forms by calling JJUtil and
 * ModifyNickNameViewController.getCost directly with fixed strings, one test per rule. No activity
 * or server is started: the bare Application in @Config keeps the app's own start-up out, and
 * Robolectric only supplies the Android classes.
 */
package cn.jj.mobile.common.lobby.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.jj.mobile.games.util.JJUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The checks the login, register and nickname forms rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LobbyFormRulesTest {

	@Test
	public void aPasswordNeedsTwoKindsOfCharacters() {
		assertTrue(JJUtil.checkPassword("abcd1234"));
		assertTrue(JJUtil.checkPassword("1234#$%^"));
		// A space counts as a second kind next to letters, so "pass word" passes.
		assertTrue(JJUtil.checkPassword("pass word"));
		// Eight letters, or eight digits below, fail even at a length the register form accepts,
		// so the length alone never passes.
		assertFalse(JJUtil.checkPassword("abcdefgh"));
		assertFalse(JJUtil.checkPassword("12345678"));
		assertFalse(JJUtil.checkPassword(""));
	}

	@Test
	public void aPhoneNumberIsElevenDigitsFromOneThreeOn() {
		assertTrue(JJUtil.isMobileNum("13912345678"));
		// The leading 1 is not enough: a 2 as second digit fails.
		assertFalse(JJUtil.isMobileNum("12912345678"));
		// Ten and twelve digits both fail, so exactly eleven are needed.
		assertFalse(JJUtil.isMobileNum("1391234567"));
		assertFalse(JJUtil.isMobileNum("139123456789"));
		assertFalse(JJUtil.isMobileNum("1391234567a"));
		// Null gives false rather than an exception.
		assertFalse(JJUtil.isMobileNum(null));
	}

	@Test
	public void aNicknameIsFourToSixteenLettersDigitsOrChineseNotOnlyDigits() {
		assertEquals("ok", JJUtil.isLegalNickName("斗地主高手"));
		// The result is a message string, "ok" on success; the failures below are only checked as
		// not "ok".
		assertEquals("ok", JJUtil.isLegalNickName("abc_1"));
		assertFalse("ok".equals(JJUtil.isLegalNickName("abc")));
		// Seventeen letters, one past the upper bound.
		assertFalse("ok".equals(JJUtil.isLegalNickName("abcdefghijklmnopq")));
		assertFalse("ok".equals(JJUtil.isLegalNickName("ab cd")));
		assertFalse("ok".equals(JJUtil.isLegalNickName("123456")));
	}

	@Test
	public void onlyASystemGivenNicknameChangesForFree() {
		assertEquals("免费", ModifyNickNameViewController.getCost("mjj12345"));
		assertEquals("免费", ModifyNickNameViewController.getCost("来宾88"));
		assertEquals("免费", ModifyNickNameViewController.getCost("新手7"));
		// "mjj" followed by digits is free but "mjj" alone is charged, so the prefix by itself
		// does not decide the cost.
		assertEquals("20000金币", ModifyNickNameViewController.getCost("mjj"));
		assertEquals("20000金币", ModifyNickNameViewController.getCost("斗地主高手"));
	}
}
