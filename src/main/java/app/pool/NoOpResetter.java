package app.pool;

/**
 * Resetter that leaves pooled objects untouched when they are returned.
 */
class NoOpResetter implements Pool.Resetter<Object> {
    public void reset(Object instance) {}
}
