/*
 * Sets up the app's only screen as a swipeable pager of five fragment pages. The activity_main
 * layout is inflated first, so the container ViewPager exists when it is looked up and given its
 * adapter.
 */
package com.main.fartmaster3000;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

/**
 * Launcher. Shows the five tabs in a swipeable ViewPager.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ViewPager pager = (ViewPager) findViewById(R.id.container);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls getItem only when its fragment manager holds no
                // fragment for the position yet, so each call builds a fresh tab. Because getCount
                // caps positions at 0 to 4, the default branch is reached only by position 4.
                switch (position) {
                    case 0: return new Tab1();
                    case 1: return new Tab2();
                    case 2: return new Tab3();
                    case 3: return new Tab4();
                    default: return new Tab5();
                }
            }

            @Override
            public int getCount() {
                return 5;
            }
        });
    }
}
