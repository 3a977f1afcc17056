/*
 * Sets up the main screen: a toolbar used as the action bar and a two-page ViewPager whose adapter
 * builds the category page for position 0 and the favorites page for any other position, titled
 * from the titles array. haveNetworkConnection reports whether an active network exists and is
 * connected.
 */
package com.bratezo.application;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The array length fixes the page count at two, and its order must match getItem, because
        // getPageTitle indexes it by the same position.
        final int[] titles = {R.string.tab_categories, R.string.tab_favorites};
        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? CategoryFragment.newInstance(0) : FavoriteFragment.newInstance(1);
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(titles[position]);
            }
        });
    }

    public boolean haveNetworkConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // A null active network, as when the device is offline, gives false instead of throwing.
        return networkInfo != null && networkInfo.isConnected();
    }
}
