package com.renrotor.dns_changer_plus;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;

import com.renrotor.dns_changer_plus.app.App;
import com.renrotor.dns_changer_plus.service.DnsService;
import com.renrotor.dns_changer_plus.ui.activities.MainActivity;
import com.renrotor.dns_changer_plus.ui.activities.SplashScreen;
import com.renrotor.dns_changer_plus.util.RemoteConfigClient;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Starts the app as the host does, waits for its background work, and clears the app's static
 * state between tests (one process holds every test's app here, unlike a device).
 */
public abstract class AppTestBase {
    static {
        System.setProperty("remote_config_template", new File("target/no-template.json").getAbsolutePath());
    }

    protected Application app;
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void startApp() {
        app = RuntimeEnvironment.getApplication();
        // The app's own start-up fetch ends before the test begins.
        waitFor(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("__App onComplete()")));
    }

    @After
    public void clearStatics() throws Exception {
        for (ActivityController<?> controller : started) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the test
            }
        }
        System.setProperty("remote_config_template", new File("target/no-template.json").getAbsolutePath());
        Field preferences = App.class.getDeclaredField("preferences");
        preferences.setAccessible(true);
        preferences.set(null, null);
        RemoteConfigClient.INSTANCE = null;
        // The view-model factory keeps the first app it served.
        ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
        Object snackbars = ReflectionHelpers.callStaticMethod(
                Class.forName("com.google.android.material.snackbar.SnackbarManager"), "getInstance");
        ReflectionHelpers.setField(snackbars, "currentSnackbar", null);
        ReflectionHelpers.setField(snackbars, "nextSnackbar", null);
        DnsService.statusAction = DnsService.STATUS_INITIAL;
    }

    /** Serves this JSON as the remote-config template. */
    protected static void serveTemplate(String json) throws IOException {
        File file = File.createTempFile("template", ".json");
        Files.writeString(file.toPath(), json);
        System.setProperty("remote_config_template", file.getAbsolutePath());
    }

    /** Runs the main looper until the condition holds, for up to 15 s of real time. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // The main looper's clock keeps pace with the real one, which the app's timers use.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        StringBuilder logs = new StringBuilder("condition not met in time; log:");
        ShadowLog.getLogs().stream().skip(Math.max(0, ShadowLog.getLogs().size() - 40))
                .forEach(l -> logs.append("\n").append(l.tag).append(": ").append(l.msg));
        assertTrue(logs.toString(), condition.getAsBoolean());
    }

    /** Runs the main looper for this long. */
    protected static void idleFor(long ms) {
        long end = System.currentTimeMillis() + ms;
        waitFor(() -> System.currentTimeMillis() >= end);
    }

    /** The launcher activity starts, and the host starts the activity it asks for. */
    protected ActivityController<MainActivity> launch() {
        Robolectric.buildActivity(SplashScreen.class).setup();
        Intent next = shadowOf(app).getNextStartedActivity();
        return started(Robolectric.buildActivity(MainActivity.class, next).setup());
    }

    /** Kept to be closed after the test, as the app's night-mode switch recreates open screens. */
    protected <T extends ActivityController<?>> T started(T controller) {
        started.add(controller);
        return controller;
    }
}
