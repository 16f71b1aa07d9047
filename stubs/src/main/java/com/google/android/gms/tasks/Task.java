// Stand-in for Google Play services Tasks (not served by any registry here): the result of an
// asynchronous operation; completion listeners are called on the main thread.
package com.google.android.gms.tasks;

import android.app.Activity;

/**
 * The real Task also has getResult, getException and other listener types.
 */
public abstract class Task<TResult> {
    public abstract Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener);

    public abstract boolean isSuccessful();
}
