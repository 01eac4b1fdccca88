package app.mobile.client.util;

import android.content.Context;

/**
 * A screen that supplies the title shown in the action bar.
 */
public interface TitleProvider {
    String getTitle(Context context);
}
