package app.pool;

/**
 * Tracks whether a pooled object has been released so later use fails fast.
 */
public abstract class RecycleGuard {
    private static final boolean DEBUG = false;

    public static RecycleGuard newInstance(){
        return new GuardImpl();
    }

    abstract void setRecycled(boolean isRecycled);

    public abstract void throwIfRecycled();

    private static class GuardImpl extends RecycleGuard {

        /**
         * Volatile so a release on one thread is seen by checks on another.
         */
        private volatile boolean isReleased;

        public void setRecycled(boolean isReleased) {
            this.isReleased = isReleased;
        }

        public void throwIfRecycled() {
            if (isReleased) {
                throw new IllegalStateException("Already released");
            }
        }
    }

    /**
     * Private constructor keeps subclasses inside this class.
     */
    private RecycleGuard() {}
}
