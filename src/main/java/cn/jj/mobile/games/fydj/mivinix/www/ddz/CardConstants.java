/*
 * Final class with an empty body, so it holds no constants.
 */
package cn.jj.mobile.games.fydj.mivinix.www.ddz;

public final class CardConstants
{	
}
