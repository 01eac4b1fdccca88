/*
 * Home search listener that sends each submitted query to BellySearchActivity as an ACTION_SEARCH
 * intent and leaves typing alone.
 */
package com.selraro.android.ui.activity;

import android.app.SearchManager;
import android.content.Intent;

import com.selraro.android.search.BellySearchActivity;
import com.selraro.android.ui.util.UiHelper;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

class HomeSearchQueryListener implements MaterialSearchView.OnQueryTextListener {
  final HomeActivity activity;

  HomeSearchQueryListener(HomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onQueryTextSubmit(String query) {
    Intent intent = new Intent(activity, BellySearchActivity.class);
    intent.setAction(Intent.ACTION_SEARCH);
    intent.putExtra(SearchManager.QUERY, query);
    activity.startActivity(intent);
    UiHelper.applyForwardTransition(activity);
    // The search view is closed after the launch; returning true marks the submit as handled.
    activity.searchView.closeSearch();
    return true;
  }

  @Override
  public boolean onQueryTextChange(String query) {
    // False leaves text changes to the search view's default handling.
    return false;
  }
}
