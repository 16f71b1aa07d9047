// Stand-in for Firebase Remote Config (not served by any registry here). Its "server" is the
// java.util.Properties file named by the system property remoteconfig.file: fetch() reads it into
// a fetched set (and fails, as if offline, when the property is unset or the file unreadable),
// activate() makes the fetched set the active values, and getString reads those ("" when absent).
// Task listeners are called on the main thread.
package com.google.firebase.remoteconfig;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private Properties fetched;
    private Properties active = new Properties();

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Settings are ignored, and the task succeeds at once.
     */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return new DoneTask<>(true);
    }

    /**
     * The file is read on the calling thread before the task is returned; only the listener call
     * is deferred.
     */
    public synchronized Task<Void> fetch() {
        String file = System.getProperty("remoteconfig.file");
        if (file == null) {
            return new DoneTask<>(false);
        }
        Properties values = new Properties();
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            values.load(reader);
        } catch (IOException e) {
            return new DoneTask<>(false);
        }
        fetched = values;
        return new DoneTask<>(true);
    }

    /**
     * Success is reported even when nothing was fetched, and the task carries no Boolean result.
     */
    public synchronized Task<Boolean> activate() {
        if (fetched == null) {
            return new DoneTask<>(true);
        }
        active = fetched;
        fetched = null;
        return new DoneTask<>(true);
    }

    public synchronized String getString(String key) {
        return active.getProperty(key, "");
    }

    /** A task that is already complete when returned. */
    private static final class DoneTask<T> extends Task<T> {
        private final boolean successful;

        DoneTask(boolean successful) {
            this.successful = successful;
        }

        @Override
        public Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
            return this;
        }

        @Override
        public boolean isSuccessful() {
            return successful;
        }
    }
}
