/*
 * Robolectric tests of BellyAppWidgetProvider through Robolectric's widget manager shadow. A
 * widget starts on the login layout, and its button opens LoginActivity. After sign-in the widget
 * is read again for the email and QR bitmap, and its container opens HomeActivity. A widget
 * deleted through onDeleted keeps its login view after sign-in.
 */
package com.selraro.android.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selraro.android.R;
import com.selraro.android.ui.activity.HomeActivity;
import com.selraro.android.ui.activity.loginV2.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAppWidgetManager;

import testsupport.AppTestCase;

public class BellyAppWidgetProviderTest extends AppTestCase {

    @Test
    public void theWidgetAsksToLogInUntilTheUserSignsInThenShowsTheirQrCode() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // The widget is created on the login layout, as it would be for a signed-out user.
        int id = widgets.createWidget(BellyAppWidgetProvider.class, R.layout.widget_login);
        widgets.getViewFor(id).findViewById(R.id.widget_login_button).performClick();
        // Before sign-in the login button leads to LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        signIn("widget@example.com");
        // getViewFor is called again after sign-in to read the layout as updated, not the view
        // from 295.
        View widget = widgets.getViewFor(id);
        assertEquals("widget@example.com", ((TextView) widget.findViewById(R.id.widget_email)).getText().toString());
        // The QR view must hold a decoded bitmap, not merely a drawable slot.
        assertNotNull(((BitmapDrawable) ((ImageView) widget.findViewById(R.id.widget_qr_code_view)).getDrawable()).getBitmap());
        widget.findViewById(R.id.widget_container).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRemovedWidgetIsNoLongerUpdated() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(BellyAppWidgetProvider.class, R.layout.widget_login);
        // Calls onDeleted directly with this widget's id, as the system would on removal.
        widgets.getAppWidgetProviderFor(id).onDeleted(app, new int[]{id});
        signIn("gone@example.com");
        // The login button still being there shows the sign-in did not re-render the removed
        // widget.
        assertNotNull(widgets.getViewFor(id).findViewById(R.id.widget_login_button));
    }
}
