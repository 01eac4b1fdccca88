// Stand-in for the wearable support library's android.support.wearable.view.CardFrame: a card holding its content.
package android.support.wearable.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CardFrame extends FrameLayout {
    public CardFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
