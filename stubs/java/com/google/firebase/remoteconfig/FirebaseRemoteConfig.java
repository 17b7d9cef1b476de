package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the Remote Config service (firebase-config is not served by the registries here).
 * The "server" is a local JSON template: one object of parameter names and values, read from the
 * file that the system property remote_config_template names (default remote_config_template.json
 * in the working folder). A fetch reads it, activates it, and reports whether any value changed;
 * a later change of the file is pushed to the config update listeners, and activate() applies it.
 */
public class FirebaseRemoteConfig {
    public static final String TEMPLATE_PROPERTY = "remote_config_template";

    private Map<String, String> active = new HashMap<>();
    private Map<String, String> fetched;
    private final List<ConfigUpdateListener> updateListeners = new ArrayList<>();
    private long templateModified;

    /** Each client holds its own activated values. */
    public static FirebaseRemoteConfig getInstance() {
        return new FirebaseRemoteConfig();
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    public Task<Boolean> fetchAndActivate() {
        return Tasks.call(Executors.newSingleThreadExecutor(), () -> {
            fetched = readTemplate(templateFile());
            return activateFetched();
        });
    }

    public Task<Boolean> activate() {
        return Tasks.call(Executors.newSingleThreadExecutor(), this::activateFetched);
    }

    public void addOnConfigUpdateListener(ConfigUpdateListener listener) {
        synchronized (updateListeners) {
            updateListeners.add(listener);
            if (updateListeners.size() > 1) return;
        }
        Thread watcher = new Thread(this::watchTemplate, "remote-config-updates");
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
            templateModified = file.lastModified();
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

    /** Polls the template served now and tells the listeners when it changed since the last read. */
    private void watchTemplate() {
        File file = templateFile();
        while (true) {
            try {
                Thread.sleep(500);
                if (file.lastModified() == templateModified) continue;
                Map<String, String> values = readTemplate(file);
                synchronized (this) {
                    fetched = values;
                }
                List<ConfigUpdateListener> listeners;
                synchronized (updateListeners) {
                    listeners = new ArrayList<>(updateListeners);
                }
                for (ConfigUpdateListener listener : listeners) {
                    listener.onUpdate(new ConfigUpdate());
                }
            } catch (InterruptedException e) {
                return;
            } catch (FirebaseRemoteConfigException e) {
                for (ConfigUpdateListener listener : updateListeners) listener.onError(e);
            }
        }
    }
}
