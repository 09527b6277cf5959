/*
 * Stand-in for the social share service's PlusShare.Builder, which no registry serves: it builds
 * a plain ACTION_SEND intent carrying the type, the text and the content URL.
 */
package com.google.android.gms.plus;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class PlusShare {

    public static class Builder {
        private final Intent intent = new Intent(Intent.ACTION_SEND);
        private CharSequence text = "";
        private Uri url;

        public Builder(Context context) {
        }

        public Builder setType(String type) {
            intent.setType(type);
            return this;
        }

        public Builder setText(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder setContentUrl(Uri url) {
            this.url = url;
            return this;
        }

        public Intent getIntent() {
            intent.putExtra(Intent.EXTRA_TEXT, url == null ? text.toString() : text + " " + url);
            return intent;
        }
    }
}
