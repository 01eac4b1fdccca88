/*
 * Turns one JSON check-in module into page data, and carries out the page's call-to-action button.
 * parseNode reads the "cta" object, its "action" object and an optional "android" object, then the
 * page-level text, colour and image keys, and marks the page valid only if it gets to the end. The
 * getters return text as stored and colours converted through UiHelper.parseColorOrWhite.
 * loadButtonImage and loadMainImage apply the stored styling and images to views, and
 * performCTAAction picks a social login or an external intent launch from the action type. Every
 * field, including the click endpoint and the validity flag, goes through a Parcel in one fixed
 * order that the Parcel constructor must read back in the same order.
 */
package com.selraro.android.model.dynamic.checkin;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.Button;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.selraro.android.R;
import com.selraro.android.model.dynamic.BellyDataObject;
import com.selraro.android.ui.activity.BaseBellyActivity;
import com.selraro.android.ui.util.UiHelper;
import com.selraro.android.util.FormatUtils;
import com.selraro.android.util.dynamic.DynamicButtons;
import com.selraro.android.util.dynamic.DynamicIntent;
import com.selraro.android.util.dynamic.DynamicMarker;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;

public class CheckinModulePage extends BellyDataObject<CheckinModulePage> {
	
	private static final String TAG = FormatUtils.getSimpleClassName(CheckinModulePage.class);
	
	/**
	 * Action type values compared in parseNode and performCTAAction; any other type string takes
	 * the external branch in both places.
	 */
	private static final String ACTION_TYPE_EXTERNAL = "external";
	private static final String ACTION_TYPE_SOCIAL = "auth_social";

	/**
	 * Network values compared in performSocialAction; any other value, including the empty string
	 * set for external actions, starts no login.
	 */
	private static final String SOCIAL_TYPE_FACEBOOK = "facebook";
	private static final String SOCIAL_TYPE_GOOGLE_PLUS = "google_plus";
	
	/**
	 * Button styling strings, read from the "cta" object by parseNode; they stay null if parsing
	 * returns early.
	 */
	private String mCTAButtonText;
	private String mCTAButtonBackgroundSrc;
	private String mCTAButtonDefaultBackground;
	private String mCTAButtonDefaultColor;
	private String mCTAButtonTextColor;
	
	/**
	 * Read from "cta.action.type"; performCTAAction switches on this value, so it decides which of
	 * the two private action methods runs.
	 */
	private String mCTAButtonActionType;
	private String mCTAActionButtonSocialNetwork;
	
	/**
	 * Intent parameters used only by performExternalAction; for a social action parseNode sets
	 * them all to "" instead of reading JSON.
	 */
	private String mCTAButtonURI;
	private String mCTAButtonFallbackURI;
	private String mCTAButtonIntentAction;
	private String mCTAButtonIntentComponentPackage;
	private String mCTAButtonIntentComponentActivity;
	
	/**
	 * Not part of the JSON; it comes from the constructor and is triggered after every external
	 * action.
	 */
	private String mCTABellyOnClickEndpoint;
	
	private String mPreloadedImageName;
	private String mFallbackImageURI;
	private String mMessageHeader;
	private String mMessageHeaderColor;
	private String mSubMessageOne;
	private String mSubMessageOneColor;
	private String mSubMessageTwo;
	private String mSubMessageTwoColor;
	private String mBackgroundColor;
	
	/**
	 * Set true only on the last line of parseNode, so a module without a "cta" or "cta.action"
	 * object stays invalid.
	 */
	private boolean mIsValid;
	
	public CheckinModulePage(JsonObject jsonModule, String endpoint) {
		super();
		
		// parseNode runs before the endpoint is assigned, so the JSON cannot set or overwrite the
		// endpoint; a null endpoint is stored as "".
		parseNode(jsonModule);
		
		mCTABellyOnClickEndpoint = endpoint != null ? endpoint : "";
	}

	// ================================================================================
	// Public Interface
	// ================================================================================
	
	public int getBackgroundColor() {
		// Every colour getter converts its raw string on each call rather than caching the parsed
		// int.
		return UiHelper.parseColorOrWhite(mBackgroundColor);
	}
	
