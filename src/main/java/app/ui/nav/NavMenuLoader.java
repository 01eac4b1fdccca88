package app.ui.nav;

import androidx.fragment.app.n;

import com.selraro.android.R;
import com.selraro.android.ui.activity.HomeActivity;

public class NavMenuLoader {
    private HomeActivity activity;

    public NavMenuLoader(HomeActivity activity) {
        this.activity = activity;
    }

    /**
     * Puts the fragment from getSessionTracker into menu_frame_left in one transaction.
     */
    public void showMenu() {
        n transaction = this.activity.getSupportFragmentManager().a();
        transaction.b(R.id.menu_frame_left, this.activity.getSessionTracker());
        transaction.a();
    }
}
