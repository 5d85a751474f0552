/*
 * Stand-in for the Umpay credit-card pay screen (a billing service that is not rebuilt). It
 * reads the trade number it is started with and returns at once with "succ" false: not paid.
 */
package com.umpay.creditcard.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UmpayActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent result = new Intent();
		result.putExtra("tradeNo", getIntent().getStringExtra("tradeNo"));
		result.putExtra("succ", false);
		setResult(RESULT_CANCELED, result);
		finish();
	}
}
