/*
 * Rx consumer for error streams; it casts each emission to Throwable and does nothing further with
 * it.
 */
package app.ads;

import io.reactivex.functions.Consumer;

public final class ErrorConsumer<T> implements Consumer {
    public static final ErrorConsumer INSTANCE = new ErrorConsumer();

    @Override
    public final void accept(Object it) {
        Throwable e = (Throwable) it;
    }
}
