package app.ads;

/**
 * Accepts errors and drops them; non-Throwable items fail the cast.
 */
public final class ErrorConsumer<T> implements g.a.l.b_2 {
    public static final ErrorConsumer instance = new ErrorConsumer();

    @Override
    public final void a(Object it) {
        Throwable e = (Throwable) it;
    }
}
