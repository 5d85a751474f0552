/*
 * Stand-in for the Umeng SDK start call (obfuscated name b.a) made by the stand-alone game's main
 * menu. The analytics service is not part of this build; the call does nothing.
 */
package com.umeng.b;

import android.content.Context;

public class b {
	public static void a(Context context) {
	}
}
