/*
 * Drives the card verification screen that an unverified user sees on Home: resending the
 * verification email, and verifying with a card number and secret. Messages are read from the
 * current Snackbar, and the server's record of sent emails and the stored Realm user confirm the
 * outcomes.
 */
package app.nearby.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nispok.snackbar.SnackbarManager;
import com.selraro.android.R;
import com.selraro.android.model.user.UserUtils;
import com.selraro.android.ui.activity.HomeActivity;

import io.realm.Realm;

import org.junit.Test;
import org.robolectric.Robolectric;

import testsupport.AppTestCase;

public class CardVerificationFragmentTest extends AppTestCase {

    /**
     * An unverified account opens Home on the verification screen; waiting for its resend button
     * shows it has been laid out.
     */
    private HomeActivity openHome(String email) {
        signIn(email);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> home.findViewById(R.id.unconfirmed_state_resend_confirmation_email) != null);
        return home;
    }

    /**
     * Reads the current Snackbar's text; it throws NullPointerException if none is showing.
     */
    private static String crouton() {
        return SnackbarManager.getCurrentSnackbar().getText().toString();
    }

    @Test
    public void unverifiedUserOpensOnVerificationAndCanResendTheEmail() {
        HomeActivity home = openHome("resend@example.com");
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof CardVerificationFragment);
        assertTrue(((TextView) home.findViewById(R.id.unverified_state_sent_email_to)).getText().toString().contains("resend@example.com"));
        home.findViewById(R.id.unconfirmed_state_resend_confirmation_email).performClick();
        // The server records each sent email as a kind and address, here verify: and the account's
        // email.
        waitFor(() -> server.emailsSent().contains("verify:resend@example.com"));
        waitFor(() -> home.findViewById(R.id.unverified_email_sent).getVisibility() == View.VISIBLE);
        assertEquals("Verification email sent.\nPlease check your email.", crouton());
    }

    @Test
    public void aWrongCardShowsTheErrorAndTheRightOneVerifiesAndOpensTab1() {
        HomeActivity home = openHome("card@example.com");
        // The submit button on the first screen opens the card form.
        home.findViewById(R.id.unconfirmed_state_submit_button).performClick();
        EditText number = home.findViewById(R.id.verify_by_card_card_number_field);
        EditText hash = home.findViewById(R.id.verify_by_card_card_hash_field);
        // With the secret left empty, the form rejects the input before any request.
        number.setText("4000");
        home.findViewById(R.id.submit_verifiy_by_card_button).performClick();
        waitFor(() -> SnackbarManager.getCurrentSnackbar() != null);
        assertEquals("Both the Card Number and Secret are required.\nPlease fill out both fields.", crouton());
        hash.setText("999999");
        home.findViewById(R.id.submit_verifiy_by_card_button).performClick();
        // A wrong secret is refused by the server, and the form clears the secret field.
        waitFor(() -> hash.getText().length() == 0);
        assertEquals("We could not verify your card with the information provided\nPlease try again.", crouton());
        number.setText("4000");
        // The number field is set again, and 100001 is the secret the server accepts.
        hash.setText("100001");
        home.findViewById(R.id.submit_verifiy_by_card_button).performClick();
        // Success replaces the verification screen with ScanFragment, and the Realm user is marked
        // verified.
        waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof ScanFragment);
        assertTrue(UserUtils.getRealmUser(Realm.getDefaultInstance()).isVerified());
    }
}
