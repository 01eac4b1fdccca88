/*
 * Feeds a RecyclerView with the cards of a HomeFeed, turning each card's type string into an
 * integer view type that drives both holder creation and binding. The constructor and updateFeed
 * both swap in empty data for a null feed or business list, then insert a header card at the front
 * of the feed's card list. updateFeed may also insert mobile check-in and welcome cards, and it
 * records welcome views in shared preferences. The fragment held as listener supplies the location
 * used to pick nearby businesses and is passed to several binders. HomeCardBinder holders and bind
 * methods do the per-card work.
 */
package app.home.feed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selraro.android.R;
import com.selraro.android.model.business.SearchBusiness;
import com.selraro.android.model.home.HomeCard;
import com.selraro.android.model.home.HomeFeed;
import com.selraro.android.util.FormatUtils;

import app.location.LocationTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter that handles the content of the home feed BaseCards (information cards)
 */
public final class HomeFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = FormatUtils.getSimpleClassName(HomeFeedAdapter.class);

    /**
     * Fragment that supplies the current location and is handed to several HomeCardBinder bind
     * methods; null after detach.
     */
    private HomeFeedFragment listener;
    /**
     * Its card list is the adapter's data set: adapter positions index straight into getCards(),
     * with the header at position 0.
     */
    private HomeFeed feed;
    /**
     * Full business list; kept to compute nearbyBusinesses and the check-in condition in
     * updateFeed.
     */
    private List<SearchBusiness> businesses;
    /**
     * At most three businesses from businesses, empty when the location is not valid; only the
     * mobile check-in binder reads it.
     */
    private List<SearchBusiness> nearbyBusinesses;

    public HomeFeedAdapter(HomeFeed feed, List<SearchBusiness> businesses,
                           HomeFeedFragment listener) {
        // Assigned before filterNearbyBusinesses runs, because that method reads
        // listener.getLocation().
        this.listener = listener;
        this.feed = feed == null ? HomeFeed.generateEmptyFeed() : feed;
        // Inserting at index 0 shifts every existing card down one position. The constructor adds
        // only this header; welcome and check-in cards come from updateFeed.
        this.feed.getCards().add(0, HomeCard.generateHeaderCard());
        this.businesses = businesses == null ? new ArrayList<SearchBusiness>() : businesses;
        this.nearbyBusinesses = filterNearbyBusinesses(this.businesses);
    }

    /**
     * Replaces the feed content while ensuring the new feed has a header card
     */
    public void updateFeed(HomeFeed feed, List<SearchBusiness> businesses, Context context) {
        // ignore input data because the context isn't accessible
        if(context == null) {
            return;
        }
        this.feed = feed == null ? HomeFeed.generateEmptyFeed() : feed;
        // Header again at index 0; the check-in and welcome cards below go in at index 1 so they
        // sit right after it.
        this.feed.getCards().add(0, HomeCard.generateHeaderCard());
        this.businesses = businesses == null ? new ArrayList<SearchBusiness>() : businesses;
        this.nearbyBusinesses = filterNearbyBusinesses(this.businesses);
        // The second test implies the first, since nearbyBusinesses is drawn from businesses. The
        // check-in card appears only when a valid location yielded at least one nearby business.
        if(this.businesses.size() > 0 && nearbyBusinesses.size() > 0) {
            this.feed.getCards().add(1, HomeCard.generateMobileCheckinCard());
        }

        // Both reads and the write below use the same private preferences file, so the count read
        // here is the one incremented below.
        boolean dismissedWelcome = context.getSharedPreferences
                ("belly_notification_prefs", Context.MODE_PRIVATE)
                .getBoolean("dismissed_welcome_card", false);
        int welcomeCardViewCount = context.getSharedPreferences
                ("belly_notification_prefs", Context.MODE_PRIVATE)
                .getInt("welcome_card_view_count", 0);
        // The count starts at 0 and is checked before it is incremented, so the card shows on six
        // updates (counts 0 through 5). At count 5 it is shown and the stored value becomes 6; the
        // next call skips it. Inserted at index 1, it pushes an earlier check-in card to index 2.
        if(!dismissedWelcome && welcomeCardViewCount <= 5) {
            this.feed.getCards().add(1, HomeCard.generateWelcomeCard());

            // increment welcome card view count pref
            SharedPreferences prefs = context.getSharedPreferences
                    ("belly_notification_prefs", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("welcome_card_view_count",
                    prefs.getInt("welcome_card_view_count", 0) + 1);
            // commit() writes synchronously, so the new count is stored before the adapter is
            // notified.
            editor.commit();
        }

        // Full refresh, since the whole list may have been replaced and cards were inserted at
        // several positions.
        notifyDataSetChanged();
    }

    /**
     * Retrieves up to the first three of the given businesses when the user's location is valid
     */
    public List<SearchBusiness> filterNearbyBusinesses(List<SearchBusiness> businesses) {
        List<SearchBusiness> ret = new ArrayList<>();
        // With no valid location the result is empty, which in updateFeed suppresses the mobile
        // check-in card.
        if(LocationTracker.isValidLocation(listener.getLocation())) {
            for(SearchBusiness b : businesses) {
                ret.add(b);
                // The size is checked after adding, so the loop stops once three are collected.
                // With five businesses the result holds the first three; with two it holds both.
                if(ret.size() > 2) {
                    break;
                }
            }
        }
        return ret;
    }

    /**
     * Creates the view holder for each home card type
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        HomeCardBinder.CardHolder holder;
        View rootView;
        // viewType comes from cardTypeToViewType via getItemViewType. Each case must build the
        // holder class that onBindViewHolder casts to for the same number.
        switch (viewType) {
            case 0: // message text
                rootView = inflater.inflate(R.layout.ui_card_home_message, parent, false);
                holder = new HomeCardBinder.MessageTextHolder(rootView);
                break;
            case 15: // header
                rootView = inflater.inflate(R.layout.ui_card_home_header, parent, false);
                holder = new HomeCardBinder.HeaderHolder(rootView);
                break;
            case 17: // welcome
                rootView = inflater.inflate(R.layout.ui_card_home_welcome, parent, false);
                holder = new HomeCardBinder.WelcomeHolder(rootView);
                break;
            case 18: // mobile check-in
                rootView = inflater.inflate(R.layout.ui_card_home_mobile_checkin, parent, false);
                holder = new HomeCardBinder.MobileCheckinHolder(rootView);
                break;
            case 1: // business rewards
                rootView = inflater.inflate(R.layout.ui_card_home_business_rewards, parent, false);
                holder = new HomeCardBinder.BusinessRewardsCardHolder(rootView);
                break;
            case 2: // redeemable rewards
                rootView = inflater.inflate(R.layout.ui_card_home_redeemable_rewards, parent, false);
                holder = new HomeCardBinder.RedeemableRewardsHolder(rootView);
                break;
            case 6: // active bite
                rootView = inflater.inflate(R.layout.ui_card_home_active_bite, parent, false);
                holder = new HomeCardBinder.ActiveBiteHolder(rootView);
                break;
            case 14: // message hero
                rootView = inflater.inflate(R.layout.ui_card_home_message_hero, parent, false);
                holder = new HomeCardBinder.MessageHeroHolder(rootView);
                break;
            case 11: // add android pay
                rootView = inflater.inflate(R.layout.ui_card_home_android_pay, parent, false);
                holder = new HomeCardBinder.AndroidPayHolder(rootView);
                break;
            case 7: // nearby bite
                rootView = inflater.inflate(R.layout.ui_card_home_nearby_bite, parent, false);
                holder = new HomeCardBinder.NearbyBiteHolder(rootView);
                break;
            case 3: // nearby businesses
                rootView = inflater.inflate(R.layout.ui_card_home_nearby_businesses, parent, false);
                holder = new HomeCardBinder.NearbyBusinessesHolder(rootView);
                break;
            case 10: // facebook auth
                rootView = inflater.inflate(R.layout.ui_card_home_facebook, parent, false);
                holder = new HomeCardBinder.FacebookAuthHolder(rootView);
                break;
            case 8: // faq
                rootView = inflater.inflate(R.layout.ui_card_home_belly_faq, parent, false);
                holder = new HomeCardBinder.FaqHolder(rootView);
                break;
            case 16: // no location
                rootView = inflater.inflate(R.layout.ui_card_home_no_location, parent, false);
                holder = new HomeCardBinder.NoLocationHolder(rootView);
                break;
            case 12: // google now intro
                rootView = inflater.inflate(R.layout.ui_card_home_google_now, parent, false);
                holder = new HomeCardBinder.LearnMoreHolder(rootView);
                break;
            // Covers -100 for unknown types and 13 for nothing_here, which has no layout here. A
            // bare View with an EmptyCardHolder shows nothing, and onBindViewHolder leaves it
            // unbound.
            default:
                rootView = new View(parent.getContext());
                holder = new HomeCardBinder.EmptyCardHolder(rootView);
                break;
        }
        return holder;
    }

    /**
     * Retrieve a card given its position
     */
    public HomeCard getCard(int position) {
        // Like List.get, throws IndexOutOfBoundsException for a position outside 0 to
        // getItemCount() - 1.
        return feed.getCards().get(position);
    }

    /**
     * Rebinds every card, so cards that show the login state (the Facebook card) follow it.
     */
    public void refreshLoginState() {
        notifyDataSetChanged();
    }

    /**
     * Unlinks adapter from its listener
     */
    public void detach() {
        // After this, filterNearbyBusinesses and the onBindViewHolder cases that read
        // listener.getLocation() throw NullPointerException, so this marks the end of the
        // adapter's use.
        listener = null;
    }

    /**
     * Constant for a map between a card type String to an int
     * <b>Note:</b> Unrecognized/UNSUPPORTED card types will be returned as -100
     *
     * @return int unique identifier given a card type
     */
    public static int cardTypeToViewType(String type) {
        // Switching on a String throws NullPointerException when type is null, so every card needs
        // a type. The numbers are not contiguous (0–3, 6–8, 10–18), and 13 is returned but has no
        // layout or binder in this adapter.
        switch (type) {
            case "facebook_auth":
                return 10;
            case "message_text":
                return 0;
            case "google_now_intro":
                return 12;
            case "header":
                return 15;
            case "welcome_home_feed":
                return 17;
            case "mobile_checkin":
                return 18;
            case "message_hero":
                return 14;
            case "business_rewards":
                return 1;
            case "no_location":
                return 16;
            case "redeemable_rewards":
                return 2;
            case "nearby_bite":
                return 7;
            case "active_bite":
                return 6;
            case "nearby_businesses":
                return 3;
            case "add_android_pay":
                return 11;
            case "belly_faq":
                return 8;
            case "nothing_here":
                return 13;
            default:
                return -100;
        }
    }

    /**
     * The number of cards/items in this adapter is equal to the number of cards in the feed
     */
    @Override
    public int getItemCount() {
        // Includes the inserted header, so even an empty feed reports at least one item.
        return feed.getCards().size();
    }

    /**
     * Returns the id for each card at a given adapter's position
     */
    @Override
    public int getItemViewType(int position) {
        // RecyclerView passes this number to onCreateViewHolder and reuses a holder only for cards
        // with the same number.
        return cardTypeToViewType(feed.getCards().get(position).getCardType());
    }

    /**
     * Hooks the view holder to its model object and attempts to bind the data/presentation
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Recomputes the same view type as getItemViewType, so each cast matches the holder that
        // onCreateViewHolder built. If the two switches diverged, the cast would throw
        // ClassCastException.
        switch(cardTypeToViewType(getCard(position).getCardType())) {
            case 15: // header
                HomeCardBinder.HeaderHolder _headerCard = (HomeCardBinder.HeaderHolder) holder;
                // A new listener is set on every bind, replacing the previous one on a recycled
                // header.
                _headerCard.logoView.setOnLongClickListener(new SpinOnLongClickListener());
                break;
            case 17: // welcome
                HomeCardBinder.WelcomeHolder _welcomeCard = (HomeCardBinder.WelcomeHolder) holder;
                HomeCardBinder.bindWelcomeCard(_welcomeCard, listener, feed, position);
                break;
            case 18: // mobile check-in
                HomeCardBinder.MobileCheckinHolder _mobileCheckinCard = (HomeCardBinder.MobileCheckinHolder) holder;
                // Uses the nearby list from the last constructor or updateFeed call, not a fresh
                // lookup.
                HomeCardBinder.bindMobileCheckinCard(_mobileCheckinCard, listener, feed, position, nearbyBusinesses);
                break;
            case 16: // no location
                HomeCardBinder.NoLocationHolder noLocationCard = (HomeCardBinder.NoLocationHolder) holder;
                HomeCardBinder.bindNoLocationCard(noLocationCard, listener, feed, position);
                break;
            case 1: // business rewards
                HomeCardBinder.BusinessRewardsCardHolder businessRewardsCard = (HomeCardBinder.BusinessRewardsCardHolder) holder;
                // Location-aware cards read listener.getLocation() at bind time, so they show the
                // location current when the card is bound.
                HomeCardBinder.bindBusinessRewardsCard(businessRewardsCard, feed, position, listener.getLocation());
                break;
            case 2: // redeemable rewards
                HomeCardBinder.RedeemableRewardsHolder redeemableRewardsCard = (HomeCardBinder.RedeemableRewardsHolder) holder;
                HomeCardBinder.bindRedeemableRewardsCard(redeemableRewardsCard, feed, position, listener.getLocation());
                break;
            case 7: // nearby bite
                HomeCardBinder.NearbyBiteHolder _nearbyBiteCard = (HomeCardBinder.NearbyBiteHolder) holder;
                HomeCardBinder.bindNearbyBiteCard(_nearbyBiteCard, feed, position, listener.getLocation());
                break;
            case 6: // active bite
                HomeCardBinder.ActiveBiteHolder _activeBiteCard = (HomeCardBinder.ActiveBiteHolder) holder;
                HomeCardBinder.bindActiveBiteCard(_activeBiteCard, feed, position, listener.getLocation());
                break;
            case 3: // nearby businesses
                HomeCardBinder.NearbyBusinessesHolder _nearbyBusinessesCard = (HomeCardBinder.NearbyBusinessesHolder) holder;
                HomeCardBinder.bindNearbyBusinessesCard(_nearbyBusinessesCard, feed, position, listener.getLocation());
                break;
            case 0: // message text
                HomeCardBinder.MessageTextHolder _messageTextCard = (HomeCardBinder.MessageTextHolder) holder;
                HomeCardBinder.bindMessageTextCard(_messageTextCard, feed, listener, position);
                break;
            case 14: // message hero
                HomeCardBinder.MessageHeroHolder heroHolder = (HomeCardBinder.MessageHeroHolder) holder;
                HomeCardBinder.bindMessageHeroCard(heroHolder, feed, listener, position);
                break;
            case 12: // google now intro
                HomeCardBinder.LearnMoreHolder _learnMoreHolder = (HomeCardBinder.LearnMoreHolder) holder;
                HomeCardBinder.bindGoogleNowCard(_learnMoreHolder, feed, position);
                break;
            case 10: // facebook auth
                HomeCardBinder.FacebookAuthHolder _facebookCard = (HomeCardBinder.FacebookAuthHolder) holder;
                HomeCardBinder.bindFacebookAuthCard(_facebookCard, feed, position);
                break;
            case 11: // add android pay
                HomeCardBinder.AndroidPayHolder _androidPayCard = (HomeCardBinder.AndroidPayHolder) holder;
                HomeCardBinder.bindAndroidPayCard(_androidPayCard, feed, position, listener);
                break;
            case 8: // faq
                HomeCardBinder.FaqHolder _faqHolder = (HomeCardBinder.FaqHolder) holder;
                HomeCardBinder.bindFaqCard(_faqHolder, feed, position);
                break;
            // Empty holders for unknown types and 13 need no binding.
            default:
                break;
        }
    }
}
