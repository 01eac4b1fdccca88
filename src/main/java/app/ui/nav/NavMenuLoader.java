/*
 * Installs HomeActivity's navigation fragment into the left menu frame. The loader holds only the
 * activity and changes nothing until load is called.
 */
package app.ui.nav;

import androidx.fragment.app.FragmentTransaction;

import com.selraro.android.R;
import com.selraro.android.ui.activity.HomeActivity;

public class NavMenuLoader {
    private HomeActivity activity;

    public NavMenuLoader(HomeActivity activity) {
        this.activity = activity;
    }

    /**
     * Puts the fragment from getNavFragment into menu_frame_left in one transaction.
     */
    public void load() {
        FragmentTransaction transaction = this.activity.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.menu_frame_left, this.activity.getNavFragment());
        // commit schedules the transaction rather than running it immediately.
        transaction.commit();
    }
}
