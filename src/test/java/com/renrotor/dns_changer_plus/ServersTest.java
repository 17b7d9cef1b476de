/*
 * Exercises the Servers tab of the main screen and the add/edit server screen under Robolectric.
 * The list tests first save servers through DnsHelper, then launch. openServers brings up the list
 * so rows can be read by position. The tests end by checking DnsHelper state, toasts, dialogs and
 * started intents. The ProfileActivity tests drive the form through fill(), which types three
 * fields and presses save. They then read the toast or answer the dialog that follows.
 */
package com.renrotor.dns_changer_plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.renrotor.dns_changer_plus.model.DnsModel;
import com.renrotor.dns_changer_plus.ui.activities.MainActivity;
import com.renrotor.dns_changer_plus.ui.activities.ProfileActivity;
import com.renrotor.dns_changer_plus.util.DnsHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServersTest extends AppTestBase {

    /** ServersFragment checks the fetch from a Timer 1 s after its view is made: let that land in this test. */
    @After
    public void letFetchCheckLand() {
        // 1500 ms passes the 1 s delay, so the timer's check runs before the test ends.
        idleFor(1500);
    }

    /**
     * Shows page 1 without smooth scrolling, then waits until the list exists and its adapter has
     * at least one row.
     */
    private RecyclerView openServers(MainActivity activity) {
        ((ViewPager2) activity.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        waitFor(() -> activity.findViewById(R.id.recyclerView) != null
                && ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // RecyclerView binds no rows until it is measured and laid out, so without these two calls
        // findViewHolderForAdapterPosition gives null and rowName or row would throw; the
        // 1000x2000 box must be tall enough for every position a test reads.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    /**
     * Works only for a row bound by the last layout; an adapter change needs another layout call
     * first, as swipeFetchesAndReloads and removeFromInfoDialogAndUnknownServerFails do.
     */
    private static String rowName(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.dnsName)).getText().toString();
    }

    private static View row(RecyclerView list, int position, int id) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void listShowsUserServersFirstAndSelectingOneConnects() {
        DnsHelper.saveUserServer(app, userServer("Mine", "127.0.0.3"));
        MainActivity activity = launch().get();
        RecyclerView list = openServers(activity);
        // One saved user server plus three built-in ones gives 4, and row 1 being Google DNS shows
        // that user servers come before the built-in ones.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("Mine", rowName(list, 0));
        assertEquals("Google DNS", rowName(list, 1));

        row(list, 0, R.id.itemContainer).performClick();
        // Gives work posted by the click 100 ms to run before the assertions.
        idleFor(100);
        assertEquals("Mine", DnsHelper.getCurrentDns(app).getDnsName());
        assertEquals(0, ((ViewPager2) activity.findViewById(R.id.viewPager)).getCurrentItem());
        // Selecting a user server leaves one stored copy, not a second.
        assertEquals(1, DnsHelper.getUserServers(app).size());
        assertTrue(shadowOf(activity).getNextStartedActivityForResult().intent != null);
    }

    @Test
    public void infoPingAndNotFetchedDialogs() {
        DnsHelper.saveUserServer(app, userServer("Mine", "127.0.0.3"));
        MainActivity activity = launch().get();
        RecyclerView list = openServers(activity);
        // The Fetch dialog comes from the delayed fetch check, so the test waits for it to show
        // instead of reading it at once.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AlertDialog
                && "Fetch".contentEquals(((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).getText())));
        // The same match picks that dialog out of every dialog shown so far; android.R.id.button1
        // is its positive button.
        ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog
                && "Fetch".contentEquals(((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).getText()))
                .findFirst().get().findViewById(android.R.id.button1).performClick();
        idleFor(0);
        assertEquals("fetching servers..", ShadowToast.getTextOfLatestToast());

        row(list, 0, R.id.btnInfo).performClick();
        // Row 0 is a user server, and its info dialog offers editing.
        View info = ShadowDialog.getLatestDialog().findViewById(R.id.btn_edit);
        assertEquals(View.VISIBLE, info.getVisibility());
        // Row 1 is a built-in server, and its info dialog shows its primary address but no remove
        // button.
        row(list, 1, R.id.btnInfo).performClick();
        AlertDialog appInfo = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("8.8.8.8", ((TextView) appInfo.findViewById(R.id.dialog_dns_primary)).getText().toString());
        assertEquals(View.GONE, appInfo.findViewById(R.id.btn_remove).getVisibility());

        row(list, 0, R.id.btn_ping).performClick();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.txt_process) != null);
    }

    @Test
    public void swipeFetchesAndReloads() throws Exception {
        // The served template lists a single server, so after the fetch the list holds only that
        // one row and the built-in three are gone.
        serveTemplate("{\"app_name\": \"Remote DNS\", \"app_links\": {}, \"ads_config\": {}, \"dns_servers\": [{\"dns_name\": \"Remote\", \"dns_primary\": \"127.0.0.4\"}]}");
        MainActivity activity = launch().get();
        RecyclerView list = openServers(activity);
        // Takes the second fragment of the manager as the ServersFragment, so the cast fails if
        // the pages are ordered differently.
        com.renrotor.dns_changer_plus.ui.fragments.ServersFragment.scheduleDelayedFetch(
                (com.renrotor.dns_changer_plus.ui.fragments.ServersFragment) activity.getSupportFragmentManager().getFragments().get(1));
        waitFor(() -> "servers are up to date".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, list.getAdapter().getItemCount());
        // Lays out again because the adapter changed, so that row 0 is bound to the fetched
        // server.
        list.layout(0, 0, 1000, 2000);
        assertEquals("Remote", rowName(list, 0));
    }

    @Test
    public void selectingWhileRunningIsRefused() {
        MainActivity activity = launch().get();
        RecyclerView list = openServers(activity);
        // Registers DnsService as running with the shadow ActivityManager, so the app treats the
        // VPN as connected.
        android.app.ActivityManager.RunningServiceInfo running = new android.app.ActivityManager.RunningServiceInfo();
        running.service = new android.content.ComponentName(app, com.renrotor.dns_changer_plus.service.DnsService.class);
        shadowOf((android.app.ActivityManager) app.getSystemService(android.content.Context.ACTIVITY_SERVICE))
                .setServices(java.util.Collections.singletonList(running));
        row(list, 0, R.id.itemContainer).performClick();
        assertEquals("Disconnect first", ShadowToast.getTextOfLatestToast());
        // No current DNS exists after launch, and the refused click sets none.
        assertNull(DnsHelper.getCurrentDns(app));
    }

    /**
     * Builds a model with a null secondary address and marks it as a user server; the last two
     * constructor arguments are passed as shown.
     */
    private static DnsModel userServer(String name, String primary) {
        DnsModel model = new DnsModel(name, primary, null, "", true);
        model.setIsUserServer(true);
        return model;
    }

    private ProfileActivity profile(Intent intent) {
        // setup() takes the activity through create, start and resume, so the form is ready to
        // fill.
        return Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
    }

    /**
     * Each call is one save attempt; the caller reads its result from the latest toast or dialog.
     */
    private static void fill(ProfileActivity activity, String name, String primary, String secondary) {
        ((EditText) activity.findViewById(R.id.inputDnsName)).setText(name);
        ((EditText) activity.findViewById(R.id.inputDnsPrimary)).setText(primary);
        ((EditText) activity.findViewById(R.id.inputDnsSecondary)).setText(secondary);
        activity.findViewById(R.id.btnSaveServer).performClick();
    }

    @Test
    public void addChecksFieldsInOrderAndRefusesDuplicates() {
        ProfileActivity activity = profile(new Intent("action_create"));
        // The checks run in order: name, then primary, then primary format, then secondary format.
        // Each call breaks only the check under test while the earlier fields are valid, and an
        // empty secondary passes.
        fill(activity, "", "127.0.0.5", "");
        assertEquals("A name is required", ShadowToast.getTextOfLatestToast());
        fill(activity, "Five", "", "");
        assertEquals("A primary DNS is required", ShadowToast.getTextOfLatestToast());
        fill(activity, "Five", "dns.example", "");
        assertEquals("The primary DNS is not an IP address", ShadowToast.getTextOfLatestToast());
        fill(activity, "Five", "127.0.0.5", "x.y");
        assertEquals("The secondary DNS is not an IP address", ShadowToast.getTextOfLatestToast());
        assertTrue(DnsHelper.getUserServers(app).isEmpty());

        fill(activity, "Five", "127.0.0.5", "");
        assertEquals("Five", DnsHelper.getUserServers(app).get(0).getDnsName());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.ACTION_SHOW_SERVERS, next.getAction());

        ProfileActivity again = profile(new Intent("action_create"));
        // The name differs only in case and the primary is the same, and this is refused as a
        // duplicate.
        fill(again, "five", "127.0.0.5", "");
        assertEquals("This server already exists", ShadowToast.getTextOfLatestToast());
        assertEquals(1, DnsHelper.getUserServers(app).size());
    }

    @Test
    public void addThenConnectSelectsTheNewServerAndKeepsTheList() {
        DnsHelper.saveCurrentDns(app, userServer("Old", "127.0.0.6"));
        ProfileActivity activity = profile(new Intent("action_create"));
        fill(activity, "Seven", "127.0.0.7", "127.0.0.8");
        // Saving alone does not change the current server; only the dialog's negative answer
        // selects the new one.
        assertEquals("Old", DnsHelper.getCurrentDns(app).getDnsName());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleFor(0);
        assertEquals("Seven", DnsHelper.getCurrentDns(app).getDnsName());
        assertEquals(1, DnsHelper.getUserServers(app).size());
        assertEquals(MainActivity.ACTION_START_VPN, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void editFillsTheFormAndReplacesInPlace() {
        DnsHelper.saveUserServer(app, userServer("First", "127.0.0.1"));
        DnsHelper.saveUserServer(app, userServer("Second", "127.0.0.2"));
        // The stored model passed under flag_server switches the screen to edit mode.
        ProfileActivity activity = profile(new Intent("action_edit").putExtra("flag_server", DnsHelper.getUserServers(app).get(0)));
        assertEquals("First", ((EditText) activity.findViewById(R.id.inputDnsName)).getText().toString());
        assertEquals("Update server", activity.getSupportActionBar().getTitle().toString());
        assertEquals("Update server", ((TextView) activity.findViewById(R.id.btnSaveServer)).getText().toString());

        fill(activity, "First+", "127.0.0.9", "");
        List<DnsModel> servers = DnsHelper.getUserServers(app);
        // The count stays at 2, and the old name no longer appears, so the edit replaced the entry
        // rather than adding one.
        assertEquals(2, servers.size());
        assertTrue(servers.stream().anyMatch(s -> s.getDnsName().equals("First+") && s.getDnsPrimary().equals("127.0.0.9")));
        assertFalse(servers.stream().anyMatch(s -> s.getDnsName().equals("First")));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(0);
        assertEquals(MainActivity.ACTION_SHOW_SERVERS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void removeFromInfoDialogAndUnknownServerFails() {
        DnsHelper.saveUserServer(app, userServer("Gone", "127.0.0.3"));
        MainActivity activity = launch().get();
        RecyclerView list = openServers(activity);
        row(list, 0, R.id.btnInfo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_remove).performClick();
        assertEquals("The server is removed", ShadowToast.getTextOfLatestToast());
        // Once the only user server is removed, the three built-in rows remain.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertTrue(DnsHelper.getUserServers(app).isEmpty());

        DnsHelper.saveUserServer(app, userServer("Other", "127.0.0.8"));
        DnsHelper.saveUserServer(app, userServer("Unknown", "127.0.0.9"));
        ((com.renrotor.dns_changer_plus.adapter.RecyclerViewAdapter) list.getAdapter()).setServersList(DnsHelper.getAllServers(app));
        list.layout(0, 0, 1000, 2000);
        // Row 1 must be Unknown here: if it were Other, the removal would succeed and leave no
        // servers, not one.
        row(list, 1, R.id.btnInfo).performClick();
        // Removing a newly built model with equal values takes Unknown out of storage while its
        // dialog is still open, so the dialog's remove press has nothing to remove.
        DnsHelper.removeUserServer(app, userServer("Unknown", "127.0.0.9"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_remove).performClick();
        assertEquals("Unable to remove the server", ShadowToast.getTextOfLatestToast());
        assertEquals(1, DnsHelper.getUserServers(app).size());
    }
}
