/*
 * A card whose content is only an empty RelativeLayout. Both constructors pass the card state,
 * retry listener and optional layout params to the base card unchanged.
 */
package app.ui.card;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class PlaceholderCard extends CardView2 {

    public PlaceholderCard(Context context, CardState state, CardRetryListener retryCommand) {
        super(context, state, retryCommand);
        contentView = new RelativeLayout(context);
    }

    public PlaceholderCard(Context context, CardView2.CardState cardState, CardView2.CardRetryListener retryCommand, ViewGroup.LayoutParams params) {
        super(context, cardState, retryCommand, params);
        contentView = new RelativeLayout(context);
    }
}