	public String getCTAButtonBackgroundSrc() {
		return mCTAButtonBackgroundSrc;
	}
	
	public int getCTAButtonDefaultColor() {
		return UiHelper.parseColorOrWhite(mCTAButtonDefaultColor);
	}
	
	public String getCTAButtonText() {
		return mCTAButtonText;
	}
	
	public int getCTAButtonTextColor() {
		return UiHelper.parseColorOrWhite(mCTAButtonTextColor);
	}
	
	public String getMessageHeader() {
		return mMessageHeader;
	}
	
	public int getMessageHeaderColor() {
		return UiHelper.parseColorOrWhite(mMessageHeaderColor);
	}
	
	public String getSubMessageOne() {
		return mSubMessageOne;
	}
	
	public int getSubMessageOneColor() {
		return UiHelper.parseColorOrWhite(mSubMessageOneColor);
	}
	
	public String getSubMessageTwo() {
		return mSubMessageTwo;
	}
	
	public int getSubMessageTwoColor() {
		return UiHelper.parseColorOrWhite(mSubMessageTwoColor);
	}
	
	public boolean isValid() {
		return mIsValid;
	}
	
	public void loadButtonImage(Context context, Button button) {
		if (context == null || button == null)
			return;
		
		// Load the frame for the button.
		Drawable b = context.getResources().getDrawable(R.drawable.cta_dynamic_button);
		// MULTIPLY tints the frame by the default colour: a white frame pixel takes on that
		// colour, and a white filter leaves the frame as it is.
		final int colorFilter = UiHelper.parseColorOrWhite(mCTAButtonDefaultColor);
		b.setColorFilter(new PorterDuffColorFilter(colorFilter, PorterDuff.Mode.MULTIPLY));
		
		// Get a button resource id from the default background name, if we have it.
		final int defaultButtonId = DynamicButtons.getButtonDrawableId(mCTAButtonDefaultBackground);
		
		final int sdk = Build.VERSION.SDK_INT;
		button.setBackground(b);
		
		// Load the icon if there is one.
		DynamicButtons.loadButtonIcon(context, button, defaultButtonId, mCTAButtonBackgroundSrc);
	}
	
	public void loadMainImage(Context context, ImageView imageView) {
		// An id of -1 means no bundled drawable matches the preloaded name; the image then comes
		// from mFallbackImageURI through Picasso.
		final int resId = DynamicButtons.getModuleDrawableId(mPreloadedImageName);
		
		if (resId != -1) {
			imageView.setImageResource(resId);
		} else {
			final RequestCreator rb = Picasso.with(context).load(mFallbackImageURI);
			// The same bundled drawable serves as the loading placeholder and as the error image,
			// so the view is never left empty while the download is pending or after it fails.
			rb.error(R.drawable.fb_like_module);
			rb.placeholder(R.drawable.fb_like_module);
			rb.into(imageView, null);
		}
	}
	
	// ================================================================================
	// Interface Overrides
	// ================================================================================
	
