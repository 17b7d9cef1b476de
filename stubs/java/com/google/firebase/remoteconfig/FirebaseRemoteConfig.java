package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Stand-in for the Remote Config service (firebase-config is not served by the registries here).
 * The "server" is a local JSON template: one object of parameter names and values, read from the
 * file that the system property remote_config_template names (default remote_config_template.json
 * in the working folder). A fetch reads it, activates it, and reports whether any value changed;
 * a later change of the file served when an update listener came is pushed to that listener, and
 * activate() applies it.
 */
public class FirebaseRemoteConfig {
    public static final String TEMPLATE_PROPERTY = "remote_config_template";

    private static final Executor WORKER = Executors.newCachedThreadPool();

    private Map<String, String> active = new HashMap<>();
    private Map<String, String> fetched;

    /** Each client holds its own activated values. */
    public static FirebaseRemoteConfig getInstance() {
        return new FirebaseRemoteConfig();
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    public Task<Boolean> fetchAndActivate() {
        return Tasks.call(WORKER, () -> {
            Map<String, String> values = readTemplate(templateFile());
            synchronized (this) {
                fetched = values;
            }
            return activateFetched();
        });
    }

    public Task<Boolean> activate() {
        return Tasks.call(WORKER, this::activateFetched);
    }

    public void addOnConfigUpdateListener(ConfigUpdateListener listener) {
        File file = templateFile();
        Thread watcher = new Thread(() -> watchTemplate(file, listener), "remote-config-updates");
        watcher.setDaemon(true);
        watcher.start();
    }

    public String getString(String key) {
        String value = active.get(key);
        return value == null ? "" : value;
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(getString(key));
    }

    private synchronized boolean activateFetched() {
        if (fetched == null || fetched.equals(active)) return false;
        active = fetched;
        return true;
    }

    private static File templateFile() {
        return new File(System.getProperty(TEMPLATE_PROPERTY, "remote_config_template.json"));
    }

    private Map<String, String> readTemplate(File file) throws FirebaseRemoteConfigException {
        try (Reader reader = new FileReader(file)) {
            Map<String, String> values = new HashMap<>();
            for (Map.Entry<String, JsonElement> entry : new Gson().fromJson(reader, JsonObject.class).entrySet()) {
                JsonElement value = entry.getValue();
                values.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
            return values;
        } catch (Exception e) {
            throw new FirebaseRemoteConfigException("unable to fetch the template " + file + ": " + e.getMessage());
        }
    }

    /** Polls the template served when the listener came and tells it of each change. */
    private void watchTemplate(File file, ConfigUpdateListener listener) {
        long seen = file.lastModified();
        while (true) {
            try {
                Thread.sleep(500);
                if (file.lastModified() == seen) continue;
                seen = file.lastModified();
                Map<String, String> values = readTemplate(file);
                synchronized (this) {
                    fetched = values;
                }
                listener.onUpdate(new ConfigUpdate());
            } catch (InterruptedException e) {
                return;
            } catch (FirebaseRemoteConfigException e) {
                listener.onError(e);
            }
        }
    }
}
