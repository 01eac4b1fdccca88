/*
 * Runs four seconds after the primary call-to-action is tapped, as posted by the fragment. It
 * first sets the fragment's flag so that its next resume logs a secondary view. It may then hide
 * the header and divider before rebinding the same module views to the secondary page. The new
 * listener holds this runnable to reach the fragment, module and page.
 */
package checkin.overlay;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selraro.android.model.dynamic.checkin.CheckinModule;
import com.selraro.android.model.dynamic.checkin.CheckinModulePage;

class SecondaryPageRunnable implements Runnable {
    final CheckinOverlayFragment fragment;
    final CheckinModule module;
    final LinearLayout messageContainer;
    final RelativeLayout dividerContainer;
    final CheckinModulePage page;
    final View view;

    SecondaryPageRunnable(CheckinOverlayFragment fragment, CheckinModule module, LinearLayout messageContainer,
                          RelativeLayout dividerContainer, CheckinModulePage page, View view) {
        this.fragment = fragment;
        this.module = module;
        this.messageContainer = messageContainer;
        this.dividerContainer = dividerContainer;
        this.page = page;
        this.view = view;
    }

    @Override
    public void run() {
        fragment.showSecondaryOnResume = true;
        // The header and divider are hidden only when the module asks for it; otherwise they stay
        // above the secondary page.
        if (module.hideHeaderAfterClick()) {
            messageContainer.setVisibility(View.GONE);
            dividerContainer.setVisibility(View.GONE);
        }
        fragment.bindModule(page, view, new SecondaryPageClickListener(this));
    }
}
