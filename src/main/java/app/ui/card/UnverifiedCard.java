/*
 * Card for an unverified user, with a landing panel and a verify-by-card panel. The landing panel
 * offers to resend the confirmation email or to verify with a card. The verify panel has number
 * and secret fields, a camera scan button and a back button. verifyState records which panel is
 * shown, and setVerifyState switches between them. Resend and card verification call the API
 * client with the user read from Realm at construction. Both animate progress while waiting and
 * report the result with croutons. A successful verification stores the returned user and switches
 * the HomeActivity tab.
 */
package app.ui.card;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selraro.android.R;
import com.selraro.android.app.BellyApplication;
import com.selraro.android.model.core.BellyResponse;
import com.selraro.android.model.user.User;
import com.selraro.android.model.user.UserUtils;
import com.selraro.android.network.apigee.ApigeeClient;
import com.selraro.android.ui.activity.BellyCameraActivity;
import com.selraro.android.ui.activity.HomeActivity;
import com.selraro.android.ui.util.UiHelper;
import com.selraro.android.util.FormatUtils;
import com.google.gson.JsonObject;

import io.realm.Realm;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UnverifiedCard extends CardView2 {
    private final LinearLayout landingContainer;
    private final LinearLayout verifyByCardContainer;
    private final Button submitVerifyByCardButton;
    private final Button unconfirmedSubmitButton;
    private final Button resendConfirmationButton;
    private final ImageButton verifyByCardBackButton;
    private final EditText cardNumberField;
    private final EditText cardHashField;
    private TextView sentEmailTo;
    private ImageView cardSelectionOverlay;
    /**
     * Starts at LandingView to match the constructor, which shows the landing panel and hides the
     * verify panel.
     */
    private VerifyState verifyState = VerifyState.LandingView;
    private LinearLayout scanWithCameraButton;
    /**
     * Opened when the card is created and closed only by onFragmentDestroyed. user is read through
     * it once, at construction, and is used by every API call.
     */
    private Realm realm = Realm.getDefaultInstance();
    private User user = UserUtils.getRealmUser(realm);
    ProgressBar verifyProgress;
    private TextView emailSentText;
    /**
     * Durations in milliseconds: 200 for the overlay fades, and 250 for the resend button,
     * progress bar and sent-message fades.
     */
    private static long shortDuration = 200, longDuration = 250;
    /**
     * LandingView is the resend-or-verify choice; VerifyByCardView is the card entry form.
     */
    public enum VerifyState {
        LandingView,
        VerifyByCardView
    }

    static {
        FormatUtils.makeLogTag(UnverifiedCard.class);
    }

    /**
     * Inflates and wires everything up front, so all final view fields are set before any listener
     * can fire. Later casts of context to HomeActivity rely on the activity passed here.
     */
    public UnverifiedCard(HomeActivity activity) {
        super(activity, CardState.NORMAL);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with the base card's contentView only for layout params. contentView is then
        // replaced by the inflated layout, and every lookup below goes through the new view.
        contentView = (ViewGroup) inflater.inflate(R.layout.ui_card_unverified_state, contentView, false);
        landingContainer = (LinearLayout) contentView.findViewById(R.id.unverifed_state_landing_container);
        verifyByCardContainer = (LinearLayout) contentView.findViewById(R.id.unverified_state_verify_by_card_container);
        submitVerifyByCardButton = (Button) contentView.findViewById(R.id.submit_verifiy_by_card_button);

        unconfirmedSubmitButton = (Button) contentView.findViewById(R.id.unconfirmed_state_submit_button);
        resendConfirmationButton = (Button) contentView.findViewById(R.id.unconfirmed_state_resend_confirmation_email);
        verifyByCardBackButton = (ImageButton) contentView.findViewById(R.id.verify_by_card_back_button);
        cardNumberField = (EditText) contentView.findViewById(R.id.verify_by_card_card_number_field);
        cardHashField = (EditText) contentView.findViewById(R.id.verify_by_card_card_hash_field);
        sentEmailTo = (TextView) contentView.findViewById(R.id.unverified_state_sent_email_to);
        ImageView cardSelection = (ImageView) contentView.findViewById(R.id.unverified_card_selection);
        cardSelectionOverlay = (ImageView) contentView.findViewById(R.id.unverified_card_selection2);
        scanWithCameraButton = (LinearLayout) contentView.findViewById(R.id.scan_card_with_camera_button);
        verifyProgress = (ProgressBar) contentView.findViewById(R.id.unverified_progress);
        emailSentText = (TextView) contentView.findViewById(R.id.unverified_email_sent);
        // Hides the keyboard first, then launches the camera only if the activity allows it.
        scanWithCameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(cardNumberField.getWindowToken(), 0);
                if (((HomeActivity) context).canLaunchCamera()) {
                    launchCamera();
                }
            }
        });
        verifyByCardContainer.setVisibility(View.GONE);
        landingContainer.setVisibility(View.VISIBLE);
        // Focusing the secret field fades the overlay image in over 200 ms. The overlay is made
        // visible as the fade starts, so the alpha change can be seen.
        cardHashField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ObjectAnimator anim = ObjectAnimator.ofFloat(cardSelectionOverlay, "alpha", 0f, 1f).setDuration(shortDuration);
                    anim.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            cardSelectionOverlay.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {

                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    anim.start();


                }
            }
        });
        // Focusing the card number field fades the overlay out. It sets the overlay to GONE once
        // the fade ends, so it takes no space or touches while hidden.
        cardNumberField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {


                    ObjectAnimator anim = ObjectAnimator.ofFloat(cardSelectionOverlay, "alpha", 1f, 0f).setDuration(shortDuration);
                    anim.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            cardSelectionOverlay.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    anim.start();


                }
            }
        });

        // This button opens the verify-by-card panel, and the back button returns to the landing
        // panel. setVerifyState ignores a request for the panel already shown.
        unconfirmedSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setVerifyState(VerifyState.VerifyByCardView);
            }
        });

        verifyByCardBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setVerifyState(VerifyState.LandingView);
            }
        });

        submitVerifyByCardButton.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            String cardNumber = cardNumberField.getText().toString();
                                                            String cardHash = cardHashField.getText().toString();
                                                            // Both fields must be non-empty before the request
                                                            // is made; submitCardVerification sends only the
                                                            // secret field's text.
                                                            if (FormatUtils.isNotEmptyString(cardNumber) &&
                                                                    FormatUtils.isNotEmptyString(cardHash)) {
                                                                submitCardVerification();
                                                                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                                                                imm.hideSoftInputFromWindow(cardNumberField.getWindowToken(), 0);
                                                                // The loading view is sized to full width and the
                                                                // verify panel's current height.
                                                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, verifyByCardContainer.getHeight());
                                                                showLoading("Loading");
                                                                loadingView.setLayoutParams(params);
                                                            } else {
                                                                UiHelper.showCrouton(UiHelper.CroutonType.CroutonError,
                                                                        (Activity) context,
                                                                        "Both the Card Number and Secret are required.",
                                                                        "Please fill out both fields.");
                                                            }
                                                        }
                                                    }

        );

        resendConfirmationButton.

                setOnClickListener(new View.OnClickListener() {
                                       @Override
                                       public void onClick(View v) {
                                           // Disabling the button blocks repeat requests while one
                                           // is pending. It is re-enabled only after a failed or
                                           // unsuccessful response, and stays disabled after
                                           // success.
                                           resendConfirmationButton.setEnabled(false);
                                           resendConfirmationButton.setText("");
                                           resendVerificationEmail();
                                           // Both fades run together: the button dims to 0.2 alpha
                                           // while the progress bar goes from transparent to
                                           // opaque, made visible as its fade starts.
                                           ObjectAnimator anim = ObjectAnimator.ofFloat(resendConfirmationButton, "alpha", 1f, 0.2f).setDuration(longDuration);
                                           anim.start();
                                           ObjectAnimator progressAnim = ObjectAnimator.ofFloat(verifyProgress, "alpha", 0f, 1f).setDuration(longDuration);
                                           progressAnim.addListener(new Animator.AnimatorListener() {
                                               @Override
                                               public void onAnimationStart(Animator animation) {
                                                   verifyProgress.setVisibility(View.VISIBLE);
                                               }

                                               @Override
                                               public void onAnimationEnd(Animator animation) {

                                               }

                                               @Override
                                               public void onAnimationCancel(Animator animation) {

                                               }

                                               @Override
                                               public void onAnimationRepeat(Animator animation) {

                                               }
                                           });
                                           progressAnim.start();

                                       }
                                   }

                );
        // The layout's text for this view serves as a format pattern, and the user's email fills
        // its placeholder.
        TextView emailSentText = this.sentEmailTo;
        emailSentText.setText(String.

                format(emailSentText.getText().

                        toString(), user.getEmail()));

    }

    /**
     * Hides the keyboard and shows the loading state, then starts the camera activity for a
     * result. NO_HISTORY keeps that activity off the back stack once the user leaves it. The
     * result goes to the hosting activity, not to this card.
     */
    private void launchCamera() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(cardNumberField.getWindowToken(), 0);
        showLoading("Loading");
        Intent intent = new Intent(context, BellyCameraActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        ((Activity) context).

                startActivityForResult(intent, 1054);
        UiHelper.applyForwardTransition(((Activity) context));

    }

    public VerifyState getVerifyState() {
        return verifyState;
    }

    /**
     * Public entry to the camera that, unlike the scan button, skips the canLaunchCamera check.
     */
    public void openCamera() {
        launchCamera();

    }


    /**
     * After success the button stays disabled and blank at 0.3 alpha. The progress bar fades out
     * and is hidden when its fade ends, and the email-sent message fades in.
     */
    private void onResendSuccess() {
        UiHelper.
                showCrouton(UiHelper.CroutonType.CroutonSuccess,
                        (Activity) context,
                        "Verification email sent.",
                        "Please check your email.");
        ObjectAnimator anim = ObjectAnimator.ofFloat(resendConfirmationButton, "alpha", 0.2f, 0.3f).setDuration(longDuration);
        anim.start();
        resendConfirmationButton.setText("");
        ObjectAnimator progressAnim = ObjectAnimator.ofFloat(verifyProgress, "alpha", 1f, 0f).setDuration(longDuration);
        progressAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                verifyProgress.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        progressAnim.start();
        ObjectAnimator emailSentAnim = ObjectAnimator.ofFloat(emailSentText, "alpha", 0f, 1f).setDuration(longDuration);
        emailSentAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                emailSentText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        emailSentAnim.start();
    }

    /**
     * Sends the stored user's id and access token. A non-2xx response and a network failure undo
     * the pending state the same way: the button is re-enabled at full alpha with its label
     * restored, the progress bar fades out, and an error crouton appears.
     */
    private void resendVerificationEmail() {
        ApigeeClient.getInstance().resendVerifyEmail(user.getId(), user.getAccessToken(), new
                Callback<BellyResponse<JsonObject>>() {
                    @Override
                    public void onResponse(Call<BellyResponse<JsonObject>> call, Response<BellyResponse<JsonObject>> response) {
                        if (response.isSuccessful()) {
                            onResendSuccess();
                        } else {
                            resendConfirmationButton.setEnabled(true);
                            // The button fades from 0.2, where the click handler left it, back to
                            // 1.
                            ObjectAnimator anim = ObjectAnimator.ofFloat(resendConfirmationButton, "alpha", 0.2f, 1f).setDuration(longDuration);
                            anim.start();
                            ObjectAnimator progressAnim = ObjectAnimator.ofFloat(verifyProgress, "alpha", 1f, 0f).setDuration(longDuration);
                            resendConfirmationButton.setText(R.string.resent_confirmation_email);
                            progressAnim.addListener(new ResendProgressListener(UnverifiedCard.this));
                            progressAnim.start();
                            UiHelper.
                                    showCrouton(UiHelper.CroutonType.CroutonError,
                                            (Activity) context,
                                            "We could not send a verification email",
                                            "Please check your connection and try again");
                        }

                    }

                    @Override
                    public void onFailure(Call<BellyResponse<JsonObject>> call, Throwable t) {
                        resendConfirmationButton.setEnabled(true);
                        ObjectAnimator anim = ObjectAnimator.ofFloat(resendConfirmationButton, "alpha", 0.2f, 1f).setDuration(longDuration);
                        anim.start();
                        ObjectAnimator progressAnim = ObjectAnimator.ofFloat(verifyProgress, "alpha", 1f, 0f).setDuration(longDuration);
                        resendConfirmationButton.setText(R.string.resent_confirmation_email);
                        progressAnim.addListener(new ResendProgressListener(UnverifiedCard.this));
                        progressAnim.start();
                        UiHelper.
                                showCrouton(UiHelper.CroutonType.CroutonError,
                                        (Activity) context,
                                        "We could not send a verification email",
                                        "Please check your connection and try again");
                    }
                });
    }

    private void submitCardVerification() {
        // On success the returned user is stored through the application and the HomeActivity
        // switches to tab 1. On any failure the card returns to its normal state, shows an error
        // and clears both fields, so the user must enter them again.
        ApigeeClient.getInstance().verifyWithCard(cardHashField.getText().toString(), user.getAccessToken(), new Callback<BellyResponse<com.selraro.android.model.user.User>>() {
            @Override
            public void onResponse(Call<BellyResponse<User>> call, Response<BellyResponse<User>> response) {
                if (response.isSuccessful()) {
                    BellyResponse<User> jsonObj = response.body();
                    User user = jsonObj.data;
                    BellyApplication.from(context).updateUser(user);
                    ((HomeActivity)context).selectTab(1);
                } else {
                    // showNormal undoes the showLoading started when the request was submitted.
                    showNormal();
                    UiHelper.
                            showCrouton(UiHelper.CroutonType.CroutonError,
                                    (Activity) context,
                                    "We could not verify your card with the information provided",
                                    "Please try again.");
                    cardNumberField.getText().clear();
                    cardHashField.getText().clear();
                }

            }

            @Override
            public void onFailure(Call<BellyResponse<User>> call, Throwable t) {
                // A network failure is handled the same way as a rejected card, with the same
                // message.
                showNormal();
                UiHelper.
                        showCrouton(UiHelper.CroutonType.CroutonError, (Activity) context,
                                "We could not verify your card with the information provided",
                                "Please try again.");
                cardNumberField.getText().clear();
                cardHashField.getText().clear();

            }
        });
    }

    /**
     * The only place that closes the Realm instance opened when the card was created.
     */
    public void onFragmentDestroyed() {
        realm.close();

    }

    /**
     * Switches panels without animation. Every branch reads the old verifyState, so it is updated
     * only at the end. A request for the current state returns early, which also keeps the
     * keyboard toggle from firing twice.
     */
    public void setVerifyState(final VerifyState state) {
        if(verifyState == state){
            return;
        }
        // Leaving the landing panel clears both fields, so each new attempt starts empty.
        if (verifyState == VerifyState.LandingView) {
            cardNumberField.setText("");
            cardHashField.setText("");
        }
        final View fromView, toView;
        if (verifyState == VerifyState.LandingView) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput flips the keyboard rather than forcing it open. Focus then moves to
            // the card number field; if focus actually changes, that field's listener fades the
            // overlay out.
            imm.toggleSoftInput(0, 0);
            cardNumberField.requestFocus();
            fromView = landingContainer;
            toView = verifyByCardContainer;
        } else {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(cardNumberField.getWindowToken(), 0);
            fromView = verifyByCardContainer;
            toView = landingContainer;
        }
        fromView.setVisibility(View.GONE);
        toView.setVisibility(View.VISIBLE);

        verifyState = state;


    }
}
