/*
 * Search view listener whose open and close hooks are empty; its constructor ignores the home
 * activity passed in.
 */
package com.selraro.android.ui.activity;

import com.miguelcatalan.materialsearchview.MaterialSearchView;

class HomeSearchViewListener implements MaterialSearchView.SearchViewListener {

  HomeSearchViewListener(HomeActivity activity) {
  }

  @Override
  public void onSearchViewClosed() {
  }

  @Override
  public void onSearchViewShown() {
  }
}
