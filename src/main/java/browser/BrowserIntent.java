/*
 * Opens a URI by starting a plain ACTION_VIEW intent from the given context; the Builder takes no
 * settings and only creates an instance.
 */
package browser;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens an address in the browser.
 */
public class BrowserIntent {

    public static class Builder {
        public BrowserIntent build() {
            return new BrowserIntent();
        }
    }

    public void launchUrl(Context context, Uri uri) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
