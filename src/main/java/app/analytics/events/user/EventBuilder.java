/*
 * Assembles an analytics event name by appending lowercase, underscore-joined fragments, in call
 * order, to a buffer that starts with "android_". Shared flags allow only one action call
 * (appEvent or userAction) and one viewedScreen call per builder, and build freezes it so every
 * later append throws EventException. For example, userAction(Tapped), then appendElement("login",
 * Button, false, false), then onScreen(Settings) yields
 * "android_tapped_login_button_on_settings_screen" with trackable false.
 */
package app.analytics.events.user;

import analytics.events.AppEvent;
import analytics.events.EventException;

public class EventBuilder {
    /**
     * Appends never remove text, so every built name begins with this prefix and fragments only
     * accumulate.
     */
    final StringBuilder eventName = new StringBuilder("android_");

    /**
     * Set by appEvent or userAction, and both throw if it is already true, so the two share one
     * slot.
     */
    private boolean didCalled = false;
    private boolean viewedCalled = false;
    /**
     * Once build has run, checkNotBuilt makes every appending method throw; build itself does not
     * check, so calling it again returns the same name.
     */
    private boolean built = false;

    /**
     * Stays true unless userAction receives one of its gesture-like actions; appEvent with an
     * AppEvent leaves it unchanged.
     */
    private boolean trackable = true;
    /**
     * Becomes true only in appEvent(AppEvent); userAction and the screen and element methods never
     * set it.
     */
    private boolean hasAction = false;

    private void checkNotBuilt() {
        if(built) throw new EventException("Already built factory, entering unknown state");
    }

    /**
     * Appends "app_" and the event's fragment, so Created gives "android_app_created". Every
     * AppEvent constant has a case, and a null event makes the switch throw NullPointerException.
     */
    public EventBuilder appEvent(AppEvent event)  {
        checkNotBuilt();
        if (didCalled) throw new EventException("did() already called in BellyUserEventFactory");
        didCalled = true;

        eventName.append("app");
        eventName.append("_");

        // V Ordinal position in enum.
        switch (event) {
            case Created:
                eventName.append("created");
                break;
            case LostFocus:
                eventName.append("lost_focus");
                break;
            case GainedFocus:
                eventName.append("gained_focus");
                break;
            case ReceivedGCMMessage:
                eventName.append("received_gcm_message");
                break;
            case ReceivedGCMError:
                eventName.append("received_gcm_error");
                break;
            case RegisteredGCM:
                eventName.append("registered_gcm");
                break;
            case UnregisteredGCM:
                eventName.append("unregistered_gcm");
                break;
            case ReceivedMemoryWarning:
                eventName.append("received_memory_warning");
                break;
            case DisplayedCrouton:
                eventName.append("displayed_crouton");
                break;
            case MigratedOldUser:
                eventName.append("migrated_old_user");
                break;
            case AddedHomscreenWidget:
                eventName.append("added_homescreen_widget");
                break;
            case AddedLockscreenWidget:
                eventName.append("added_lockscreen_widget");
                break;
            case DeletedWidget:
                eventName.append("deleted_widget");
                break;
            case ReceivedCheckinEvent:
                eventName.append("received_checkin_event");
                break;
            case OpenedAppFromWidget:
                eventName.append("opened_from_widget");
                break;
            case SignedIn:
                eventName.append("signed_in");
                break;
            case AddedSocialAuthentication:
                eventName.append("added_social_auth");
                break;
            case RemovedSocialAuthentication:
                eventName.append("removed_social_auth");
                break;
        }

        // ^ Ordinal position in enum.

        hasAction = true;

        return this;
    }

    public EventBuilder appEvent(UserAction action) {
        return userAction(action);
    }

    /**
     * Appends "viewed_<screen>_screen", so Settings gives "viewed_settings_screen"; a second call
     * on the same builder throws.
     */
    public EventBuilder viewedScreen(Screen screen) {
        checkNotBuilt();
        if (viewedCalled) throw new EventException("In BellyUserEventFactory, viewed() was already called on a BellyUIScreen");
        viewedCalled = true;

        eventName.append(UserAction.Viewed.getEventName());
        eventName.append("_");
        eventName.append(screen.getScreenName());
        eventName.append("_");
        eventName.append("screen");
        return this;
    }

