/*
 * Shows a frameless, cancelable post-check-in dialog built from the parcelable "event" and the
 * "business" id passed in its arguments. If the event has check-in modules, the first module's
 * primary page is bound into the add-on layout, and tapping its call-to-action runs the page's
 * action and then, four seconds later, swaps in the secondary page through SecondaryPageRunnable.
 * Otherwise a plain points screen is shown with share, Google+ share and done buttons. A Realm
 * opened in onCreate is held until onDestroy, and the showSecondaryOnResume flag set by the
 * runnable makes the next onResume log a view of the secondary page.
 */
package checkin.overlay;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import analytics.events.EventTracker;

import com.selraro.android.R;
import com.selraro.android.app.BellyApplication;
import com.selraro.android.model.business.Business;
import com.selraro.android.model.core.RealmUtils;
import com.selraro.android.model.dynamic.BellyDataObject;
import com.selraro.android.model.dynamic.checkin.CheckinEvent;
import com.selraro.android.model.dynamic.checkin.CheckinModule;
import com.selraro.android.model.dynamic.checkin.CheckinModulePage;
import com.selraro.android.ui.activity.BaseBellyActivity;
import com.selraro.android.util.FormatUtils;
import com.selraro.android.util.dynamic.DynamicMarker;

import io.realm.Realm;

import java.util.ArrayList;

public class CheckinOverlayFragment extends DialogFragment implements DynamicMarker {
    static final String TAG = FormatUtils.getSimpleClassName(CheckinOverlayFragment.class);

    /**
     * Bound to the main looper, so the delayed secondary-page binding runs on the UI thread and
     * may touch views.
     */
    private Handler mainHandler;
    /**
     * Package-private so the click listeners and SecondaryPageRunnable can read the event and
     * business and set the flag directly.
     */
    CheckinEvent event;
    boolean showSecondaryOnResume;

    Business business;
    private String businessId;
    /**
     * Owned by this fragment: opened in onCreate and closed in onDestroy.
     */
    private Realm realm;

