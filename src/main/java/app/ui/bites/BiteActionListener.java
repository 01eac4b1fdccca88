/*
 * Callbacks from bite cells for an overflow-menu choice and for a bite selection, each keyed by
 * bite id.
 */
package app.ui.bites;

public interface BiteActionListener {
    void onBiteOverflowAction(int menuItemId, String id);

    void onBiteSelected(String id);
}
