/*
 * Hands out one process-wide Otto Bus, created lazily by the holder class the first time getBus is
 * called.
 */
package app.bus;

import com.squareup.otto.Bus;

public final class BusProvider {
    private final Bus bus;

    private BusProvider() {
        bus = new Bus();
    }

    public static Bus getBus() {
        return InstanceHolder.INSTANCE.bus;
    }

    private static class InstanceHolder {
        private static final BusProvider INSTANCE = new BusProvider();
    }
}
