/*
 * Launches the app to the main screen and checks the action bar title, the two tabs, and that the
 * add button is visible only while the Servers tab is selected.
 */
package com.renrotor.dns_changer_plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.renrotor.dns_changer_plus.ui.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestBase {

    @Test
    public void splashOpensMainScreenWithAppNameAndTabs() {
        MainActivity activity = launch().get();

        // The title is the action bar's custom view, and the cast fails if that view is not a
        // TextView.
        TextView title = (TextView) activity.getSupportActionBar().getCustomView();
        assertEquals("DNS Changer +", title.getText().toString());
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Home", tabs.getTabAt(0).getText().toString());
        assertEquals("Servers", tabs.getTabAt(1).getText().toString());
        View add = activity.findViewById(R.id.btnAdd);
        assertEquals(View.GONE, add.getVisibility());

        // Selecting a tab updates the add button at once, with no idling needed.
        tabs.getTabAt(1).select();
        assertEquals(View.VISIBLE, add.getVisibility());
        tabs.getTabAt(0).select();
        assertEquals(View.GONE, add.getVisibility());
        // isShown holds only if the pager and all of its ancestors are visible.
        assertTrue(activity.findViewById(R.id.viewPager).isShown());
    }
}
