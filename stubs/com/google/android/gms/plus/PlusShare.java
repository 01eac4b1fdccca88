// Stand-in for Google Play services' plus share API (play-services-plus is not served): the
// builder makes a plain ACTION_SEND intent of the given type carrying the text and content URL.
package com.google.android.gms.plus;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class PlusShare {

    private PlusShare() {
    }

    public static class Builder {
        private final Intent intent = new Intent(Intent.ACTION_SEND);
        private String text;
        private Uri contentUrl;

        public Builder(Activity activity) {
        }

        public Builder setType(String type) {
            intent.setType(type);
            return this;
        }

        public Builder setText(CharSequence text) {
            this.text = text == null ? null : text.toString();
            return this;
        }

        public Builder setContentUrl(Uri uri) {
            contentUrl = uri;
            return this;
        }

        /** EXTRA_TEXT is the text, followed on a new line by the content URL when one is set. */
        public Intent getIntent() {
            String body = text;
            if (contentUrl != null) {
                body = body == null ? contentUrl.toString() : body + "\n" + contentUrl;
            }
            intent.putExtra(Intent.EXTRA_TEXT, body);
            return intent;
        }
    }
}
