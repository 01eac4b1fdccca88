/*
 * Kinds of UI element; EventBuilder.appendElement maps each to a fixed snake_case fragment.
 */
package app.analytics.events.user;

public enum ViewElement {
    Button, Cell, ActionbarButton, ViewPagerTab, ViewPagerView, ListView, TextField, View, Group, Page, InfoWindow, Menu, OverflowItem;

}
