package app.nearby.map;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import app.ui.card.UnverifiedCard;

import com.selraro.android.R;
import com.selraro.android.ui.activity.HomeActivity;

/**
 * Home tab 7, shown to a user who isn't verified: hosts the UnverifiedCard.
 */
public class CardVerificationFragment extends BaseFeedFragment {
    private UnverifiedCard card;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        card = new UnverifiedCard((HomeActivity) getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView root = new ScrollView(getActivity());
        root.addView(card.getView(), new ScrollView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        card.onFragmentDestroyed();
    }

    /**
     * The camera came back without a verified card: the card leaves its loading state.
     */
    public void resetVerification() {
        card.showNormal();
    }

    /**
     * The camera permission was granted: opens the scanner.
     */
    public void startCardScan() {
        card.openCamera();
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.verify_account_title);
    }
}
