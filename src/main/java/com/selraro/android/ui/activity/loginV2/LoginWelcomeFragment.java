/*
 * Builds the first login screen. It has a five-page welcome pager whose backgrounds cross-fade
 * between two stacked images, an email field with address suggestions, and two social sign-in
 * buttons. onCreate loads the backgrounds, gathers device account names on older platforms and
 * measures the screen. onCreateView inflates the layout once and wires listeners that share the
 * view fields with AccountLookupCallback and the email listeners. showLoading disables and fades
 * the controls for a lookup or sign-in, and hideLoading reverses it after lookup errors, backing
 * out, and failed or cancelled logins.
 */
package com.selraro.android.ui.activity.loginV2;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selraro.android.R;
import com.selraro.android.network.apigee.ApigeeClient;
import com.selraro.android.ui.activity.BaseBellyActivity;
import com.selraro.android.ui.util.InkPageIndicator;
import com.selraro.android.util.FormatUtils;
import com.google.gson.JsonArray;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;

import java.util.ArrayList;
import java.util.HashSet;

public class LoginWelcomeFragment extends LoginStepFragment implements LoginFlowListener {


  private static final String logTag = FormatUtils.getSimpleClassName(LoginWelcomeFragment.class);
  private View rootView;

  private Button facebookSignInButton;
  private Button googlePlusSignInButton;

  /**
   * One background per pager position, indexed 0 to 4. onPageScrolled loads index position + 1
   * when moving forward and index position when moving back.
   */
  private Drawable[] backgroundDrawables;

  private LoginViewPager loginPager;

  /**
   * The two stacked background images. During a swipe one fades out while the other fades in, and
   * the top one also takes taps that dismiss the keyboard.
   */
  private ImageView topTouchIntercept;
  private ImageView bottomTouchIntercept;

  private ProgressBar progressBar;
  private TextView getStartedText;
  /**
   * Package-visible because the email listeners and AccountLookupCallback read it. It stays null
   * until onCreateView has run.
   */
  AutoCompleteTextView emailField;
  private RelativeLayout submitEmailButton;
  private RelativeLayout bottomContainer;
  private ScrollView scrollView;

  /**
   * Default display height in pixels, measured once in onCreate and used to place the bottom
   * container as the last page slides in.
   */
  private int screenHeight;

  private ArrayList<String> emailSuggestions;
  private ArrayAdapter<String> emailAdapter;

  private InkPageIndicator pageIndicator;
  private WelcomePagerAdapter pagerAdapter;

