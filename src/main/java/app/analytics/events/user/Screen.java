/*
 * Names the app's screens and maps each to the fixed lowercase fragment that
 * EventBuilder.viewedScreen and onScreen place before "_screen". The fragment comes from a switch
 * rather than from the constant name, so the two need not match.
 */
package app.analytics.events.user;

public enum Screen {
    Business, Campaign, CreateAccount, EmailSignIn, ForgotPassword, MyPlaces, NearbyPlaces, NearbyPlacesMap, RateTheApp, Settings, AddCreditCard, ManageCreditCards, WebView, UserProfileDetails, UserProfileHistory, NearbyBellyBites, UserBellyBites, MainMenu, CheckinResponse, WelcomeSignIn, UnverifiedSignIn, Bites, BiteDetails, MyBites, AvailableBites, ResponsiveCheckin;

    /**
     * Every current constant has a case, so none of them yields null; WebView gives "webview" and
     * WelcomeSignIn gives "welcome", so fragments cannot be derived mechanically from constant
     * names.
     */
    public String getScreenName() {
        switch(this) {
            case Business:
                return "business";
            case Campaign:
                return "campaign";
            case CreateAccount:
                return "create_account";
            case EmailSignIn:
                return "email_sign_in";
            case ForgotPassword:
                return "forgot_password";
            case MyPlaces:
                return "my_places";
            case NearbyPlaces:
                return "nearby_places";
            case NearbyPlacesMap:
                return "nearby_places_map";
            case RateTheApp:
                return "rate_the_app";
            case Settings:
                return "settings";
            case AddCreditCard:
                return "add_credit_card";
            case ManageCreditCards:
                return "manage_credit_cards";
            case WebView:
                return "webview";
            case UserProfileDetails:
                return "user_profile_details";
            case UserProfileHistory:
                return "user_profile_history";
            case NearbyBellyBites:
                return "nearby_belly_bites";
            case UserBellyBites:
                return "user_belly_bites";
            case MainMenu:
                return "main_menu";
            case CheckinResponse:
                return "checkin_response";
            case WelcomeSignIn:
                return "welcome";
            case UnverifiedSignIn:
                return "unverified_sign_in";
            case Bites:
                return "bites";
            case BiteDetails:
                return "bite_details";
            case MyBites:
                return "my_bites";
            case AvailableBites:
                return "available_bites";
            case ResponsiveCheckin:
                return "responsive_checkin";


        }

        // Reached only by a constant without a case; StringBuilder.append then writes "null", so
        // viewedScreen would produce "viewed_null_screen".
        return null;
    }

}
