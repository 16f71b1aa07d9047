package c.c.g;

import java.io.IOException;

/**
 * Only g declares IOException; the other operations throw no checked exceptions.
 */
public interface z0<T> {
    T e();
    void a(T from, T to);
    int f(T v);
    boolean d(T first, T second);
    void g(T v, y0 buffer, n opt) throws IOException;
    void h(T v, byte[] bytes, int offset, int length, e_2 opt);
    void b(T v);
    boolean c(T v);
}
