/*
 * Lists app-level lifecycle, messaging, widget and sign-in occurrences; EventBuilder.appEvent
 * turns each into a fixed lowercase, underscore-joined name fragment.
 */
package analytics.events;

public enum AppEvent {
    Created,

    LostFocus,
    GainedFocus,

    ReceivedGCMMessage,
    ReceivedGCMError,
    RegisteredGCM,
    UnregisteredGCM,

    ReceivedMemoryWarning,

    DisplayedCrouton,

    MigratedOldUser,

    AddedHomscreenWidget,
    AddedLockscreenWidget,
    DeletedWidget,

    ReceivedCheckinEvent,
    OpenedAppFromWidget,

    SignedIn,
    AddedSocialAuthentication,
    RemovedSocialAuthentication,

}
