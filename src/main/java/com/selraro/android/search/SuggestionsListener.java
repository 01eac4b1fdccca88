/*
 * Opening the search view also shows its suggestions; closing it does nothing.
 */
package com.selraro.android.search;

import com.miguelcatalan.materialsearchview.MaterialSearchView;

class SuggestionsListener implements MaterialSearchView.SearchViewListener {
    final BellySearchActivity activity;

    SuggestionsListener(BellySearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSearchViewShown() {

        // The listener reaches the search view through the activity's field.
        activity.searchView.showSuggestions();

    }

    /**
     * User closed the search.
     */
    @Override
    public void onSearchViewClosed() {

    }

}