  @Override
  public void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);

    // Five slots, one per page. Slot 2 reuses slot 0, so pages 0 and 2 share a background.
    backgroundDrawables = new Drawable[5];

    Resources r = getActivity().getResources();

    backgroundDrawables[0] = r.getDrawable(R.drawable.welcome_bg);
    backgroundDrawables[1] = r.getDrawable(R.drawable.welcome_bg_2);
    backgroundDrawables[2] = backgroundDrawables[0];
    backgroundDrawables[3] = r.getDrawable(R.drawable.welcome_bg_4);
    backgroundDrawables[4] = r.getDrawable(R.drawable.welcome_bg_5);

    // Paired with removeLoginListener in onDestroy, so login results reach the fragment for its
    // whole life, not only while its view exists.
    loginActivity.addLoginListener(this);

    final FragmentActivity activity = getActivity();
    final ArrayList<String> emailsWithoutDuplicates;

    ArrayList<String> emailsWithDuplicates = new ArrayList<>();

    int sdkVersion = Build.VERSION.SDK_INT;

    // From API 23 on, the list stays empty and the field offers no suggestions.
    if (sdkVersion < 23) {
      AccountManager am = null;

      am = AccountManager.get(activity);

      Account[] accounts = am.getAccounts();

      for (Account account : accounts) {
        emailsWithDuplicates.add(account.name);
      }


    }

    // The HashSet drops repeated names, so [a, b, a] becomes two entries, in no defined order.
    emailsWithoutDuplicates = new ArrayList<>(new HashSet<>(emailsWithDuplicates));

    emailSuggestions = emailsWithoutDuplicates;

    emailAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line, emailsWithoutDuplicates);

    BitmapFactory.Options options = new BitmapFactory.Options();
    // With inJustDecodeBounds set, the decode fills only the size fields of options and allocates
    // no pixels.
    options.inJustDecodeBounds = true;

    BitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.welcome_slide5_graphic, options);

    WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
    Display display = wm.getDefaultDisplay();
    Point size = new Point();

    display.getSize(size);


    screenHeight = size.y;


  }


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);

    // A later call returns the same view tree with its listeners and pager state intact. None of
    // the wiring below is repeated.
    if (rootView != null)
      return rootView;

    ViewGroup loginPage = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.fragment_login_welcome, container, false);
    rootView = loginPage;

    topTouchIntercept = (ImageView) loginPage.findViewById(R.id.background_touch_intercept_top);
    // Tapping the background dismisses the keyboard and drops focus and any error from the email
    // field.
    topTouchIntercept.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) loginActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);

        imm.hideSoftInputFromWindow(emailField.getWindowToken(), 0);

        emailField.clearFocus();
        emailField.setError(null);

      }
    });

    bottomTouchIntercept = (ImageView) loginPage.findViewById(R.id.background_touch_intercept_bottom);

    progressBar = (ProgressBar) loginPage.findViewById(R.id.login_progress);


    getStartedText = (TextView) loginPage.findViewById(R.id.get_started_by_email_text);
    bottomContainer = (RelativeLayout) loginPage.findViewById(R.id.test_container);
    scrollView = (ScrollView) loginPage.findViewById(R.id.scrollview);

    // Every touch is consumed, so the user cannot scroll this view. It moves only through the
    // scrollTo in onPageScrolled.
    scrollView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return true;
      }
    });

    emailField = (AutoCompleteTextView) loginPage.findViewById(R.id.editEmail);
    emailField.setBackgroundResource(R.drawable.email_field_edit_text_holo_dark);
    // emailAdapter was filled in onCreate, which runs before this, so suggestions are ready at
    // once.
    emailField.setAdapter(emailAdapter);
    emailField.setSelectAllOnFocus(true);
    emailField.setOnFocusChangeListener(new EmailFocusListener(this));
    emailField.setOnEditorActionListener(new EmailEditorActionListener(this));


    submitEmailButton = (RelativeLayout) loginPage.findViewById(R.id.login_submit_email);

    submitEmailButton.setOnClickListener(new View.OnClickListener() {


      @Override
      public void onClick(View view) {

        // The text is reported before validation, so invalid addresses are tracked too.
        getTracker().submitEmailAddress(emailField.getText().toString());

        // This is the same check and lookup as the Go action in EmailEditorActionListener, so a
        // change here should be matched there.
        if (!FormatUtils.isValidEmail(emailField.getText().toString())) {

          emailField.selectAll();
          emailField.setError("Please enter a valid email address");

        } else {
          showLoading();
          ApigeeClient.getInstance().checkEmailExists(emailField.getText().toString(), new AccountLookupCallback(LoginWelcomeFragment.this));
          InputMethodManager imm = (InputMethodManager) loginActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
          imm.hideSoftInputFromWindow(emailField.getWindowToken(), 0);

        }

      }
    });

    facebookSignInButton = (Button) loginPage.findViewById(R.id.login_facebook_sign_in);
    facebookSignInButton.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View arg0) {

        getTracker().tapFacebookSignIn();

        // The controls stay disabled until onLoginFailed, onLoggedOut or resetLoginProvider calls
        // hideLoading.
        showLoading();

        loginActivity.prepareFacebookLogin();


      }
    });

    googlePlusSignInButton = (Button) loginPage.findViewById(R.id.google_plus_sign_in_button);
    googlePlusSignInButton.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View arg0) {

        getTracker().tapGooglePlusSignIn();

        showLoading();

        loginActivity.launchGoogleSignIn();

      }
    });


    loginPager = (LoginViewPager) loginPage.findViewById(R.id.login_pager);
    // Up to three pages on each side of the current one stay instantiated. From page 0, pages 1 to
    // 3 are kept and page 4 is built on demand.
    loginPager.setOffscreenPageLimit(3);
    loginPager.setOverScrollMode(View.OVER_SCROLL_NEVER);

    pagerAdapter = new WelcomePagerAdapter();

    loginPager.setAdapter(pagerAdapter);

    pageIndicator = (InkPageIndicator) loginPage.findViewById(R.id.mi_pager_indicator);
    pageIndicator.setViewPager(loginPager);
    loginPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

      // Position from the previous onPageScrolled call, used to tell a forward move from a
      // backward one.
      private int lastPosition = 0;
      private int scrollOffset = getResources().getDimensionPixelSize(R.dimen.welcome_scroll_offset);


      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // On even positions the top image fades out and the bottom one fades in, and odd positions
        // swap the roles. The image that just became fully visible is therefore always the next to
        // fade out.
        boolean imageSwitch = (position % 2 == 0);

        final ImageView outImageView, inImageView;

        if (imageSwitch) {
          outImageView = topTouchIntercept;
          inImageView = bottomTouchIntercept;
        } else {
          outImageView = bottomTouchIntercept;
          inImageView = topTouchIntercept;
        }

        pagerAdapter.getCount();

        // Images are swapped only when the position changes. Going forward from 1 to 2 loads
        // backgroundDrawables[3] into the incoming image. Going back from 3 to 2 loads
        // backgroundDrawables[2] into the outgoing one, which brightens as page 2 returns.
        if (lastPosition != position) {
          // Position 4 is the last page and has no next background, so position + 1 never passes
          // index 4.
          if (position < 4) {
            if (lastPosition < position) {
              inImageView.setImageDrawable(backgroundDrawables[position + 1]);
            } else {
              outImageView.setImageDrawable(backgroundDrawables[position]);
            }
          }
        }


        // Position 3 with a rising offset is the swipe onto the last page.
        if (position == 3) {

          int sdkVersion = Build.VERSION.SDK_INT;

          final RelativeLayout.LayoutParams containerParams = (RelativeLayout.LayoutParams) bottomContainer
              .getLayoutParams();

          // The margin grows with the swipe toward a quarter screen less half the container and
          // the offset. For example, height 1920, container 400 and offset 60 give (480 - 200 -
          // 60) * 0.5 = 110 px halfway; negative results are clamped to 0.
          int margin = (int) (((screenHeight / 4) - (bottomContainer.getHeight() / 2) - scrollOffset) * positionOffset);
          containerParams.bottomMargin = margin > 0 ? margin : 0;
          bottomContainer.setLayoutParams(containerParams);


          // Posted so the scroll runs after the new layout params have been applied.
          scrollView.post(new Runnable() {
            @Override
            public void run() {
              scrollView.scrollTo(0, scrollView.getBottom());
            }
          });

          // The page indicator fades as the last page comes in, nearing 0 as page 4 settles.
          float f = 1.0f - positionOffset;
          pageIndicator.setAlpha(f);

        }

        lastPosition = position;
        // The two alphas always sum to 1, so exactly one full background shows between them.
        outImageView.setAlpha(1.0f - positionOffset);
        inImageView.setAlpha(positionOffset);
      }


      @Override
      public void onPageScrollStateChanged(int paramInt) {
      }

      @Override
      public void onPageSelected(int position) {

        getTracker().viewWelcomePager(position);

      }


    });


    return loginPage;
  }


  @Override
  public void onDestroy() {

    super.onDestroy();


    loginActivity.removeLoginListener(this);

  }

  @Override
  public void onPause() {
    super.onPause();
  }


  @Override
  public void onResume() {
    super.onResume();
    getTracker().showWelcomeSignIn();
  }

  /**
   * Reads only the first element. A null or empty array means no user; otherwise its boolean
   * password_set picks the state, e.g. [{"password_set":false}] gives PasswordNotSet. Error is
   * never returned.
   */
  AccountState getAccountState(JsonArray responseData) {
    AccountState accountState = AccountState.NoUserDiscovered;

    if (responseData != null && responseData.size() > 0) {
      if (responseData.get(0).getAsJsonObject().get("password_set").getAsBoolean()) {
        accountState = AccountState.PasswordSet;
      } else {
        accountState = AccountState.PasswordNotSet;
      }
    }

    return accountState;
  }

  /**
   * Returns at once if the view is not built yet, since googlePlusSignInButton is set only in
   * onCreateView. Otherwise it disables the three inputs, dims or fades them, and fades the
   * progress bar in.
   */
  final void showLoading() {
    if (googlePlusSignInButton == null)
      return;

    googlePlusSignInButton.setEnabled(false);
    facebookSignInButton.setEnabled(false);
    emailField.setEnabled(false);
    emailField.startAnimation(fadeOut);
    googlePlusSignInButton.startAnimation(dimAlpha);
    facebookSignInButton.startAnimation(dimAlpha);
    submitEmailButton.startAnimation(fadeOut);
    submitEmailButton.setEnabled(false);
    getStartedText.startAnimation(dimAlpha);

    progressBar.setVisibility(View.VISIBLE);
    progressBar.startAnimation(fadeInSecondary);

    // When the shared fadeOut ends, the email field becomes INVISIBLE. hideLoading makes it
    // VISIBLE again before fading it back in.
    fadeOut.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {

      }

      @Override
      public void onAnimationEnd(Animation animation) {
        if (emailField != null) {
          emailField.setVisibility(View.INVISIBLE);
        }

      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }
    });

  }

  /**
   * Mirror of showLoading with the same early return. It re-enables and shows the inputs, restores
   * their alpha and fades the progress bar out.
   */
  final void hideLoading() {
    if (googlePlusSignInButton == null)
      return;

    googlePlusSignInButton.setEnabled(true);
    facebookSignInButton.setEnabled(true);
    emailField.setEnabled(true);
    emailField.setVisibility(View.VISIBLE);
    emailField.startAnimation(fadeIn);
    googlePlusSignInButton.startAnimation(restoreAlpha);
    facebookSignInButton.startAnimation(restoreAlpha);
    submitEmailButton.startAnimation(fadeIn);
    submitEmailButton.setEnabled(true);
    getStartedText.startAnimation(restoreAlpha);
    // The listener is set before the animation starts, so the progress bar becomes INVISIBLE once
    // its fade-out ends.
    fadeOutSecondary.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {

      }

      @Override
      public void onAnimationEnd(Animation animation) {
        if (progressBar != null) {
          progressBar.setVisibility(View.INVISIBLE);
        }
      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }
    });

    progressBar.startAnimation(fadeOutSecondary);

  }


  /**
   * Needs onCreateView to have run, because it uses the email field's window token.
   */
  @Override
  protected void hideKeyboard() {
    InputMethodManager imm = (InputMethodManager) loginActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);

    imm.hideSoftInputFromWindow(emailField.getWindowToken(), 0);

  }

  /**
   * Called when the user backs out of a later step to this one: the controls that showLoading
   * disabled for the lookup come back.
   */
  void resetLoginProvider(BaseBellyActivity.LoginProvider loginProvider) {
    hideLoading();
  }

  /**
   * Needs the view to be built, since emailField is set in onCreateView.
   */
  public void focusEmailField() {
    emailField.requestFocus();
  }


  @Override
  public void onLoginFailed(BaseBellyActivity.LoginProvider loginProvider) {
    // Restores the controls that showLoading disabled when the login fails.
    hideLoading();
  }

  /**
   * These three events leave this screen unchanged.
   */
  @Override
  public void onSocialAccountUnlinked(BaseBellyActivity.LoginProvider loginProvider) {

  }

  @Override
  public void onStepFailed(BaseBellyActivity.LoginProvider loginProvider) {

  }

  @Override
  public void onStepCompleted(BaseBellyActivity.LoginProvider loginProvider) {

  }

  @Override
  public void onLoggedOut(BaseBellyActivity.LoginProvider loginProvider) {
    // A cancelled or failed Facebook login comes here: the controls come back too.
    hideLoading();
  }

  /**
   * Result of getAccountState. AccountLookupCallback routes the first three values.
   */
  enum AccountState {
    PasswordSet, PasswordNotSet, NoUserDiscovered, Error
  }

  /**
   * Builds all five welcome pages from one cell layout, choosing text, image, text sizes and
   * visibility by position.
   */
  private class WelcomePagerAdapter extends PagerAdapter {

    WelcomePagerAdapter() {
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

      RelativeLayout layout = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.ui_login_pager_cell, container, false);

      if (layout != null)
        layout.setOnClickListener(new View.OnClickListener() {

          @Override
          public void onClick(View arg0) {
            InputMethodManager imm = (InputMethodManager) loginActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);

            imm.hideSoftInputFromWindow(emailField.getWindowToken(), 0);
            emailField.setError(null);

            emailField.clearFocus();
          }
        });

      layout.setSoundEffectsEnabled(false);

      TextView pageTitle = (TextView) layout.findViewById(R.id.login_pager_cell_title);
      TextView pageSubtitle = (TextView) layout.findViewById(R.id.login_pager_cell_subtitle);
      ImageView pageImage = (ImageView) layout.findViewById(R.id.login_pager_cell_image);

      // Defaults for any case that does not override them. A resource id of 0 sets nothing, so
      // that view keeps its layout content; on page 1, for example, the subtitle is simply hidden.
      int titleString = 0;
      int subtitleString = R.string.welcome_rewards_you_want;
      int imageResource = R.drawable.welcome_slide3_graphic;
      int titleVisibility = View.GONE;
      int subtitleVisibility = View.GONE;
      int imageVisibility = View.INVISIBLE;
      int titleSize = 20;
      int subtitleSize = 20;


      // Page 0 shows title, subtitle and logo with a 36 sp title. Pages 1 to 3 show a title, and
      // pages 2 and 3 also show an image, page 2 keeping the default graphic. Page 4 shows only
      // its image.
      switch (position) {

        case 0:
          titleString = R.string.welcome_welcome_to_belly;
          imageResource = R.drawable.belly_logo;
          titleVisibility = subtitleVisibility = imageVisibility = View.VISIBLE;
          titleSize = 36;
          break;
        case 1:
          titleString = R.string.welcome_visit_and_rack_up;
          subtitleString = 0;
          titleVisibility = View.VISIBLE;
          subtitleVisibility = View.GONE;
          break;
        case 2:
          titleString = R.string.welcome_unique_rewards;
          subtitleString = 0;
          titleVisibility = imageVisibility = View.VISIBLE;
          break;
        case 3:
          titleString = R.string.welcome_all_over_town;
          subtitleString = 0;
          imageResource = R.drawable.welcome_slide4_graphic;
          titleVisibility = imageVisibility = View.VISIBLE;
          break;
        case 4:
          int sdkVersion = Build.VERSION.SDK_INT;
          subtitleString = 0;
          imageResource = R.drawable.welcome_slide5_graphic;
          imageVisibility = View.VISIBLE;
          break;
        // Not reached while getCount returns 5; it repeats page 0.
        default:
          titleString = R.string.welcome_welcome_to_belly;
          imageResource = R.drawable.belly_logo;
          titleVisibility = subtitleVisibility = imageVisibility = View.VISIBLE;
          break;
      }

      if (titleString != 0) {
        pageTitle.setText(titleString);
      }

      if (subtitleString != 0) {
        pageSubtitle.setText(subtitleString);
      }

      if (imageResource != 0) {
        pageImage.setImageResource(imageResource);
      }

      pageTitle.setVisibility(titleVisibility);
      pageSubtitle.setVisibility(subtitleVisibility);
      pageImage.setVisibility(imageVisibility);

      pageTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);

      pageSubtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, subtitleSize);


      // The adapter must add the view itself. Returning that same view as the key lets
      // isViewFromObject match it by identity.
      container.addView(layout);
      return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int arg1, Object object) {
      if (object instanceof View) {
        container.removeView((View) object);
      }
    }

    @Override
    public int getCount() {
      // Must match the five slots of backgroundDrawables and the cases 0 to 4 above.
      return 5;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
      return view == object;
    }

  }

}