	@Override
	protected void parseNode(JsonElement element) {
		// The base class parses the element first; after that this method only reads the
		// module-specific keys.
		super.parseNode(element);
		
		final JsonObject root = element.getAsJsonObject();
		// Each early return below leaves every parsed field null and mIsValid false.
		if (root == null || element.isJsonNull())
			return;
		
		final JsonObject cta = root.get("cta") != null && root.get("cta").isJsonObject()
				? root.get("cta").getAsJsonObject() : null;
		if (cta == null)
			return;
		
		final JsonObject actions = cta.get("action") != null && cta.get("action").isJsonObject()
				? cta.get("action").getAsJsonObject() : null;
		if (actions == null)
			return;
		
		// The "android" block is optional; when it is absent, null goes to getStringFromJsonObject
		// for the intent keys in the external branch.
		JsonObject android = null;
		if (actions.get("android") != null)
			android = actions.get("android").getAsJsonObject();
		
		mCTAButtonText = getStringFromJsonObject("text", cta);
		mCTAButtonBackgroundSrc = getStringFromJsonObject("background_src", cta);
		mCTAButtonDefaultBackground = getStringFromJsonObject("background_src_default", cta);
		mCTAButtonDefaultColor = getStringFromJsonObject("default_color", cta);
		mCTAButtonTextColor = getStringFromJsonObject("text_color", cta);
		
		mCTAButtonActionType = getStringFromJsonObject("type", actions);
		// The default label shares the external branch, so a type such as "unknown" still reads
		// the URI and intent keys. The fallback URI comes from the action object itself, not from
		// its "android" block.
		switch (mCTAButtonActionType) {
			// Unknown action types are treated as external ones.
			case ACTION_TYPE_EXTERNAL:
			default:
				mCTAActionButtonSocialNetwork = "";
				mCTAButtonURI = getStringFromJsonObject("uri", android);
				mCTAButtonFallbackURI = getStringFromJsonObject("fallback_uri", actions);
				mCTAButtonIntentAction = getStringFromJsonObject("intent_action", android);
				mCTAButtonIntentComponentPackage = getStringFromJsonObject("intent_component_package", android);
				mCTAButtonIntentComponentActivity = getStringFromJsonObject("intent_component_activity", android);
				break;
			// A social action keeps only the network name and sets the intent fields to "" rather
			// than leaving them null.
			case ACTION_TYPE_SOCIAL:
				mCTAActionButtonSocialNetwork = getStringFromJsonObject("network", actions);
				mCTAButtonURI = "";
				mCTAButtonFallbackURI = "";
				mCTAButtonIntentAction = "";
				mCTAButtonIntentComponentPackage = "";
				mCTAButtonIntentComponentActivity = "";
				break;
		}
		
		// The page-level keys are read from the module root whatever the action type.
		mPreloadedImageName = getStringFromJsonObject("preloaded_image_name", root);
		mFallbackImageURI = getStringFromJsonObject("fallback_image_uri", root);
		mMessageHeader = getStringFromJsonObject("message_header", root);
		mMessageHeaderColor = getStringFromJsonObject("message_header_color", root);
		mSubMessageOne = getStringFromJsonObject("sub_message_one", root);
		mSubMessageOneColor = getStringFromJsonObject("sub_message_one_color", root);
		mSubMessageTwo = getStringFromJsonObject("sub_message_two", root);
		mSubMessageTwoColor = getStringFromJsonObject("sub_message_two_color", root);
		mBackgroundColor = getStringFromJsonObject("background_color", root);
		
		mIsValid = true;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mCTAButtonText);
		dest.writeString(mCTAButtonBackgroundSrc);
		dest.writeString(mCTAButtonDefaultBackground);
		dest.writeString(mCTAButtonDefaultColor);
		dest.writeString(mCTAButtonTextColor);
		dest.writeString(mCTAButtonActionType);
		dest.writeString(mCTAActionButtonSocialNetwork);
		dest.writeString(mCTAButtonURI);
		dest.writeString(mCTAButtonFallbackURI);
		dest.writeString(mCTAButtonIntentAction);
		dest.writeString(mCTAButtonIntentComponentPackage);
		dest.writeString(mCTAButtonIntentComponentActivity);
		dest.writeString(mCTABellyOnClickEndpoint);
		dest.writeString(mPreloadedImageName);
		dest.writeString(mFallbackImageURI);
		dest.writeString(mMessageHeader);
		dest.writeString(mMessageHeaderColor);
		dest.writeString(mSubMessageOne);
		dest.writeString(mSubMessageOneColor);
		dest.writeString(mSubMessageTwo);
		dest.writeString(mSubMessageTwoColor);
		dest.writeString(mBackgroundColor);
		dest.writeInt(mIsValid ? 1 : 0);
	}
	
	// ================================================================================
	// Parcelable Interface
	// ================================================================================
	
	public CheckinModulePage(Parcel source) {
		// Restores the fields straight from the Parcel, without parseNode, in the same order
		// writeToParcel wrote them.
		super();

		mCTAButtonText = source.readString();
		mCTAButtonBackgroundSrc = source.readString();
		mCTAButtonDefaultBackground = source.readString();
		mCTAButtonDefaultColor = source.readString();
		mCTAButtonTextColor = source.readString();
		mCTAButtonActionType = source.readString();
		mCTAActionButtonSocialNetwork = source.readString();
		mCTAButtonURI = source.readString();
		mCTAButtonFallbackURI = source.readString();
		mCTAButtonIntentAction = source.readString();
		mCTAButtonIntentComponentPackage = source.readString();
		mCTAButtonIntentComponentActivity = source.readString();
		mCTABellyOnClickEndpoint = source.readString();
		mPreloadedImageName = source.readString();
		mFallbackImageURI = source.readString();
		mMessageHeader = source.readString();
		mMessageHeaderColor = source.readString();
		mSubMessageOne = source.readString();
		mSubMessageOneColor = source.readString();
		mSubMessageTwo = source.readString();
		mSubMessageTwoColor = source.readString();
		mBackgroundColor = source.readString();
		// Any non-zero int restores the page as valid.
		mIsValid = source.readInt() != 0;
	}
	
	public static final CheckinModulePage moduleFromJsonString() {
		return null;
	}
	
	public static final ArrayList<CheckinModulePage> checkinModulePagesFromJsonString() {
		return null;
	}
    
    /**
     * Parcelable structure.
     */
	public static final Parcelable.Creator<CheckinModulePage> CREATOR
			= new Parcelable.Creator<CheckinModulePage>() {
		@Override
		public CheckinModulePage createFromParcel(Parcel source) {
			// Delegates to the Parcel constructor, which reads back the order writeToParcel wrote.
			return new CheckinModulePage(source);
		}

		@Override
		public CheckinModulePage[] newArray(int size) {
			return new CheckinModulePage[size];
		}
	};
	
	// ================================================================================
	// Protected and Private
	// ================================================================================
	
	private void performExternalAction(BaseBellyActivity act, DynamicMarker marker) {
		// Gets both the primary and the fallback URI along with the intent action and component; a
		// null result means nothing is launched, but the endpoint below is still triggered.
		DynamicIntent launchIntent = DynamicButtons.buildPrimaryIntent(act, mCTAButtonURI, mCTAButtonFallbackURI,
				mCTAButtonIntentAction, mCTAButtonIntentComponentActivity, mCTAButtonIntentComponentPackage);
		
		if (launchIntent != null) {
			try {
				act.startActivity(launchIntent);
			} catch (Exception ex) {
				// Launch the fallback if we were not doing that already.
				if (launchIntent.getFallbackLaunch() == false) {
					// The fallback is tried only when the failed intent was not the fallback
					// already, so the same failing fallback is never started twice; a second
					// failure is swallowed.
					try {
						Intent fallback = DynamicButtons.createFallbackIntent(act, mCTAButtonFallbackURI);
						act.startActivity(fallback);
					} catch (Exception ex2) {
						// Ignore this; there is nothing else to fall back to.
					}
				}
			}
		}
		
		// Runs after every external action, whether or not any activity started.
		FormatUtils.triggerEndpoint(mCTABellyOnClickEndpoint);
	}
	
	private void performSocialAction(BaseBellyActivity act) {
		// An unmatched network falls through the switch with no action, and the click endpoint is
		// not triggered on this path.
		switch (mCTAActionButtonSocialNetwork) {
			case SOCIAL_TYPE_FACEBOOK:
				act.startFacebookLogin();
				break;
			case SOCIAL_TYPE_GOOGLE_PLUS:
				act.startGoogleLogin();
				break;
		}
	}
	
	// ================================================================================
	// Public Interface
	// ================================================================================
	
	public void performCTAAction(BaseBellyActivity act, DynamicMarker marker) {
		
		// Social actions go to performSocialAction; external and any unrecognised type go to
		// performExternalAction, matching the default handling in parseNode.
		switch (mCTAButtonActionType) {
			case ACTION_TYPE_SOCIAL:
				performSocialAction(act);
				break;
			case ACTION_TYPE_EXTERNAL:
			default:
				performExternalAction(act, marker);
				break;
		}
	}
}
