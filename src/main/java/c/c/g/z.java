package c.c.g;

public class z {
    public volatile m0 a;
    public volatile h_2 b;

    static {
        n.a();
    }

    /**
     * Stores v only on the first call; later calls ignore v and return the first value, checked
     * again under the lock.
     */
    public m0 a(m0 v) {
        if (this.a == null) {
            synchronized (this) {
                if (this.a == null) {
                    try {
                        // Lets the catch clause below compile
                        if (false) {
                            throw (x) null;
                        }
                        this.a = v;
                        b = h_2.b;
                    } catch (x e) {
                        this.a = v;
                        b = h_2.b;
                    }
                }
            }
        }
        return this.a;
    }
}
