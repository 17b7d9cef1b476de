/*
 * Covers the ping helper, two utilities from the ads library and two fragment adapters. The ping
 * tests run against the loopback address and a broadcast address, collecting streamed lines and
 * the final result through PingUtil.OnPingListener, and they check how times are averaged. The
 * adapter tests check that the helper adapter keeps one fragment per class and that the pager
 * adapter serves its two pages by position.
 */
package com.renrotor.dns_changer_plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.orhanobut.logger.Logger;
import com.renrotor.dns_changer_plus.adapter.FragmentsAdapter;
import com.renrotor.dns_changer_plus.model.DnsModel;
import com.renrotor.dns_changer_plus.ui.activities.MainActivity;
import com.renrotor.dns_changer_plus.ui.fragments.HomeFragment;
import com.renrotor.dns_changer_plus.ui.fragments.ServersFragment;
import com.renrotor.dns_changer_plus.util.DnsHelper;
import com.renrotor.dns_changer_plus.util.PingUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class PingAndLibraryTest extends AppTestBase {

    @Test
    public void homePingStreamsTheDevicePingAndShowsTheAverage() {
        DnsHelper.saveCurrentDns(app, new DnsModel("Local", "127.0.0.1", null, "", true));
        MainActivity activity = launch().get();
        activity.findViewById(R.id.btn_ping).performClick();
        // The ping dialog is the latest dialog: one text view receives the streamed output and the
        // other receives the final result.
        TextView process = ShadowDialog.getLatestDialog().findViewById(R.id.txt_process);
        TextView complete = ShadowDialog.getLatestDialog().findViewById(R.id.txt_complete);
        // Output arrives asynchronously, so the test waits until the result view has text.
        waitFor(() -> complete.getText().length() > 0);
        assertTrue(process.getText().toString().startsWith("ping address 127.0.0.1\n"));
        assertTrue(process.getText().toString().contains("time="));
        // The result is "Ping result:" followed by one or more spaces and a whole number of
        // milliseconds.
        assertTrue(complete.getText().toString().matches("Ping result: +\\d+ms"));
    }

    @Test
    public void refusedPingShowsItsErrorAndFails() {
        List<String> lines = new CopyOnWriteArrayList<>();
        AtomicReference<String> result = new AtomicReference<>();
        // A broadcast address makes the ping command report an error instead of replies. Both
        // callbacks have run by the time fullPing returns, because the result is read right after
        // the call.
        PingUtil.fullPing("255.255.255.255", new PingUtil.OnPingListener() {
            @Override
            public void onPing(String pingResult) {
                lines.add(pingResult);
            }

            @Override
            public void onComplete(Boolean success, String message) {
                result.set(success + " " + message);
            }
        });
        assertEquals("false unable to get ping result", result.get());
        // The first streamed line is skipped; the "ping:" error line comes after it.
        assertTrue(lines.stream().skip(1).anyMatch(line -> line.startsWith("ping:")));
    }

    @Test
    public void pingValueIsTheAverageOfWholeMilliseconds() {
        // Each time is cut to whole milliseconds before averaging: 12 + 15 + 20 = 47, and 47 / 3 =
        // 15. Rounding would have given 16. The "20.0ms" line shows that a missing space before ms
        // is accepted.
        assertEquals(Long.valueOf(15), PingUtil.getPingValue(
                "64 bytes: icmp_seq=1 time=12.9 ms\n64 bytes: icmp_seq=2 time=15.4 ms\n64 bytes: icmp_seq=3 time=20.0ms\n"));
        // Output with no time values gives null, not zero.
        assertNull(PingUtil.getPingValue("PING 127.0.0.1\n5 packets transmitted, 0 received\n"));
    }

    @Test
    public void adsLibraryDelayLoggerAndProcessName() {
        AtomicReference<Thread> ranOn = new AtomicReference<>();
        // The task runs after a 100 ms delay on the main looper's thread, not on the caller's
        // thread.
        com.renrotor.ads_lib.util.Utils.delay(() -> ranOn.set(Thread.currentThread()), 100);
        waitFor(() -> ranOn.get() != null);
        assertSame(Looper.getMainLooper().getThread(), ranOn.get());

        // Once enableLogger is called with a tag, Logger output goes to the log under that tag.
        com.renrotor.ads_lib.util.Utils.enableLogger("AdsLib");
        Logger.d("logger enabled");
        assertTrue(ShadowLog.getLogsForTag("AdsLib").stream().anyMatch(l -> l.msg.equals("logger enabled")));
        // In this single-process test app, getProcessName returns the package name.
        assertEquals(app.getPackageName(), com.renrotor.ads_lib.util.Utils.getProcessName(app));
    }

    /**
     * Attaches a "key" argument so that two fragments of the same class can be told apart.
     */
    private static Fragment withArgument(Fragment fragment, String value) {
        Bundle bundle = new Bundle();
        bundle.putString("key", value);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Test
    public void helperFragmentsAdapterKeepsOneFragmentPerClass() {
        com.renrotor.droidhelpers.adapter.FragmentsAdapter adapter = new com.renrotor.droidhelpers.adapter.FragmentsAdapter();
        Fragment first = withArgument(new HomeFragment(), "first");
        adapter.add(first);
        // Adding a second HomeFragment does not replace the first; addAndGet returns the instance
        // already stored.
        assertSame(first, adapter.addAndGet(withArgument(new HomeFragment(), "second")));
        first.setArguments(null);
        assertEquals("first", adapter.get(HomeFragment.class).getArguments().getString("key"));

        // replace swaps in the new instance, which takes over the "first" argument of the fragment
        // it replaces.
        Fragment replacement = adapter.replace(new HomeFragment());
        assertSame(replacement, adapter.get(HomeFragment.class));
        assertEquals("first", replacement.getArguments().getString("key"));
        adapter.add(new ServersFragment());
        // Removing by class and removeAll both make get return null for the removed classes.
        adapter.remove(HomeFragment.class);
        assertNull(adapter.get(HomeFragment.class));
        adapter.removeAll();
        assertNull(adapter.get(ServersFragment.class));
    }

    @Test
    public void pagerAdapterServesPagesInOrderOnce() {
        MainActivity activity = launch().get();
        // The pager adapter is taken from the activity's ViewPager2, so it holds the pages that
        // the activity set up.
        FragmentsAdapter adapter = (FragmentsAdapter) ((ViewPager2) activity.findViewById(R.id.viewPager)).getAdapter();
        assertEquals(2, adapter.getItemCount());
        Fragment home = adapter.createFragment(0);
        assertTrue(home instanceof HomeFragment);
        assertTrue(adapter.createFragment(1) instanceof ServersFragment);
        // Adding a fragment that is already present does not grow the count, and position 1 still
        // yields a different fragment than home.
        adapter.addItem(home);
        assertEquals(2, adapter.getItemCount());
        assertNotSame(home, adapter.createFragment(1));
    }
}
