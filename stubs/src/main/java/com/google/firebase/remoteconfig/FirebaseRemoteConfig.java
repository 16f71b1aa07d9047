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

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return new DoneTask<>(true, null);
    }

    public synchronized Task<Void> fetch() {
        String file = System.getProperty("remoteconfig.file");
        if (file == null) {
            return new DoneTask<>(false, null);
        }
        Properties values = new Properties();
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            values.load(reader);
        } catch (IOException e) {
            return new DoneTask<>(false, null);
        }
        fetched = values;
        return new DoneTask<>(true, null);
    }

    /** The result is true when fetched values were activated, false when none were waiting. */
    public synchronized Task<Boolean> activate() {
        if (fetched == null) {
            return new DoneTask<>(true, false);
        }
        active = fetched;
        fetched = null;
        return new DoneTask<>(true, true);
    }

    public synchronized String getString(String key) {
        return active.getProperty(key, "");
    }

    /** A task that is already complete when returned. */
    private static final class DoneTask<T> extends Task<T> {
        private final boolean successful;
        private final T result;

        DoneTask(boolean successful, T result) {
            this.successful = successful;
            this.result = result;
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

        @Override
        public T getResult() {
            if (!successful) {
                throw new IllegalStateException("Remote config fetch failed: no reachable server");
            }
            return result;
        }
    }
}
