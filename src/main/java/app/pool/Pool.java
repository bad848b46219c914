package app.pool;

/**
 * Holds the two hooks a pool is built from: a factory for new instances and a resetter for
 * returned ones.
 */
public final class Pool {

    public interface Factory<T> {
        T create();
    }

    public interface Resetter<T> {
        void reset(T instance);
    }

    private Pool() {
    }
}
