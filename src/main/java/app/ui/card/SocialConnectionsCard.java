/*
 * Shows whether Facebook and Google are linked; each row has connected and not-connected labels, a
 * checkbox and a spinner. initialize builds the views and their tap listeners. A tap hides the
 * checkbox, shows the spinner and calls the hosting BaseBellyActivity to start or end a login.
 * Between onResume and onPause the card is a registered login listener, and each callback goes
 * through updateProviderState to set labels and checkbox and bring the checkbox back. All view
 * fields are null until initialize runs.
 */
package app.ui.card;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selraro.android.R;
import com.selraro.android.ui.activity.BaseBellyActivity;
import com.selraro.android.ui.activity.loginV2.LoginFlowListener;
import com.selraro.android.ui.util.UiHelper;
import com.selraro.android.util.FormatUtils;
import com.facebook.AccessToken;

public class SocialConnectionsCard extends CardView2 implements LoginFlowListener {

    private RelativeLayout facebookContainer;
    private TextView facebookConnectedText;
    private TextView facebookNotConnectedText;
    /**
     * Package-private so FacebookToggleListener and GoogleToggleListener can swap checkbox and
     * spinner directly.
     */
    CheckBox facebookCheck;
    ProgressBar facebookProgress;
    private RelativeLayout googleContainer;
    TextView googleConnectedText;
    private TextView googleNotConnectedText;
    CheckBox googleCheck;
    ProgressBar googleProgress;

    static {
        FormatUtils.makeLogTag(SocialConnectionsCard.class);
    }

    /**
     * The methods below cast context to BaseBellyActivity, so the card must be built with that
     * activity as its context.
     */
    public SocialConnectionsCard(BaseBellyActivity activity, CardState state, ViewGroup.LayoutParams params) {
        super(activity, state, null, params);

    }

    public void clear() {

    }

    /**
     * Builds the card's view; the fragment calls it once, before the card is shown.
     */
    public void initialize() {
        buildSocialView();
    }

    /**
     * Stops any spinner left by a login step whose result the card did not receive.
     */
    public void cancelLoading() {
        showToggles();
    }

    /**
     * Pairs with onPause: the card is on the activity's login listener list only between these two
     * calls.
     */
    public void onResume() {
        registerLoginListener();
    }

    public void onPause() {
        unregisterLoginListener();
    }

    public void onDestroy() {
        clear();
    }


    public void unregisterLoginListener() {
        BaseBellyActivity activity = (BaseBellyActivity) context;
        activity.removeLoginListener(SocialConnectionsCard.this);
    }

    public void registerLoginListener() {
        BaseBellyActivity activity = (BaseBellyActivity) context;
        activity.addLoginListener(SocialConnectionsCard.this);
    }

    /**
     * Needs initialize to have run, since all four views are null before it. It restores both rows
     * but leaves checked states and labels as they were.
     */
    public void showToggles() {
        facebookProgress.setVisibility(View.INVISIBLE);
        facebookCheck.setVisibility(View.VISIBLE);
        googleProgress.setVisibility(View.INVISIBLE);
        googleCheck.setVisibility(View.VISIBLE);
    }

    public void buildSocialView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated against contentView only for layout params. contentView is replaced by this
        // view at the end, so every lookup here goes through socialView.
        LinearLayout socialView = (LinearLayout) inflater.inflate(R.layout.ui_card_user_profile_social, contentView, false);
        facebookContainer = (RelativeLayout) socialView.findViewById(R.id.user_profile_social_facebook_container);
        facebookConnectedText = (TextView) socialView.findViewById(R.id.user_profile_facebook_connected);
        facebookNotConnectedText = (TextView) socialView.findViewById(R.id.user_profile_facebook_not_connected);
        facebookCheck = (CheckBox) socialView.findViewById(R.id.user_profile_facebook_check);
        facebookProgress = (ProgressBar) socialView.findViewById(R.id.user_profile_facebook_progress);

        AccessToken accesstoken = AccessToken.getCurrentAccessToken();
        // Facebook counts as connected only with a current access token whose permission set
        // includes public_profile. A missing token or a null permission set means not connected.
        boolean connected = accesstoken != null &&
                accesstoken.getPermissions() != null
                && accesstoken.getPermissions().contains("public_profile");
        updateProviderState(BaseBellyActivity.LoginProvider.Facebook, connected);

        facebookContainer.setOnClickListener(new FacebookToggleListener(this));

        googleContainer = (RelativeLayout) socialView.findViewById(R.id.user_profile_social_google_plus_container);
        googleConnectedText = (TextView) socialView.findViewById(R.id.user_profile_google_plus_connected);
        googleNotConnectedText = (TextView) socialView.findViewById(R.id.user_profile_google_plus_not_connected);
        googleCheck = (CheckBox) socialView.findViewById(R.id.user_profile_google_plus_check);
        googleProgress = (ProgressBar) socialView.findViewById(R.id.user_profile_google_plus_progress);
        BaseBellyActivity base = ((BaseBellyActivity) context);
        boolean gpConnected = base.isGoogleConnected();
        updateProviderState(BaseBellyActivity.LoginProvider.Google, gpConnected);
        googleContainer.setOnClickListener(new GoogleToggleListener(this));
        // Set last, once every field and listener is ready.
        contentView = socialView;
    }

    /**
     * Maps a provider to its four views and applies the connected or not-connected state. It
     * always ends with the spinner hidden and the checkbox shown, so it also clears a pending
     * login spinner. Providers other than Facebook and Google return with nothing changed.
     */
    private void updateProviderState(BaseBellyActivity.LoginProvider provider, boolean isConnected) {
        TextView connectedView = null, notConnectedView = null;
        CheckBox toggle = null;
        ProgressBar progressBar = null;
        switch (provider) {
            case Facebook:
                connectedView = facebookConnectedText;
                notConnectedView = facebookNotConnectedText;
                toggle = facebookCheck;
                progressBar = facebookProgress;
                break;
            case Google:
                connectedView = googleConnectedText;
                notConnectedView = googleNotConnectedText;
                toggle = googleCheck;
                progressBar = googleProgress;
                break;
            default:
                return;
        }
        connectedView.setVisibility(isConnected ? View.VISIBLE : View.GONE);
        notConnectedView.setVisibility(!isConnected ? View.VISIBLE : View.GONE);
        toggle.setChecked(isConnected);
        progressBar.setVisibility(View.INVISIBLE);
        toggle.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStepFailed(BaseBellyActivity.LoginProvider provider) {
        updateProviderState(provider, true);
    }

    @Override
    public void onStepCompleted(BaseBellyActivity.LoginProvider provider) {
        updateProviderState(provider, true);
    }

    @Override
    public void onLoggedOut(BaseBellyActivity.LoginProvider provider) {
        updateProviderState(provider, false);
    }

    /**
     * Restores both toggles without changing checked states or labels, then shows an error banner.
     */
    @Override
    public void onLoginFailed(BaseBellyActivity.LoginProvider provider) {
        showToggles();
        UiHelper.showCrouton(UiHelper.CroutonType.CroutonError, (Activity) context, "We could not add your authentication at this time", "Please try again later");
    }

    /**
     * An unlinked provider is shown as not connected.
     */
    @Override
    public void onSocialAccountUnlinked(BaseBellyActivity.LoginProvider provider) {
        updateProviderState(provider, false);
    }

}
