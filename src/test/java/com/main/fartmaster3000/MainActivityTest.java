package com.main.fartmaster3000;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    MainActivity activity = Screens.start();

    /** Tab n (1 to 5) as the pager shows it, after a swipe to it. */
    Fragment tab(int n) {
        Screens.swipeTo(activity, n);
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.container + ":" + (n - 1));
    }

    @Test
    public void startShowsTheFiveTabsInOrder() {
        assertEquals(5, ((ViewPager) activity.findViewById(R.id.container)).getAdapter().getCount());
        Class<?>[] tabs = {Tab1.class, Tab2.class, Tab3.class, Tab4.class, Tab5.class};
        int[] views = {R.id.musicswitch, R.id.walkswitch, R.id.quakeswitch, R.id.sharebutton, R.id.simonstart};
        for (int n = 1; n <= 5; n++) {
            Fragment tab = tab(n);
            assertEquals(tabs[n - 1], tab.getClass());
            assertNotNull(tab.getView().findViewById(views[n - 1]));
        }
    }
}
