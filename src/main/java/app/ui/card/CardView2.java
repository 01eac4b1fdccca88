/*
 * Base for cards that place one of three child views (loading, error or content) in a single root
 * layout, chosen by a state. Subclasses fill contentView. The show methods set the state and call
 * refresh, which rebuilds the root only when the state differs from the last one displayed. With
 * useCustomView false, the constructor inflates shared loading and error layouts and routes the
 * retry button to onClick, which calls the retry listener. With true, only the root is built, and
 * loadingView and errorView stay null.
 */
package app.ui.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import analytics.events.EventTracker;

import com.selraro.android.R;
import com.selraro.android.app.BellyApplication;
import com.selraro.android.util.FormatUtils;

public abstract class CardView2 implements View.OnClickListener {

	private static String TAG = FormatUtils.getSimpleClassName(CardView2.class);

	/**
	 * UNKNOWN is the initial last-displayed state, so the first refresh always builds the view. If
	 * UNKNOWN is set as the current state, refresh shows an empty placeholder layout.
	 */
	public enum CardState {
		LOADING, ERROR, NORMAL, UNKNOWN
	}

	protected Context context;
    private CardState state;
    private CardState lastState;

	protected ViewGroup loadingView;
	protected ViewGroup errorView;
	protected ViewGroup contentView;
	protected RelativeLayout rootLayout;

	private TextView errorText;
	private TextView loadingText;
	private Button retryButton;

	private CardRetryListener retryListener;
	private ViewGroup.LayoutParams layoutParams;
	public interface CardRetryListener {
		public void onRetry(CardView2 card);
	}

	private Object tag;
	/**
	 * Every constructor that takes a state chains to useCustomView false, so it inflates the
	 * loading and error views.
	 */
	public CardView2(Context context, CardState state, CardRetryListener retryListener) {
		this(context, state);
		this.retryListener = retryListener;
	}

	public void setTag(Object o) {
		tag = o;
	}

	public Object getTag() {
		return tag;
	}

	public CardView2(Context context, CardState state) {
        this(context, false);
        this.state = state;
	}
    
    /**
     * Layout params passed here replace the wrap-content params that the base constructor sets on
     * the root.
     */
    public CardView2(Context context, CardState state, CardRetryListener retryListener, ViewGroup.LayoutParams params) {
        this(context, state, retryListener);
        this.layoutParams = params;
        if (this.layoutParams!=null) {
            rootLayout.setLayoutParams(this.layoutParams);
        }
    }

	public CardView2(Context context, boolean useCustomView) {

		this.context = context;
        this.lastState = CardState.UNKNOWN;
        this.state = CardState.NORMAL;

		rootLayout = new RelativeLayout(this.context);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		rootLayout.setLayoutParams(lp);

        if (!useCustomView) {
            LayoutInflater inflater;
            inflater = LayoutInflater.from(this.context);

            loadingView = (ViewGroup) inflater.inflate(R.layout.ui_card_loading, rootLayout,
                false);
            ProgressBar progressSpinner = (ProgressBar) loadingView
                .findViewById(R.id.loading_card_progress_spinner);
            progressSpinner.setIndeterminate(true);

            loadingText = (TextView) loadingView.findViewById(R.id.loading_card_text);

            errorView = (ViewGroup) inflater.inflate(R.layout.ui_card_error, rootLayout, false);
            errorText = (TextView) errorView.findViewById(R.id.error_card_text);

            retryButton = (Button) errorView
                .findViewById(R.id.error_card_try_again);
            retryButton.setOnClickListener(this);
        }
	}

	/**
	 * Refreshes before returning the root, so a state set before the card was attached is applied.
	 */
	public ViewGroup getView() {
		refresh();
		return rootLayout;
	}

	/**
	 * The state check skips removing and re-adding the same child on repeated calls. As a result,
	 * a content view replaced while the state is unchanged is not picked up.
	 */
	protected void refresh() {
		if (lastState == state)
			return;

		rootLayout.removeAllViews();

		ViewGroup view = null;
		switch (state) {
		case ERROR:
			view = errorView;
			break;
		case LOADING:
			view = loadingView;
			break;
		case NORMAL:
			view = contentView;
			break;
		default:
			view = new RelativeLayout(context);
		}

		view.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		rootLayout.addView(view);
		lastState = state;
	}

	/**
	 * The error view object is reused, so text set after refresh still updates the attached view.
	 * A null argument keeps the previous text.
	 */
	public void showError(String errorMessage, String retryMessage) {
		state = CardState.ERROR;

		refresh();
		retryButton.setOnClickListener(this);

		// Update card with params
		if (errorMessage != null) {
			errorText.setText(errorMessage);
		}
		if (retryMessage != null) {
			retryButton.setText(retryMessage);
		}
	}

	public void showErrorRes(int errorStringResource) {
		String errorMessage = this.context.getString(errorStringResource);
		this.showError(errorMessage, null);
	}

	public void showErrorResWithRetry(int errorStringResource,
			int retryStringResource) {
		String errorMessage = this.context.getString(errorStringResource);
		String retryMessage = this.context.getString(retryStringResource);
		this.showError(errorMessage, retryMessage);
	}

	public void showNormal() {
		state = CardState.NORMAL;
		refresh();
	}

	/**
	 * Unlike showError, this sets the text before refresh. A null message clears the text and
	 * hides it with GONE rather than keeping the old message.
	 */
	public void showLoading(String loadingText) {
		state = CardState.LOADING;

		// Update card with params
		if (loadingText != null) {
			this.loadingText.setText(loadingText);
			this.loadingText.setVisibility(View.VISIBLE);
		} else {
			this.loadingText.setText("");
			this.loadingText.setVisibility(View.GONE);
		}
		refresh();
	}

	public void showLoadingRes(int loadingStringResource) {
		String loadingMessage = this.context.getString(loadingStringResource);
		showLoading(loadingMessage);
	}

	public void setVisibility(int visibility){
		this.rootLayout.setVisibility(visibility);
	}

	/**
	 * Only the retry button is handled. Clicks from any other view registered with this listener
	 * do nothing.
	 */
	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.error_card_try_again:
			if (this.retryListener != null) {
				this.retryListener.onRetry(this);
			}
			break;
		}
	}

	/**
	 * Subclasses and the contact-row listeners use this to log taps. The cast requires the
	 * application context to be the app's own application class.
	 */
	protected EventTracker getEventTracker() {
		return ((BellyApplication) context.getApplicationContext())
				.getEventTracker();
	}
}
