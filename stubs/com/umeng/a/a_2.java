/*
 * Stand-in for the Umeng analytics session calls (obfuscated names a_2.a = pause, a_2.b =
 * resume) that the stand-alone game's activities make. The analytics service is not part of this
 * build; the calls record nothing.
 */
package com.umeng.a;

import android.content.Context;

public class a_2 {
	public static void a(Context context) {
	}

	public static void b(Context context) {
	}
}
