/*
 * Holds the paging state that the bites fragments share: the ids of bites already seen, whether
 * more pages may follow, whether a request is in flight, and the last page requested. All of it is
 * reset in onCreate before the superclass runs, so a subclass that calls super.onCreate first
 * finds it ready.
 */
package app.ui.bites;

import android.content.Context;
import android.os.Bundle;

import app.nearby.map.BaseFeedFragment;

import com.selraro.android.R;
import com.selraro.android.model.bite.NewBite;

import java.util.HashSet;

/**
 * Base fragment that provides common methods to the belly bites fragments
 *
 */
public abstract class BaseBitesFragment extends BaseFeedFragment {

    protected HashSet<String> seenBiteIds;
    protected boolean noMoreBites;
    protected boolean loading;
    /**
     * The page last requested; 0 before any request.
     */
    protected int page;

    /**
     * Needs onCreate to have run, since seenBiteIds is created there; a null bite counts as
     * unseen.
     */
    protected boolean isBiteSeen(NewBite bite) {
        if (bite == null) {
            return false;
        }
        return seenBiteIds.contains(bite.getId());
    }

    protected void markBiteSeen(NewBite bite) {
        if (bite == null) {
            return;
        }
        seenBiteIds.add(bite.getId());
    }

    /**
     * Shows the list, or the placeholder when there is nothing to list.
     */
    protected abstract void updateEmptyState();

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.home_menu_item_belly_bites);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        seenBiteIds = new HashSet<>();
        noMoreBites = false;
        page = 0;
        loading = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
