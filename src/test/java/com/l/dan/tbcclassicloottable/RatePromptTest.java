package com.l.dan.tbcclassicloottable;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.vorlonsoft.android.rate.AppRate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RatePromptTest {

    @Test
    public void dialogShowsOnlyOnceTheDaysAndLaunchesAreMet() {
        ActivityMain main = Launch.main();
        // A first launch does not meet the library's days-and-launches condition.
        assertFalse(AppRate.with(main).isShowingRateDialog());

        // The rating library keeps its install date and launch count in its own preferences: the
        // app is taken to have been installed eleven days ago and started ten times.
        SharedPreferences rate = RuntimeEnvironment.getApplication().getSharedPreferences("androidrate_pref_file", Context.MODE_PRIVATE);
        // The L suffix keeps the product a long. Eleven days is 950,400,000 ms, but from 25 days
        // on an int product would overflow. commit() writes synchronously, so the values are
        // stored before the relaunch.
        rate.edit().putLong("androidrate_install_date", System.currentTimeMillis() - 11L * 24 * 60 * 60 * 1000)
                .putInt("androidrate_launch_times", 10).commit();

        // The stored values only take effect on a new launch. The existing activity does not show
        // the dialog by itself.
        main = Launch.main();
        assertTrue(AppRate.with(main).isShowingRateDialog());
    }
}
