/*
 * Builds and rebinds list cells for bites, businesses, a paging footer and history entries, and
 * inflates a layout only when the passed view cannot be reused. Each builder keeps its child views
 * in a holder object stored as the view's tag, so a recycled cell skips the findViewById lookups
 * and only rebinds data. Bite cells turn the bite's user state string into a set of visibilities,
 * icons, texts and an overflow menu, apply them, and send click events back to a
 * BiteActionListener together with the bite id. Business cells pick a rounded card background from
 * the row's position in the list. Images in every cell load through Picasso, with a default
 * drawable as placeholder and fallback.
 */
package com.selraro.android.ui.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Build;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.ui.bites.BiteActionListener;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.selraro.android.R;
import com.selraro.android.model.Activity;
import com.selraro.android.model.bite.BiteBusiness;
import com.selraro.android.model.bite.BiteReward;
import com.selraro.android.model.bite.NewBite;
import com.selraro.android.model.business.Business;
import com.selraro.android.model.business.BusinessBite;
import com.selraro.android.model.business.SearchBusiness;
import com.selraro.android.model.user.UserBusiness;
import com.selraro.android.util.FormatUtils;

/**
 * Holds only static builders and nested holder types. It is declared abstract and has no instance
 * state, so it is never instantiated to be used.
 */
public abstract class CellFactory {

    /**
     * Tag string built by FormatUtils from this class's simple name.
     */
    private static final String logTag = FormatUtils.getSimpleClassName(CellFactory.class);

