/*
 * Stand-in for the "more games" library's text constants that MoreGamesActivity shows.
 */
package com.miretec.moregames;

public class StringIds {
	public static final String no_market = "没有找到应用市场";
}
