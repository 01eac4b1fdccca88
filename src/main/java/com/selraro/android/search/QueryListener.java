package com.selraro.android.search;

import com.miguelcatalan.materialsearchview.MaterialSearchView;

/**
 * Keeps a strong reference to the activity for as long as the search view holds this listener.
 */
class QueryListener implements MaterialSearchView.OnQueryTextListener {
    final BellySearchActivity activity;

    QueryListener(BellySearchActivity activity) {
        this.activity = activity;
    }
    /**
     * User initiated a search.
     *
     * @param query the user's requested search.
     * @return true always.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {

        // The search starts before the view closes, and closing does not cancel it.
        activity.performSearch(query);
        activity.searchView.closeSearch();
        return true;
    }

    /**
     * User started typing a search. This listener is not used.
     *
     * @param s the text typed so far.
     * @return false always.
     */
    @Override
    public boolean onQueryTextChange(String s) {
        // Returning false leaves typed text to the search view's default handling.
        return false;
    }
}