    /**
     * Constructs a Bite cell item.
     *
     * @param newBite   The bite to display in the cell.
     * @param cell      Existing cell for reuse if not null.
     * @param context   The context in which the Bite cell will be used.
     * @param listener  A custom listener to respond to Bite events.
     * @param container The parent view item that will hold the Bite cell.
     * @param position  The position of the cell; any cell but the first gets half the top margin.
     * @return A rendered Bite cell.
     */
    public static RelativeLayout buildBiteCell(final NewBite newBite, View cell, final Context context, final BiteActionListener listener, ViewGroup container, int position) {

        // Returns null, not a view, when there is no context or no bite, so callers must handle a
        // null cell. Without a context not even an empty layout can be built.
        if (context == null || newBite == null) return null;

        BiteBusiness bizDisplay = newBite.getBusiness();

        // A bite without a business gets an empty cell
        if (bizDisplay == null) {
            // A bare RelativeLayout has no id and no holder tag. If it is passed back later as the
            // reuse view, it fails the id check below and a fresh layout is inflated instead.
            return new RelativeLayout(context);
        }

        final Resources res = context.getResources();
        // Kept final so the click and menu listeners created below can still report this bite's id
        // after the method returns.
        final String biteId = newBite.getId();

        // Reuse cell if it has already been inflated once, else inflate one from XML
        RelativeLayout biteView;
        // Reuse needs all three conditions. A view must be passed, it must be a RelativeLayout so
        // the cast succeeds, and its id must match the bite cell root. Any other view is ignored
        // and a new cell is inflated.
        if (cell != null && cell instanceof RelativeLayout && cell.getId() == R.id.belly_bite_cell_container) {
            biteView = (RelativeLayout) cell;
        } else {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Falls back to an empty layout when no inflater is available, the same result as the
            // business-less case.
            if (inflater == null) return new RelativeLayout(context);

            // Inflating against the container gives the root correct layout params. Passing false
            // keeps it unattached, because attaching the returned view is left to the caller.
            biteView = (RelativeLayout) inflater.inflate(R.layout.ui_cell_belly_bite, container, false);
        }

        // Store it for use as reusable or return
        BiteCellHolder holder;
        Object oldTag = biteView.getTag();
        // The holder tag is what marks a cell as already set up. A reused view with any other tag
        // gets a new holder and fresh lookups.
        if (oldTag != null && oldTag instanceof BiteCellHolder) {
            holder = (BiteCellHolder) oldTag;
        } else {
            // Cell has not been inflated, so acquire references and save those in the holder
            holder = new BiteCellHolder();
            holder.businessNameText = (TextView) biteView.findViewById(R.id.bite_cell_bussiness_name);
            holder.rewardNameText = (TextView) biteView.findViewById(R.id.bite_cell_reward_name);
            holder.expirationText = (TextView) biteView.findViewById(R.id.bite_cell_expiration_text);
            holder.actualCostText = (TextView) biteView.findViewById(R.id.bite_cell_actual_cost);
            holder.mainAssetImage = (ImageView) biteView.findViewById(R.id.bite_cell_main_asset);
            holder.newCostText = (TextView) biteView.findViewById(R.id.bite_cell_new_cost);
            holder.yoursCornerImage = (ImageView) biteView.findViewById(R.id.bite_cell_yours_corner);
            holder.costContainer = (RelativeLayout) biteView.findViewById(R.id.bite_cell_cost_container);
            holder.expirationContainer = (RelativeLayout) biteView.findViewById(R.id.bite_cell_expiration_container);
            holder.expirationIcon = (ImageView) biteView.findViewById(R.id.bite_cell_expiration_icon);
            holder.expiredOverlayContainer = (RelativeLayout) biteView.findViewById(R.id.bite_expired_overlay_container);
            holder.expiredCtaButton = (Button) biteView.findViewById(R.id.bite_expired_overlay_cta_btn);
            holder.overflowArea = (RelativeLayout) biteView.findViewById(R.id.bite_cell_overflow_area);
            holder.cardContainer = (CardView) biteView.findViewById(R.id.bite_card_container);
            holder.bottomContainer = (RelativeLayout) biteView.findViewById(R.id.bite_cell_bottom_container);
            // Storing the holder as the tag lets the next bind of this view skip every lookup
            // above.
            biteView.setTag(holder);
        }
        // Always set the margin and that actual card size will vary based on the position
        RelativeLayout.LayoutParams cardParams = (RelativeLayout.LayoutParams) holder.cardContainer.getLayoutParams();
        // The base top margin is 10dp converted to pixels with the screen density. At density 2.0
        // this is 20px.
        int newTopMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, res.getDisplayMetrics());
        // If not the first view, cut the top margin in half
        newTopMargin = (position == 0) ? newTopMargin : (int) ((float) newTopMargin / 2f);
        // At density 2.0, position 0 keeps 20px and any later position gets (int)(20 / 2f) = 10px.
        // At density 1.5 the base is 15px, and later cells get 7px after truncation.
        cardParams.topMargin = newTopMargin;
        // Assigning the params back triggers a relayout. The margin is set on every bind because a
        // recycled cell may last have held a different position.
        holder.cardContainer.setLayoutParams(cardParams);
        // Now move the bacground hotspot to wherever the user touches the bottom container
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The anonymous listener needs a final copy of the holder to capture.
            final BiteCellHolder biteHolder = holder;
            // Each bind sets a new touch listener, which replaces the one from the previous bind,
            // so handlers do not pile up on reuse.
            holder.bottomContainer.setOnTouchListener(new View.OnTouchListener() {
                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // setHotspot moves the origin of the background drawable's touch feedback,
                    // such as a ripple, to the touch point. It exists only from API 21, hence the
                    // version check and the TargetApi annotation.
                    biteHolder.bottomContainer.getBackground().setHotspot(event.getX(), event.getY());
                    // Returning false leaves the event unconsumed, so the normal press and click
                    // handling on the container still runs.
                    return false;
                }
            });
        }

        // Now get the rest of the info
        BiteReward rewardDisplay = newBite.getReward();
        // This is the default image. Most states below reassign the same URL, the two expired
        // branches swap in the blurred variant, and the default branch keeps this value.
        String imageUrl = newBite.getImageUrl();

        /**
         * View configuration/assets that must be set
         * based on the state of the bite.
         */
        int expirationVisibility;
        int costVisibility;
        int expiredOverlayVisibility;
        // A value of -1 marks "no resource" for the ribbon, the expiration icon and the overlay
        // button text. Each is handled on its own when the values are applied.
        int cornerRibbonRes;
        int expirationIconRes;
        int expiredOverlayCtaRes;
        int overFlowMenuRes;
        // Stays empty for states that set no status text, which clears any text left on a recycled
        // cell.
        String expirationDateText = "";

        // Are we waitlisting or already on the waitlist?
        switch (newBite.getUserState()) {
            // Matching is exact and case-sensitive. getUserState() must not return null, because a
            // switch on a null String throws NullPointerException. An available bite shows its
            // price and no ribbon, and keeps the status row INVISIBLE so the row still takes up
            // its space.
            case "Available":
                expirationVisibility = View.INVISIBLE;
                expirationIconRes = -1;
                costVisibility = View.VISIBLE;
                expiredOverlayVisibility = View.GONE;
                cornerRibbonRes = -1;
                expiredOverlayCtaRes = -1;
                overFlowMenuRes = R.menu.bite_overflow_normal;
                imageUrl = newBite.getImageUrl();
                break;
            case "ClaimReserved":
                newBite.getExpiresInDays();
                // The reserved claim's expiry time, as epoch milliseconds from getTime(), is
                // formatted into the status text by FormatUtils. Here the claim and its expiry
                // date must both be present.
                expirationDateText = FormatUtils.getExpirationText(newBite.getUserClaim().getExpiresAt().getTime(), context.getResources(), true);
                expirationIconRes = R.drawable.bites_clock;
                expirationVisibility = View.VISIBLE;
                costVisibility = View.VISIBLE;
                expiredOverlayVisibility = View.GONE;
                // Reserved bites get a corner ribbon and the reserved overflow menu. The
                // waitlisted states share that menu.
                cornerRibbonRes = R.drawable.bites_ribbon_reserved;
                expiredOverlayCtaRes = -1;
                overFlowMenuRes = R.menu.bite_overflow_reserved;
                imageUrl = newBite.getImageUrl();
                break;
            case "Waitlisting":
                expirationVisibility = View.VISIBLE;
                expirationIconRes = R.drawable.bites_waitlist;
                costVisibility = View.VISIBLE;
                expiredOverlayVisibility = View.GONE;
                cornerRibbonRes = -1;
                expiredOverlayCtaRes = -1;
                overFlowMenuRes = R.menu.bite_overflow_waitlist;
                // getQuantityString picks the plural form from the waitlist count and also passes
                // the count as the format argument. A count of 1 and a count of 5 can therefore
                // use different wording.
                expirationDateText = context.getResources().getQuantityString(R.plurals.bites_people_on_waitlist, newBite.getWaitListCount(), newBite.getWaitListCount());
                imageUrl = newBite.getImageUrl();
                break;
            // Both waitlisted states share one branch. The text depends on the user's place in
            // line, not on which of the two states applies.
            case "ClaimWaitlistedNext":
            case "ClaimWaitlisted":
                expirationVisibility = View.VISIBLE;
                expirationIconRes = R.drawable.bites_waitlist;
                costVisibility = View.VISIBLE;
                expiredOverlayVisibility = View.GONE;
                cornerRibbonRes = R.drawable.bites_ribbon_waitlist;
                expiredOverlayCtaRes = -1;
                overFlowMenuRes = R.menu.bite_overflow_reserved;
                int peopleInLine = newBite.getUserClaim().getWaitListPosition();
                // Position 0 means nobody is ahead, so a fixed string is shown. Otherwise a count
                // such as 3 both selects the plural form and fills in the number.
                expirationDateText = peopleInLine == 0 ? context.getString(R.string.bites_youre_next) : context.getResources().getQuantityString(R.plurals.bites_people_ahead_of_you, peopleInLine, peopleInLine);
                imageUrl = newBite.getImageUrl();
                break;
            // A bite that is still available but running low gets a warning icon and fixed text,
            // the normal menu and no ribbon.
            case "AvailableRunningOut":
                expirationVisibility = View.VISIBLE;
                expirationIconRes = R.drawable.bites_time_exclamation;
                costVisibility = View.VISIBLE;
                expiredOverlayVisibility = View.GONE;
                cornerRibbonRes = -1;
                expiredOverlayCtaRes = -1;
                overFlowMenuRes = R.menu.bite_overflow_normal;
                expirationDateText = context.getString(R.string.bites_running_out);
                imageUrl = newBite.getImageUrl();
                break;
            // Shows an invitation to join the waitlist, with the waitlist menu and the waitlist
            // icon.
            case "WaitlistingNext":
                expirationVisibility = View.VISIBLE;
                expirationIconRes = R.drawable.bites_waitlist;
                costVisibility = View.VISIBLE;
                expiredOverlayVisibility = View.GONE;
                cornerRibbonRes = -1;
                expiredOverlayCtaRes = -1;
                overFlowMenuRes = R.menu.bite_overflow_waitlist;
                expirationDateText = context.getString(R.string.bites_join_waitlist);
                imageUrl = newBite.getImageUrl();
                break;
            // For an expired claim on a bite that can be reserved again, price and status are
            // hidden and the overlay is shown with a reserve-again button. The blurred image is
            // loaded behind it.
            case "ClaimExpiredAvailable":
                expirationVisibility = View.INVISIBLE;
                expirationIconRes = -1;
                costVisibility = View.INVISIBLE;
                expiredOverlayVisibility = View.VISIBLE;
                cornerRibbonRes = -1;
                expiredOverlayCtaRes = R.string.bites_reserve_again;
                overFlowMenuRes = R.menu.bite_overflow_normal;
                imageUrl = newBite.getBlurredImageUrl();
                break;
            // Expired claims whose bite is waitlisted use the same overlay layout but offer
            // joining the waitlist, with the waitlist menu.
            case "ClaimExpiredWaitlisting":
            case "ClaimExpiredWaitlistingNext":
                expirationVisibility = View.INVISIBLE;
                expirationIconRes = -1;
                costVisibility = View.INVISIBLE;
                expiredOverlayVisibility = View.VISIBLE;
                cornerRibbonRes = -1;
                expiredOverlayCtaRes = R.string.bites_join_waitlist;
                overFlowMenuRes = R.menu.bite_overflow_waitlist;
                imageUrl = newBite.getBlurredImageUrl();
                break;
            // Handles Unknown and Unrecognized states
            default:
                // No status text is set here. The row is visible with the clock icon and an empty
                // text, and imageUrl keeps the bite's normal image.
                expirationVisibility = View.VISIBLE;
                expirationIconRes = R.drawable.bites_clock;
                costVisibility = View.VISIBLE;
                expiredOverlayVisibility = View.GONE;
                cornerRibbonRes = -1;
                expiredOverlayCtaRes = -1;
                overFlowMenuRes = R.menu.bite_overflow_normal;
                break;
        }

        // The overlay button reports the bite as selected
        holder.expiredCtaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional. With none set, taps on the overlay button do nothing.
                // The captured biteId is the one from this bind, because each bind replaces the
                // click listener.
                if (listener != null) {
                    listener.onBiteSelected(biteId);
                }
            }
        });

        // Mandatory configs
        holder.expiredOverlayContainer.setVisibility(expiredOverlayVisibility);

        // Optional configs
        if (expiredOverlayCtaRes != -1) holder.expiredCtaButton.setText(expiredOverlayCtaRes);
        // Every state that passes -1 for the button text or the expiration icon also hides the
        // overlay or the expiration row. Leaving those views unchanged on a recycled cell is
        // therefore never visible. Visibilities themselves are set on every bind.
        holder.costContainer.setVisibility(costVisibility);
        holder.expirationContainer.setVisibility(expirationVisibility);
        if (expirationIconRes != -1) holder.expirationIcon.setImageResource(expirationIconRes);
        holder.expirationText.setText(expirationDateText);
        // The ribbon view is hidden when no ribbon applies and made visible again when one does. A
        // recycled cell therefore shows it only for reserved and waitlisted claims.
        if (cornerRibbonRes == -1) {
            holder.yoursCornerImage.setVisibility(View.INVISIBLE);
        } else {
            holder.yoursCornerImage.setImageResource(cornerRibbonRes);
            holder.yoursCornerImage.setVisibility(View.VISIBLE);
        }

        /**
         * Bite configuration that must happen
         * regardless of the view state.
         */
        holder.newCostText.setText("FREE");
        // getReward() must return a reward here, because its value and description are read
        // directly. The value is formatted as a price and shown struck through beside the free
        // label.
        holder.actualCostText.setText(FormatUtils.formatPrice(rewardDisplay.getMonetaryValue()));
        // OR-ing in the flag keeps the view's other paint flags. Applying it again on a reused
        // cell changes nothing.
        holder.actualCostText.setPaintFlags(holder.actualCostText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // 8dp in pixels, for example 24px at density 3.0. The int cast below truncates any
        // fraction.
        float marginInPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, res.getDisplayMetrics());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.newCostText.getLayoutParams();
        params.leftMargin = (int) marginInPixels;
        holder.newCostText.setLayoutParams(params);
        // Picasso loads the URL asynchronously and shows the default reward art while loading and
        // on failure. fit() sizes the request to the view's measured bounds, and centerCrop()
        // fills those bounds without distortion.
        if (FormatUtils.isNotEmptyString(imageUrl)) {
            RequestCreator leftDrawableRequest = Picasso.with(context).load(imageUrl);
            leftDrawableRequest.error(R.drawable.campaign_default_reward);
            leftDrawableRequest.placeholder(R.drawable.campaign_default_reward);
            leftDrawableRequest.fit();
            leftDrawableRequest.centerCrop();
            // A null callback means the code needs no notice of success or failure.
            leftDrawableRequest.into(holder.mainAssetImage, null);
        } else {
            // Cancelling matters for recycled cells. A load started for an earlier bite could
            // otherwise finish later and replace the default image.
            Picasso.with(context).cancelRequest(holder.mainAssetImage);
            holder.mainAssetImage.setImageResource(R.drawable.campaign_default_reward);
        }
        holder.businessNameText.setText(bizDisplay.getName());
        holder.rewardNameText.setText(rewardDisplay.getDescription());

        /**
         * End required bite config block
         */

        /**
         * Overflow stuff
         */
        // Create a popup menu
        final PopupMenu menu = new PopupMenu(context, holder.overflowArea);
        // A new popup menu, anchored to the overflow area, is built on every bind, so its items
        // match the current state's menu resource.
        MenuInflater inflater = menu.getMenuInflater();
        // Inflate the corresponding menu state UI depending on the state
        inflater.inflate(overFlowMenuRes, menu.getMenu());
        // Item ids are reported with the bite id. The handler returns true to mark the click as
        // handled whether or not a listener is set.
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (listener != null) {
                    listener.onBiteOverflowAction(item.getItemId(), biteId);
                }
                return true;
            }
        });
        // Show the popup menu when the overflow area is clicked
        holder.overflowArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The captured menu is the one built in this bind, so a recycled cell opens the
                // current bite's menu.
                menu.show();
            }
        });

        // Return
        return biteView;
    }

    /**
     * Constructs a Bite cell item for a bite shown under the given business.
     */
    public static RelativeLayout buildBusinessBiteCell(final BusinessBite businessBite, final Business business, final View convertView, final Context context, final BiteActionListener listener, final ViewGroup container) {

        // Same contract as the bite builder: null without a context or bite, and an empty layout
        // when the business argument is missing.
        if (context == null || businessBite == null) return null;

        // A bite without a business gets an empty cell
        if (business == null) {
            return new RelativeLayout(context);
        }

        final Resources res = context.getResources();
        final String biteId = businessBite.getId();

        // Reuse cell if it has already been inflated once, else inflate one from XML
        RelativeLayout biteView;
        // Reuse is keyed on the same root id as the bite cell, although a different layout
        // resource is inflated below.
        if (convertView != null && convertView instanceof RelativeLayout && convertView.getId() == R.id.belly_bite_cell_container) {
            biteView = (RelativeLayout) convertView;
        } else {
            LayoutInflater inflater = LayoutInflater.from(context);
            if (inflater == null) return new RelativeLayout(context);

            // This builder inflates ui_cell_business_bite. Its holder does not look up the card or
            // the bottom container, so no margin or hotspot work is done here.
            biteView = (RelativeLayout) inflater.inflate(R.layout.ui_cell_business_bite, container, false);
        }

        // Store it for use as reusable or return
        BiteCellHolder holder;
        Object oldTag = biteView.getTag();
        if (oldTag != null && oldTag instanceof BiteCellHolder) {
            holder = (BiteCellHolder) oldTag;
        } else {
            // Cell has not been inflated, so acquire references and save those in the holder
            holder = new BiteCellHolder();
            holder.businessNameText = (TextView) biteView.findViewById(R.id.bite_cell_bussiness_name);
            holder.rewardNameText = (TextView) biteView.findViewById(R.id.bite_cell_reward_name);
            holder.expirationText = (TextView) biteView.findViewById(R.id.bite_cell_expiration_text);
            holder.actualCostText = (TextView) biteView.findViewById(R.id.bite_cell_actual_cost);
            holder.mainAssetImage = (ImageView) biteView.findViewById(R.id.bite_cell_main_asset);
            holder.newCostText = (TextView) biteView.findViewById(R.id.bite_cell_new_cost);
            holder.yoursCornerImage = (ImageView) biteView.findViewById(R.id.bite_cell_yours_corner);
            holder.costContainer = (RelativeLayout) biteView.findViewById(R.id.bite_cell_cost_container);
            holder.expirationContainer = (RelativeLayout) biteView.findViewById(R.id.bite_cell_expiration_container);
            holder.expirationIcon = (ImageView) biteView.findViewById(R.id.bite_cell_expiration_icon);
            holder.expiredOverlayContainer = (RelativeLayout) biteView.findViewById(R.id.bite_expired_overlay_container);
            holder.expiredCtaButton = (Button) biteView.findViewById(R.id.bite_expired_overlay_cta_btn);
            holder.overflowArea = (RelativeLayout) biteView.findViewById(R.id.bite_cell_overflow_area);
            // Only the thirteen views this builder binds are cached in the holder.
            biteView.setTag(holder);
        }

        // The business name comes from the separate business argument, not from the bite, and is
        // its only use.
        BiteReward rewardDisplay = businessBite.getReward();
        String imageUrl = businessBite.getImageUrl();

        /**
         * View configuration/assets that must be set
         * based on the state of the bite.
         */
        int expirationVisibility;
        int costVisibility;
        int expiredOverlayVisibility;
        int cornerRibbonRes;
        int expirationIconRes;
        int expiredOverlayCtaRes;
        int overFlowMenuRes;
        String expirationDateText = "";

        // Are we waitlisting or already on the waitlist?
        switch (businessBite.getUserState()) {
            case "Available":
                expirationVisibility = View.INVISIBLE;
                expirationIconRes = -1;
                costVisibility = View.VISIBLE;
                expiredOverlayVisibility = View.GONE;
                cornerRibbonRes = -1;
                expiredOverlayCtaRes = -1;
                overFlowMenuRes = R.menu.bite_overflow_normal;
                imageUrl = businessBite.getImageUrl();
                break;
            case "ClaimReserved":
                businessBite.getExpiresInDays();
                // A missing expiry date leaves the status text empty instead of being formatted,
                // but the claim itself must still be present.
                if (businessBite.getUserClaim().getExpiresAt() != null) {
                    expirationDateText = FormatUtils.getExpirationText(businessBite.getUserClaim().getExpiresAt().getTime(), context.getResources(), true);
                }
                expirationIconRes = R.drawable.bites_clock;
                expirationVisibility = View.VISIBLE;
                costVisibility = View.VISIBLE;
                expiredOverlayVisibility = View.GONE;
                cornerRibbonRes = R.drawable.bites_ribbon_reserved;
                expiredOverlayCtaRes = -1;
                overFlowMenuRes = R.menu.bite_overflow_reserved;
                imageUrl = businessBite.getImageUrl();
                break;
            case "Waitlisting":
                expirationVisibility = View.VISIBLE;
                expirationIconRes = R.drawable.bites_waitlist;
                costVisibility = View.VISIBLE;
                expiredOverlayVisibility = View.GONE;
                cornerRibbonRes = -1;
                expiredOverlayCtaRes = -1;
                overFlowMenuRes = R.menu.bite_overflow_waitlist;
                // As in the bite cell, the waitlist count both selects the plural form and fills
                // it in.
                expirationDateText = context.getResources().getQuantityString(R.plurals.bites_people_on_waitlist, businessBite.getWaitListCount(), businessBite.getWaitListCount());
                imageUrl = businessBite.getImageUrl();
                break;
            case "ClaimWaitlistedNext":
            case "ClaimWaitlisted":
                expirationVisibility = View.VISIBLE;
                expirationIconRes = R.drawable.bites_waitlist;
                costVisibility = View.VISIBLE;
                expiredOverlayVisibility = View.GONE;
                cornerRibbonRes = R.drawable.bites_ribbon_waitlist;
                expiredOverlayCtaRes = -1;
                overFlowMenuRes = R.menu.bite_overflow_reserved;
                int peopleInLine = businessBite.getUserClaim().getWaitListPosition();
                // Position 0 shows the "you're next" string, and any other position is counted
                // with the plural resource.
                expirationDateText = peopleInLine == 0 ? context.getString(R.string.bites_youre_next) : context.getResources().getQuantityString(R.plurals.bites_people_ahead_of_you, peopleInLine, peopleInLine);
                imageUrl = businessBite.getImageUrl();
                break;
            case "AvailableRunningOut":
                expirationVisibility = View.VISIBLE;
                expirationIconRes = R.drawable.bites_time_exclamation;
                costVisibility = View.VISIBLE;
                expiredOverlayVisibility = View.GONE;
                cornerRibbonRes = -1;
                expiredOverlayCtaRes = -1;
                overFlowMenuRes = R.menu.bite_overflow_normal;
                expirationDateText = context.getString(R.string.bites_running_out);
                imageUrl = businessBite.getImageUrl();
                break;
            case "WaitlistingNext":
                expirationVisibility = View.VISIBLE;
                expirationIconRes = R.drawable.bites_waitlist;
                costVisibility = View.VISIBLE;
                expiredOverlayVisibility = View.GONE;
                cornerRibbonRes = -1;
                expiredOverlayCtaRes = -1;
                overFlowMenuRes = R.menu.bite_overflow_waitlist;
                expirationDateText = context.getString(R.string.bites_join_waitlist);
                imageUrl = businessBite.getImageUrl();
                break;
            case "ClaimExpiredAvailable":
                expirationVisibility = View.INVISIBLE;
                expirationIconRes = -1;
                costVisibility = View.INVISIBLE;
                expiredOverlayVisibility = View.VISIBLE;
                cornerRibbonRes = -1;
                expiredOverlayCtaRes = R.string.bites_reserve_again;
                overFlowMenuRes = R.menu.bite_overflow_normal;
                // Expired states show the blurred image behind the overlay.
                imageUrl = businessBite.getBlurredImageUrl();
                break;
            case "ClaimExpiredWaitlisting":
            case "ClaimExpiredWaitlistingNext":
                expirationVisibility = View.INVISIBLE;
                expirationIconRes = -1;
                costVisibility = View.INVISIBLE;
                expiredOverlayVisibility = View.VISIBLE;
                cornerRibbonRes = -1;
                expiredOverlayCtaRes = R.string.bites_join_waitlist;
                overFlowMenuRes = R.menu.bite_overflow_waitlist;
                imageUrl = businessBite.getBlurredImageUrl();
                break;
            // Handles Unknown and Unrecognized states
            default:
                // An unknown state keeps the visible status row with the clock icon and no text.
                expirationVisibility = View.VISIBLE;
                expirationIconRes = R.drawable.bites_clock;
                costVisibility = View.VISIBLE;
                expiredOverlayVisibility = View.GONE;
                cornerRibbonRes = -1;
                expiredOverlayCtaRes = -1;
                overFlowMenuRes = R.menu.bite_overflow_normal;
                break;
        }

        // The overlay button reports the bite as selected
        holder.expiredCtaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The overlay button reports this bite's id, which is captured in this bind.
                    listener.onBiteSelected(biteId);
                }
            }
        });

        // Mandatory configs
        holder.expiredOverlayContainer.setVisibility(expiredOverlayVisibility);

        // Optional configs
        if (expiredOverlayCtaRes != -1) holder.expiredCtaButton.setText(expiredOverlayCtaRes);
        // Each visibility is reapplied so a recycled cell carries over none from the last bite.
        holder.costContainer.setVisibility(costVisibility);
        holder.expirationContainer.setVisibility(expirationVisibility);
        if (expirationIconRes != -1) holder.expirationIcon.setImageResource(expirationIconRes);
        holder.expirationText.setText(expirationDateText);
        if (cornerRibbonRes == -1) {
            holder.yoursCornerImage.setVisibility(View.INVISIBLE);
        } else {
            holder.yoursCornerImage.setImageResource(cornerRibbonRes);
            holder.yoursCornerImage.setVisibility(View.VISIBLE);
        }

        /**
         * Bite configuration that must happen
         * regardless of the view state.
         */
        holder.newCostText.setText("FREE");
        // The reward must be present, because its price and description are read without a check.
        holder.actualCostText.setText(FormatUtils.formatPrice(rewardDisplay.getMonetaryValue()));
        holder.actualCostText.setPaintFlags(holder.actualCostText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        float marginInPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, res.getDisplayMetrics());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.newCostText.getLayoutParams();
        params.leftMargin = (int) marginInPixels;
        holder.newCostText.setLayoutParams(params);
        // The same Picasso request shape as the bite cell: default art as placeholder and error,
        // sized to fit and center-cropped.
        if (FormatUtils.isNotEmptyString(imageUrl)) {
            RequestCreator leftDrawableRequest = Picasso.with(context).load(imageUrl);
            leftDrawableRequest.error(R.drawable.campaign_default_reward);
            leftDrawableRequest.placeholder(R.drawable.campaign_default_reward);
            leftDrawableRequest.fit();
            leftDrawableRequest.centerCrop();
            leftDrawableRequest.into(holder.mainAssetImage, null);
        } else {
            // Clears any pending load for this view so a late image cannot overwrite the default.
            Picasso.with(context).cancelRequest(holder.mainAssetImage);
            holder.mainAssetImage.setImageResource(R.drawable.campaign_default_reward);
        }
        holder.businessNameText.setText(business.getName());
        holder.rewardNameText.setText(rewardDisplay.getDescription());

        /**
         * End required bite config block
         */

        /**
         * Overflow stuff
         */
        // Create a popup menu
        final PopupMenu menu = new PopupMenu(context, holder.overflowArea);
        // The menu is rebuilt per bind from the state's menu resource and anchored on the overflow
        // area.
        MenuInflater inflater = menu.getMenuInflater();
        // Inflate the corresponding menu state UI depending on the state
        inflater.inflate(overFlowMenuRes, menu.getMenu());
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (listener != null) {
                    // Overflow picks go to the listener with the item id and the bite id.
                    listener.onBiteOverflowAction(item.getItemId(), biteId);
                }
                return true;
            }
        });
        // Show the popup menu when the overflow area is clicked
        holder.overflowArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menu.show();
            }
        });

        // Return
        return biteView;
    }

    /**
     * Binds a user's business into the shared business row: name, optional category, distance
     * text, points, logo and a position-dependent card shape. A null business still yields a
     * visible row in which only the logo, overlay, backgrounds and card shape are applied.
     */
    public static LinearLayout buildUserBusinessCell(UserBusiness business,
                                                     View convertView,
                                                     Context context,
                                                     String distanceAwayText,
                                                     BusinessListSource sourceFrag,
                                                     int position,
                                                     int listSize,
                                                     ViewGroup parent) {
        LinearLayout businessView;

        // Reuse needs a LinearLayout whose id is the row root id. Otherwise a row is inflated
        // against the parent without being attached.
        if (convertView != null && convertView instanceof LinearLayout && convertView.getId() == R.id.ui_cell_business) {
            businessView = (LinearLayout) convertView;

        } else {
            LayoutInflater inflater = LayoutInflater.from(context);
            businessView = (LinearLayout) inflater.inflate(R.layout.ui_cell_business, parent, false);
        }

        BusinessCellHolder holder;
        Object oldTag = businessView.getTag();
        if (oldTag != null && oldTag instanceof BusinessCellHolder) {
            holder = (BusinessCellHolder) oldTag;

        } else {
            // On a first bind the children are cached and the two resource trackers start at the
            // default overlay and background ids, so the checks below apply nothing to a fresh
            // row.
            holder = new BusinessCellHolder();
            holder.nameText = (TextView) businessView.findViewById(R.id.business_business_name);
            holder.typeText = (TextView) businessView.findViewById(R.id.business_business_type_text);
            holder.addressText = (TextView) businessView.findViewById(R.id.business_business_address_text);
            holder.pointsText = (TextView) businessView.findViewById(R.id.business_business_points_text);
            holder.logoImage = (ImageView) businessView.findViewById(R.id.business_cell_logo);
            holder.logoOverlayImage = (ImageView) businessView.findViewById(R.id.business_cell_logo_overlay);
            holder.logoOverlayRes = R.drawable.logo_overlay_white_selector;
            holder.backgroundRes = R.drawable.cell_background;
            holder.backgroundContainer = (FrameLayout) businessView.findViewById(R.id.business_cell_background_container);
            holder.paddingTop = businessView.findViewById(R.id.card_cell_padding_top);
            holder.paddingBottom = businessView.findViewById(R.id.card_cell_padding_bottom);
            businessView.setTag(holder);
        }

        if (business != null) {
            holder.nameText.setText(business.getName());
            String type = business.getCategory();

            // A null or empty category hides the type line with GONE, so the remaining lines close
            // the gap.
            if (FormatUtils.isNotEmptyString(type)) {
                holder.typeText.setText(type);
                holder.typeText.setVisibility(View.VISIBLE);

            } else {
                holder.typeText.setVisibility(View.GONE);
            }
            holder.addressText.setText(distanceAwayText);
        }

        // Points are shown only when the row has a points view and a business. The count is
        // rendered as, for example, "12 points".
        if (holder.pointsText != null && business != null) {
            String points = String.valueOf(business.getUserPoints());
            if (!FormatUtils.isNotEmptyString(points)) {
                points = "0";
            }
            holder.pointsText.setVisibility(View.VISIBLE);
            holder.pointsText.setText(String.format("%s points", points));
        }

        // The overlay is reapplied only when the cached id differs, which keeps the field and the
        // image in step.
        if (holder.logoOverlayRes != R.drawable.logo_overlay_white_selector) {
            holder.logoOverlayImage.setImageResource(R.drawable.logo_overlay_white_selector);
            holder.logoOverlayRes = R.drawable.logo_overlay_white_selector;
        }

        // The same pattern applies to the root view's background. The card shape below goes on the
        // inner container instead.
        if (holder.backgroundRes != R.drawable.cell_background) {
            businessView.setBackgroundResource(R.drawable.cell_background);
            holder.backgroundRes = R.drawable.cell_background;
        }

        // The logo loads with the default logo as placeholder and error image. No fit or crop is
        // requested, so scaling is left to the ImageView.
        if (business != null && FormatUtils.isNotEmptyString(business.getLogo())) {
            RequestCreator logoRequest = Picasso.with(context).load(business.getLogo());
            logoRequest.placeholder(R.drawable.logo_default);
            logoRequest.error(R.drawable.logo_default);
            logoRequest.into(holder.logoImage, null);

        } else {
            holder.logoImage.setImageResource(R.drawable.logo_default);
        }

        // Add position to offset to account for the card container item at the top of the list
        int bgResource;
        // Example: a non-nearby list of 3 rows turns indices 0, 1 and 2 into 1, 2 and 3 with
        // listSize 4, giving top, normal and bottom shapes. A nearby list uses the values
        // unshifted, so its index 0 falls through to the normal shape and index 1 gets the top
        // shape.
        if (sourceFrag != BusinessListSource.NearbyFragment) {
            position++;
            listSize++;
        }
        if (position == 1) {
            // Position 1 with listSize 2 means this row is both first and last of the rows counted
            // from 1, so it gets the full card with padding above and below.
            if (listSize == 2) {
                bgResource = R.drawable.card_background;
                holder.paddingTop.setVisibility(View.VISIBLE);
                holder.paddingBottom.setVisibility(View.VISIBLE);
            } else {
                bgResource = R.drawable.card_listview_cell_top;
                holder.paddingTop.setVisibility(View.VISIBLE);
                holder.paddingBottom.setVisibility(View.GONE);
            }

        } else if (position == listSize - 1) {
            // The last row gets the bottom-rounded shape and only bottom padding. A lone row never
            // reaches this test, because the first branch takes it.
            bgResource = R.drawable.card_listview_cell_bottom;
            holder.paddingTop.setVisibility(View.GONE);
            holder.paddingBottom.setVisibility(View.VISIBLE);

        } else {
            // Middle rows, and a nearby list's index 0, get the plain shape and no padding.
            bgResource = R.drawable.card_listview_cell_normal;
            holder.paddingTop.setVisibility(View.GONE);
            holder.paddingBottom.setVisibility(View.GONE);
        }
        // Sets the card shape on the inner container, apart from the root background handled
        // above.
        holder.backgroundContainer.setBackgroundResource(bgResource);

        // Now move the bacground hotspot to wherever the user touches
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Final copy of the holder for capture by the touch listener, which replaces any
            // listener from an earlier bind.
            final BusinessCellHolder backgroundHolder = holder;
            holder.backgroundContainer.setOnTouchListener(new View.OnTouchListener() {
                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Moves the background's touch feedback origin to the touch point. This needs
                    // API 21, which explains the guard and the annotation.
                    backgroundHolder.backgroundContainer.getBackground().setHotspot(event.getX(), event.getY());
                    // Returns false so taps still reach the row's normal click handling.
                    return false;
                }
            });
        }

        return businessView;
    }

    /**
     * Binds a search result into the same business row layout. A null business hides the row with
     * GONE and returns it without touching the holder. Otherwise the row is made VISIBLE again,
     * because a recycled view may have been hidden by an earlier null bind. The logo, backgrounds
     * and card shape follow the same rules as the user-business row.
     */
    public static LinearLayout buildSearchBusinessCell(SearchBusiness business,
                                                       View convertView,
                                                       Context context,
                                                       String distanceAwayText,
                                                       BusinessListSource sourceFrag,
                                                       int position,
                                                       int listSize,
                                                       ViewGroup parent) {

        LinearLayout businessView;

        if (convertView != null && convertView instanceof LinearLayout && convertView.getId() == R.id.ui_cell_business) {
            businessView = (LinearLayout) convertView;

        } else {
            LayoutInflater inflater = LayoutInflater.from(context);
            businessView = (LinearLayout) inflater.inflate(R.layout.ui_cell_business, parent, false);
        }

        if (business == null) {
            businessView.setVisibility(View.GONE);
            return businessView;
        }

        businessView.setVisibility(View.VISIBLE);

        BusinessCellHolder holder;
        Object oldTag = businessView.getTag();
        // A valid holder tag means the row was set up by one of the business builders, which share
        // the holder type.
        if (oldTag != null && oldTag instanceof BusinessCellHolder) {
            holder = (BusinessCellHolder) oldTag;

        } else {
            holder = new BusinessCellHolder();

            holder.nameText = (TextView) businessView.findViewById(R.id.business_business_name);
            holder.typeText = (TextView) businessView.findViewById(R.id.business_business_type_text);
            holder.addressText = (TextView) businessView.findViewById(R.id.business_business_address_text);
            holder.pointsText = (TextView) businessView.findViewById(R.id.business_business_points_text);
            holder.logoImage = (ImageView) businessView.findViewById(R.id.business_cell_logo);
            holder.logoOverlayImage = (ImageView) businessView.findViewById(R.id.business_cell_logo_overlay);
            holder.logoOverlayRes = R.drawable.logo_overlay_white_selector;
            holder.backgroundRes = R.drawable.cell_background;
            holder.backgroundContainer = (FrameLayout) businessView.findViewById(R.id.business_cell_background_container);
            holder.paddingTop = businessView.findViewById(R.id.card_cell_padding_top);
            holder.paddingBottom = businessView.findViewById(R.id.card_cell_padding_bottom);

            businessView.setTag(holder);
        }

        holder.nameText.setText(business.getName());
        String type = business.getCategory();

        if (FormatUtils.isNotEmptyString(type)) {
            holder.typeText.setText(type);
            holder.typeText.setVisibility(View.VISIBLE);

        } else {
            holder.typeText.setVisibility(View.GONE);
        }
        // Unlike the user-business row, an empty distance text hides that line instead of leaving
        // it blank.
        if (FormatUtils.isNotEmptyString(distanceAwayText)) {
            holder.addressText.setVisibility(View.VISIBLE);
            holder.addressText.setText(distanceAwayText);
        } else {
            holder.addressText.setVisibility(View.GONE);
        }
        // The points line is hidden on every non-null search row.
        holder.pointsText.setVisibility(View.GONE);
        if (holder.logoOverlayRes != R.drawable.logo_overlay_white_selector) {
            holder.logoOverlayImage.setImageResource(R.drawable.logo_overlay_white_selector);
            holder.logoOverlayRes = R.drawable.logo_overlay_white_selector;
        }
        if (holder.backgroundRes != R.drawable.cell_background) {
            businessView.setBackgroundResource(R.drawable.cell_background);
            holder.backgroundRes = R.drawable.cell_background;
        }

        // Search results supply their logo through getLogoURL. An empty value shows the default
        // logo.
        if (FormatUtils.isNotEmptyString(business.getLogoURL())) {
            RequestCreator logoRequest = Picasso.with(context).load(business.getLogoURL());
            logoRequest.placeholder(R.drawable.logo_default);
            logoRequest.error(R.drawable.logo_default);
            logoRequest.into(holder.logoImage, null);

        } else {
            holder.logoImage.setImageResource(R.drawable.logo_default);
        }

        // Add position to offset to account for the card container item at the top of the list
        int bgResource;
        // Example: a search list with one result has position 0 and listSize 1, shifted to 1 and
        // 2, so that single row becomes a full card with both paddings.
        if (sourceFrag != BusinessListSource.NearbyFragment) {
            position++;
            listSize++;
        }
        if (position == 1) {
            if (listSize == 2) {
                bgResource = R.drawable.card_background;
                holder.paddingTop.setVisibility(View.VISIBLE);
                holder.paddingBottom.setVisibility(View.VISIBLE);
            } else {
                bgResource = R.drawable.card_listview_cell_top;
                holder.paddingTop.setVisibility(View.VISIBLE);
                holder.paddingBottom.setVisibility(View.GONE);
            }

        } else if (position == listSize - 1) {
            // The last row, at position listSize - 1 after any shift, gets the bottom shape and
            // bottom padding.
            bgResource = R.drawable.card_listview_cell_bottom;
            holder.paddingTop.setVisibility(View.GONE);
            holder.paddingBottom.setVisibility(View.VISIBLE);

        } else {
            bgResource = R.drawable.card_listview_cell_normal;
            holder.paddingTop.setVisibility(View.GONE);
            holder.paddingBottom.setVisibility(View.GONE);
        }
        // The card shape is applied to the inner container on every bind, so a reused row takes
        // the shape for its new position.
        holder.backgroundContainer.setBackgroundResource(bgResource);

        // Now move the bacground hotspot to wherever the user touches
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final BusinessCellHolder backgroundHolder = holder;
            holder.backgroundContainer.setOnTouchListener(new View.OnTouchListener() {
                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Hotspot tracking for the touch feedback, available only from API 21.
                    backgroundHolder.backgroundContainer.getBackground().setHotspot(event.getX(), event.getY());
                    return false;
                }
            });
        }

        return businessView;
    }

    /**
     * Builds the footer row of a paged list. When visible it shows a progress bar and hides the
     * padding view; otherwise it shows the padding instead. Any non-null convertView is reused and
     * its tag cast to PaginationCellHolder, so the caller must pass back only views this method
     * created. A freshly inflated cell gets its holder built and stored as the tag.
     */
    public static View buildPaginationCell(Context context, View convertView, boolean visible, ViewGroup parent) {

        // Setup
        PaginationCellHolder holder;
        View paginationCellView;

        // Vairable view item so reuse it
        if (convertView != null) {
            paginationCellView = convertView;
            // Casting a different tag type here throws ClassCastException, so reuse depends on the
            // caller passing the right view.
            holder = (PaginationCellHolder) paginationCellView.getTag();

            // Otherwise inflate a layout
        } else {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            paginationCellView = layoutInflater.inflate(R.layout.bites_pagination_cell, parent, false);

            holder = new PaginationCellHolder();
            holder.paddingView = paginationCellView.findViewById(R.id.bite_pagination_padding);
            holder.progressBar = (ProgressBar) paginationCellView.findViewById(R.id.bite_pagination_progress);
            // The tag lets the next call with this view skip inflation and lookups.
            paginationCellView.setTag(holder);
        }

        // On visible
        if (visible) {
            // The two views swap visibility using GONE, so only one of them takes space at a time.
            holder.paddingView.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.VISIBLE);

            // Otherwise set padding
        } else {
            holder.paddingView.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.GONE);
        }

        // Return
        return paginationCellView;
    }

    /**
     * Binds one history entry to an existing row view, creating and tagging a HistoryCellHolder
     * the first time. The activity type picks the title, colors, icon and right-hand label:
     * "checkin" shows a visit with its points, and "purchase" shows a redemption with the reward
     * description. The business logo loads through Picasso with a default fallback.
     */
    public static void bindHistoryCell(View view, Activity activity) {
        // Get the holder, or add if not in place already.
        Object holderObject = view.getTag();
        HistoryCellHolder holder;
        // A missing or foreign tag is replaced. The holder is then read back from the tag further
        // down, which covers both the new and the existing case.
        if (holderObject == null || !(holderObject instanceof HistoryCellHolder)) {
            holder = new HistoryCellHolder(view);
            view.setTag(holder);
        }

        // Get logic specific objects
        Context context = view.getContext();
        Resources resources = context.getResources();
        String title = null;
        String actionDetail = null;
        String actionType = null;
        String dateFormatedStr = "";
        // A value of -1 marks a color that was not chosen, and the matching text color is then
        // left as it is.
        int titleColor = -1;
        int textColor = -1;
        int cellIconRes = -1;
        final String activityType = activity.getType();
        // Types other than the two cases leave the title, detail and label null, which empties
        // those texts. The type must not be null, because a switch on a null String throws
        // NullPointerException.
        switch (activityType) {
            case "checkin":
                // getCreatedAt() must be set. Its millisecond time becomes an ordinal date that
                // fills the title's format placeholder.
                dateFormatedStr = FormatUtils.getOrdinalDate(activity.getCreatedAt().getTime());
                title = String.format(resources.getString(R.string.history_visit_title_string), dateFormatedStr);
                titleColor = R.color.black;
                cellIconRes = R.drawable.profile_icon_visit;
                actionType = resources.getString(R.string.history_type_visit);
                // The visit detail formats the activity's points into its string resource.
                actionDetail = String.format(resources.getString(R.string.history_visit_point_string), activity.getPoints());
                textColor = R.color.history_visit;
                break;
            case "purchase":
                dateFormatedStr = FormatUtils.getOrdinalDate(activity.getCreatedAt().getTime());
                title = String.format(resources.getString(R.string.history_redeem_title_string), dateFormatedStr);
                cellIconRes = R.drawable.profile_icon_redeem;
                actionType = resources.getString(R.string.history_type_redeem);
                // Redemptions use one color for both the title and the right-hand label.
                titleColor = R.color.history_redemption;
                textColor = R.color.history_redemption;
                actionDetail = activity.getRewardDescription();
                break;
        }

        // Reading the tag again works for both branches above, because a new holder was stored
        // before this point.
        holder = (HistoryCellHolder) view.getTag();
        holder.businessName.setText(activity.getBusinessName());
        holder.actionTypeDetailText.setText(title);
        // Color ids are resolved to color values through Resources before they are applied.
        if (titleColor != -1) holder.actionTypeDetailText.setTextColor(resources.getColor(titleColor));
        holder.actionDetailsText.setText(actionDetail);
        holder.rightActionText.setText(actionType);
        if (textColor != -1) holder.rightActionText.setTextColor(resources.getColor(textColor));
        holder.actionImage.setImageResource(cellIconRes);

        String imageUrl = activity.getBusinessLogo();
        // The logo request uses the default logo as placeholder and error image. It has no fit or
        // crop, so the ImageView's own scaling applies.
        if (FormatUtils.isNotEmptyString(imageUrl)) {
            RequestCreator leftDrawableRequest = Picasso.with(context).load(imageUrl);
            leftDrawableRequest.error(R.drawable.logo_default);
            leftDrawableRequest.placeholder(R.drawable.logo_default);
            leftDrawableRequest.into(holder.cellIcon, null);
        } else {
            // Cancels any pending load left from an earlier binding of this view, so it cannot
            // replace the default logo later.
            Picasso.with(context).cancelRequest(holder.cellIcon);
            holder.cellIcon.setImageResource(R.drawable.logo_default);
        }
    }

    /**
     * Names the screen a business list comes from. Every value except NearbyFragment shifts the
     * row position and list size by one when the card shape is chosen.
     */
    public enum BusinessListSource {
        NearbyFragment, MyStuffFragment, SearchActivity
    }

    /**
     * Caches the footer's two views: the padding view shown when idle and the progress bar shown
     * while loading.
     */
    private static class PaginationCellHolder {

        private View paddingView;
        private ProgressBar progressBar;
    }

    /**
     * Holds the child views of a business row plus the last overlay and background drawable ids
     * applied, which are used to skip redundant resource sets on reuse.
     */
    private static final class BusinessCellHolder {
        private TextView nameText;
        private TextView typeText;
        private TextView addressText;
        private TextView pointsText;
        private ImageView logoImage;
        private ImageView logoOverlayImage;
        /**
         * Drawable id last applied to the logo overlay, compared before the overlay is set again.
         */
        private int logoOverlayRes;
        /**
         * Drawable id last applied to the row's root background, tracked the same way.
         */
        private int backgroundRes;
        private FrameLayout backgroundContainer;
        /**
         * Spacer views shown or hidden to pad the first and last rows of a card.
         */
        private View paddingTop;
        private View paddingBottom;
    }

    /**
     * Holds the child views of a bite cell. The card and bottom container are looked up only by
     * buildBiteCell, not by buildBusinessBiteCell.
     */
    private static final class BiteCellHolder {
        private TextView businessNameText;
        private TextView rewardNameText;
        private TextView expirationText;
        private TextView actualCostText;
        private ImageView mainAssetImage;
        private ImageView yoursCornerImage;
        private TextView newCostText;
        private RelativeLayout costContainer;
        private RelativeLayout expirationContainer;
        private ImageView expirationIcon;
        private RelativeLayout expiredOverlayContainer;
        private Button expiredCtaButton;
        private RelativeLayout overflowArea;
        private CardView cardContainer;
        private RelativeLayout bottomContainer;
    }

    /**
     * Looks up its six child views once in the constructor. bindHistoryCell stores it as the row's
     * tag and reuses it on later binds.
     */
    protected static class HistoryCellHolder {
        protected TextView businessName;
        protected TextView actionTypeDetailText;
        protected TextView actionDetailsText;
        protected TextView rightActionText;
        protected ImageView cellIcon;
        protected ImageView actionImage;

        /**
         * findViewById is generic on current Android, so the fields are assigned without casts.
         * Each lookup yields null if the view lacks that id.
         */
        protected HistoryCellHolder(View v) {
            businessName = v.findViewById(R.id.my_history_business_name);
            actionTypeDetailText = v.findViewById(R.id.my_history_action_type_detail_text);
            actionDetailsText = v.findViewById(R.id.my_history_action_details_text);
            rightActionText = v.findViewById(R.id.my_history_right_action_text);
            cellIcon = v.findViewById(R.id.my_history_cell_icon);
            actionImage = v.findViewById(R.id.my_history_action_image);
        }
    }
}