    public CheckinOverlayFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        realm = RealmUtils.getNewInstance();
        mainHandler = new Handler(Looper.getMainLooper());
        // Arguments must be set before the fragment is created; the event is read under the
        // "event" key and the business id under "business".
        event = getArguments().getParcelable("event");
        businessId = getArguments().getString("business");
        // With no event the dialog dismisses itself and business stays unset; onCreateView then
        // returns no view.
        if (event == null) {
            dismiss();
            return;
        }
        business = RealmUtils.getBusinessWithId(realm, businessId);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.BellyApp_Style_CheckinOverlayFragment);
        setCancelable(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        if (event == null) {
            return null;
        }

        ArrayList<CheckinModule> checkinModules = event.getCheckinModules();
        // Only the first module is used, even when the event carries several.
        if (checkinModules != null && checkinModules.size() > 0) {
            final CheckinModule mod = checkinModules.get(0);
            LayoutInflater myInflater = LayoutInflater.from(getActivity());
            view = myInflater.inflate(R.layout.fragment_responsive_checkin_addons, container, false);
            TextView checkinMessageHeader = (TextView) view.findViewById(R.id.responsive_checkin_checkin_message_title);
            TextView checkinMessageText = (TextView) view.findViewById(R.id.resposive_checkin_points_message);

            checkinMessageHeader.setText(mod.getCheckinHeaderText());

            int pointCount = 0;
            // A points value that is not an integer, or is null, leaves the count at 0.
            try {
                pointCount = Integer.valueOf(event.getPoints());
            } catch (NumberFormatException ignore) {
            }
            // The plural form is picked by the count and then filled with that same count, so 1
            // selects the singular string and 3 the plural one.
            String pointsMessage = (String) getActivity().getResources().getQuantityText(R.plurals.plus_points, pointCount);
            checkinMessageText.setText(String.format(pointsMessage, pointCount));

            // Position 1 marks the primary page; the secondary page is logged as 2.
            getEventTracker().viewResponsiveCheckin(mod.getPrimaryPage().getID(), event.getBusinessID(), 1);

            // Final copy so the anonymous listener can hand the root view to handlePrimaryCheckin,
            // which looks up the header containers in it.
            final View checkinView = view;
            bindModule(mod.getPrimaryPage(), view, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handlePrimaryCheckin(checkinView, mod);
                }
            });
        } else {
            view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_responsive_checkin_normal, container, false);
            if (event != null) {
                Button newButton = (Button) view.findViewById(R.id.google_share_button);
                newButton.setOnClickListener(new GoogleShareClickListener(this));

                LinearLayout newLayout = (LinearLayout) view.findViewById(R.id.overlay_share_button_container);
                newLayout.setOnClickListener(new ShareClickListener(this));

                Button okayButton = (Button) view.findViewById(R.id.done_button);
                okayButton.setOnClickListener(new DoneClickListener(this));

                TextView pointsMessage = (TextView) view.findViewById(R.id.overlay_message);
                TextView pointsCount = (TextView) view.findViewById(R.id.points_count);
                TextView pointsText = (TextView) view.findViewById(R.id.points_text);

                ImageView pointsRay = (ImageView) view.findViewById(R.id.points_bg);
                // One full turn every 14000 ms at constant speed, restarting from 0 indefinitely
                // while the view is shown.
                ObjectAnimator rotate = ObjectAnimator.ofFloat(pointsRay, "rotation", 0f, 360f).setDuration(14000);
                rotate.setInterpolator(new LinearInterpolator());
                rotate.setRepeatCount(ObjectAnimator.INFINITE);
                rotate.setRepeatMode(ObjectAnimator.RESTART);
                rotate.start();

                int points = 0;
                try {
                    points = Integer.valueOf(event.getPoints());
                } catch (NumberFormatException ignore) {
                }
                // Only exactly 1 is singular; 0, and a value that fell back to 0, read "POINTS".
                if (points == 1) {
                    pointsText.setText("POINT");
                } else {
                    pointsText.setText("POINTS");
                }
                pointsCount.setText(String.valueOf(points));

                String bellyBucks = "Point";
                if (points != 1) {
                    bellyBucks = "Points";
                }
                // For 5 points this reads "You just scored 5 Points at", a line break, then the
                // business name followed by "!".
                String msg = String.format("You just scored %d %s at\n%s!", points, bellyBucks, business.getName());
                pointsMessage.setText(msg);
            }
        }

        // Logged for both layouts.
        getEventTracker().showCheckinResponse();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        realm.close();
        // Clears the foreground flag that the call-to-action handlers set before running a page
        // action.
        BellyApplication.from(getActivity()).setForeground(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (showSecondaryOnResume) {
            // The flag is cleared first, so a secondary view is logged once per swap, not on every
            // later resume.
            showSecondaryOnResume = false;
            if (event != null) {
                ArrayList<CheckinModule> checkinModules = event.getCheckinModules();
                if (checkinModules != null && checkinModules.size() > 0) {
                    CheckinModule module = checkinModules.get(0);
                    if (module != null) {
                        BellyDataObject cmp = module.getSecondaryPage();
                        if (cmp != null) {
                            // Position 2 marks the secondary page.
                            getEventTracker().viewResponsiveCheckin(cmp.getID(), event.getBusinessID(), 2);
                        }
                    }
                }
            }
        }
    }

    /**
     * Needs the fragment to be attached, and the activity's application must be a
     * BellyApplication.
     */
    final EventTracker getEventTracker(){
        return ((BellyApplication) getActivity().getApplication()).getEventTracker();
    }

    /**
     * The containers are looked up now and handed to the delayed task, which may hide them when
     * the secondary page is shown.
     */
    private void handlePrimaryCheckin(View view, final CheckinModule mod) {
        LinearLayout messageContainer = (LinearLayout) view.findViewById(R.id.responsive_checkin_message_container);
        RelativeLayout dividerContainer = (RelativeLayout) view.findViewById(R.id.responsive_checkin_divider_container);

        getEventTracker().tapResponsiveCta(mod.getPrimaryPage().getID(), event.getBusinessID(), 1);
        // Set before the page action runs, since that action may leave the app; onDestroy sets it
        // back to false.
        BellyApplication.from(getActivity()).setForeground(true);
        BaseBellyActivity activity = (BaseBellyActivity) getActivity();
        mod.getPrimaryPage().performCTAAction(activity, this);

        final CheckinModulePage secondary = mod.getSecondaryPage();
        if (secondary != null) {
            // The secondary page is bound 4000 ms after the tap; with no secondary page the
            // primary one stays in place.
            mainHandler.postDelayed(new SecondaryPageRunnable(this, mod, messageContainer, dividerContainer, secondary, view), 4000);
        }
    }

    // ----------------------------------------------------------------------------------
    // Util Methods

    final void bindModule(CheckinModulePage page, View view, View.OnClickListener listener) {
        // Does nothing for a missing page or view, which makes the call safe to repeat.
        if (page == null || view == null) {
            return;
        }
        // The same views are reused for the primary and the secondary page, so a second call
        // overwrites the text, colors, images and click listener set by the first.
        TextView moduleTitle = (TextView) view.findViewById(R.id.repsonsive_checkin_module_title);
        TextView moduleSubtitle = (TextView) view.findViewById(R.id.responsive_checkin_module_subtitle);
        ImageView moduleImage = (ImageView) view.findViewById(R.id.responsive_checkin_module_image);
        TextView moduleSecondarySubtitle = (TextView) view.findViewById(R.id.responsive_checkin_module_sub_image_message);
        Button moduleButton = (Button) view.findViewById(R.id.responsive_checkin_module_cta);

        moduleTitle.setText(page.getMessageHeader());
        moduleTitle.setTextColor(page.getMessageHeaderColor());

        moduleSubtitle.setText(page.getSubMessageOne());
        moduleSubtitle.setTextColor(page.getSubMessageOneColor());

        // Image loading is left to the page, which receives the activity as context.
        page.loadMainImage(getActivity(), moduleImage);

        moduleSecondarySubtitle.setText(page.getSubMessageTwo());
        moduleSecondarySubtitle.setTextColor(page.getSubMessageTwoColor());

        moduleButton.setOnClickListener(listener);
        moduleButton.setText(page.getCTAButtonText());
        moduleButton.setTextColor(page.getCTAButtonTextColor());

        page.loadButtonImage(getActivity(), moduleButton);
    }
}
