/*
 * Opens the lucky-number screen and checks that it shows a number from 1000 to 9998, and that the
 * close button takes the ad layout out of the view tree.
 */
package com.ralledor.huat4d;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LuckyTest {

	@Test
	public void showsFourDigitNumberAndClosesAd() {
		lucky activity = Robolectric.buildActivity(lucky.class).setup().get();
		int number = Integer.parseInt(((TextView) activity.findViewById(R.id.lucky_number_text)).getText().toString());
		assertTrue(number >= 1000 && number <= 9998);

		activity.findViewById(R.id.bclosead).performClick();
		// findViewById returning null means the layout was removed, not merely hidden.
		assertNull(activity.findViewById(R.id.ads_layout));
	}
}
