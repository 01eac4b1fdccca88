package app.bus;

import c.e.a.b_2;

public final class BusProvider {
    private final b_2 bus;

    private BusProvider() {
        bus = new b_2();
    }

    public static b_2 getBus() {
        return InstanceHolder.INSTANCE.bus;
    }

    /**
     * The bus is built only when getBus first runs; class initialization makes that single
     * creation thread-safe.
     */
    private static class InstanceHolder {
        private static final BusProvider INSTANCE = new BusProvider();
    }
}
