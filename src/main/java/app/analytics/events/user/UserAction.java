/*
 * Lists user actions, each carrying the fragment EventBuilder appends to an event name; Viewed
 * also feeds viewedScreen and viewedElement, and afterAction reuses any action's fragment. Whether
 * an action is trackable is decided in EventBuilder.userAction, not here.
 */
package app.analytics.events.user;

public enum UserAction {
    SwipedLeft("swiped_left"),
    SwipedRight("swiped_right"),
    SwipedUp("swiped_up"),
    SwipedDown("swiped_down"),
    Tapped("tapped"),
    HitBack("hit_back"),
    Viewed("viewed"),
    LongPressed("long_pressed"),
    Collapsed("collapsed"),
    DisplayedError("displayed_error"),
    SignInWithEmail("signed_in_with_email"),
    SignInWithFacebook("signed_in_with_facebook"),
    SignedOut("signed_out"),
    CreatedAccountWithEmail("created_account_with_email"),
    CreatedAccountWithFacebook("created_account_with_facebook"),
    StartedTypingIn("started_typing_in"),
    Reloaded("reloaded"),
    PulledDownToReload("pulled_down_to_reload"),
    Paginated("paginated"),
    SentPasswordResetEmail("sent_paswored_reset_email"),
    Opened("opened");


    /**
     * Set once by the constructor from its argument, not converted from the constant name, so
     * SignInWithEmail maps to "signed_in_with_email".
     */
    String eventName;

    UserAction(String eventName) {
        this.eventName = eventName;
    }

    /**
     * Each of the 21 constants has a case returning the stored field, so for them the result
     * equals eventName itself; the final null is reached only by a constant without a case, which
     * EventBuilder would then append as "null".
     */
    public String getEventName() {
        switch(this) {
            case Tapped:
                return eventName;
            case Viewed:
                return eventName;
            case LongPressed:
                return eventName;

            case SignInWithEmail:
                return eventName;
            case SignInWithFacebook:
                return eventName;
            case CreatedAccountWithEmail:
                return eventName;
            case CreatedAccountWithFacebook:
                return eventName;

            case HitBack:
                return eventName;
            case StartedTypingIn:
                return eventName;
            case Collapsed:
                return eventName;
            case Reloaded:
                return eventName;
            case SwipedLeft:
                return eventName;
            case SwipedRight:
                return eventName;
            case SwipedUp:
                return eventName;
            case SwipedDown:
                return eventName;
            case PulledDownToReload:
                return eventName;
            case DisplayedError:
                return eventName;
            case SignedOut:
                return eventName;
            case Paginated:
                return eventName;
            case SentPasswordResetEmail:
                return eventName;
            case Opened:
                return eventName;
        }

        return null;
    }

}