    public boolean isTrackable() {
        return trackable;
    }

    public boolean hasAction() {
        return hasAction;
    }

    /**
     * Appends the action fragment plus "_", then sets trackable: the listed gestures, such as
     * Tapped, make it false, and every other action, such as Reloaded, makes it true.
     */
    public EventBuilder userAction(UserAction action) {
        checkNotBuilt();
        if (didCalled) throw new EventException("did() already called in BellyUserEventFactory");
        didCalled = true;

        eventName.append(action.getEventName());
        eventName.append("_");

        // V Ordinal position in enum.
        switch (action) {
            case SwipedLeft:
            case SwipedRight:
            case SwipedUp:
            case SwipedDown:
            case Tapped:
            case HitBack:
            case LongPressed:
            case Collapsed:
            case StartedTypingIn:
            case PulledDownToReload:
                trackable = false;
                break;
            default:
                trackable = true;
                break;
        }
        // ^ Ordinal position in enum.

        return this;
    }

    /**
     * Appends "after_<action>_" and then the element text with its trailing underscore; there is
     * no once-only guard, so it may be called repeatedly.
     */
    public EventBuilder afterAction(UserAction action, String viewName, ViewElement element) {
        checkNotBuilt();

        eventName.append("after");
        eventName.append("_");
        eventName.append(action.getEventName());
        eventName.append("_");
        appendElement(viewName, element, false, false);

        return this;
    }

    /**
     * Appends "on_<screen>_screen" with no trailing underscore, so anything appended afterwards
     * runs straight on; repeated calls are not rejected.
     */
    public EventBuilder onScreen(Screen screen) {
        checkNotBuilt();

        checkNotBuilt();
        eventName.append("on");
        eventName.append("_");
        eventName.append(screen.getScreenName());
        eventName.append("_");
        eventName.append("screen");

        return this;
    }

    /**
     * Appends "<viewName>_<element>", preceded by "on_" when onScreen is true and followed by "_"
     * unless skipElement is true; for example ("login", Cell, true, true) adds "on_login_cell".
     * The viewName is inserted as given.
     */
    public EventBuilder appendElement(String viewName, ViewElement element, boolean onScreen, boolean skipElement) {
        checkNotBuilt();

        if(onScreen) {
            checkNotBuilt();
            eventName.append("on");
            eventName.append("_");
        }

        eventName.append(viewName);
        eventName.append("_");

        // V Ordinal position in enum.
        switch(element) {
            case Button:
                eventName.append("button");
                break;
            case Cell:
                eventName.append("cell");
                break;
            case ActionbarButton:
                eventName.append("actionbar_button");
                break;
            case ViewPagerTab:
                eventName.append("view_pager_tab");
                break;
            case ViewPagerView:
                eventName.append("view_pager_view");
                break;
            case ListView:
                eventName.append("list_view");
                break;
            case TextField:
                eventName.append("text_field");
                break;
            case View:
                eventName.append("view");
                break;
            case Group:
                eventName.append("group");
                break;
            case Page:
                eventName.append("page");
                break;
            case InfoWindow:
                eventName.append("info_window");
                break;
            case Menu:
                eventName.append("menu");
                break;
            case OverflowItem:
                eventName.append("overflow_item");
                break;
        }
        // ^ Ordinal position in enum.

        if(!skipElement)  eventName.append("_");

        return this;
    }

    /**
     * Appends "viewed_<viewName>_<element>_"; it does not touch viewedCalled, so it can follow
     * viewedScreen or repeat.
     */
    public EventBuilder viewedElement(String viewName, ViewElement element) {
        checkNotBuilt();
        eventName.append(UserAction.Viewed.getEventName());
        eventName.append("_");
        appendElement(viewName, element, false, false);
        return this;
    }

    /**
     * Marks the builder finished and returns the accumulated name; after Event.create has called
     * it, the builder accepts no further appends.
     */
    public String build() {
        built = true;
        return eventName.toString();
    }



}
