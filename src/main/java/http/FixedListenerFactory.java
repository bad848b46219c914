package http;

/**
 * Hands the same listener to every call, ignoring the call itself.
 */
final class FixedListenerFactory implements Listener.ListenerFactory {
    final Listener listener;

    FixedListenerFactory(Listener listener) {
        this.listener = listener;
    }

    @Override
    public Listener create(Call call) {
        return this.listener;
    }
}
