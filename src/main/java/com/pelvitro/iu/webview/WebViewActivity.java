/*
 * Opens a given address either outside the app or inside it. onCreate checks the URL extra through
 * UriInfo and hands non-web schemes to whatever activity handles ACTION_VIEW. It opens http and
 * https links in a Custom Tab when a Custom Tabs service is installed. Only otherwise does it
 * inflate its own layout and load the page into the embedded WebView under a tinted toolbar. The
 * color comes from an optional hex extra or the primary color, and back presses walk the WebView
 * history before closing.
 */
package com.pelvitro.iu.webview;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvitro.iu.R;
import com.google.common.base.Preconditions;

import java.util.List;

import javax.annotation.Nonnull;

public class WebViewActivity extends AppCompatActivity {
    private static final String CUSTOM_TABS_SERVICE_ACTION = "android.support.customtabs.action.CustomTabsService";
    private static final String EXTRA_URL = "extra_url";
    private static final String EXTRA_COLOR_HEX = "extra_color_hash";

    @BindView(R.id.activity_webview_webview)
    WebView webView;

    @BindView(R.id.activity_webview_toolbar)
    Toolbar toolbar;

    /**
     * colorHex is a hex string without the leading '#', such as "FF5722"; null makes onCreate fall
     * back to the primary color.
     */
    public static Intent newIntent(@Nonnull Context context, @Nonnull String url, String colorHex) {
        return new Intent(context, WebViewActivity.class).putExtra(EXTRA_URL, url).putExtra(EXTRA_COLOR_HEX, colorHex);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //noinspection ConstantConditions
        final String uri = Preconditions.checkNotNull(getIntent().getStringExtra(EXTRA_URL));
        final String colorHex = getIntent().getStringExtra(EXTRA_COLOR_HEX);
        final int color;
        if (colorHex == null) {
            color = ContextCompat.getColor(this, R.color.primary_color);
        } else {
            // Color.parseColor accepts #RRGGBB or #AARRGGBB, so "FF5722" becomes "#FF5722"; any
            // other form throws IllegalArgumentException.
            color = Color.parseColor("#" + colorHex);
        }

        final UriInfo uriInfo = new UriInfo(uri);
        if (!uriInfo.isValid) {
            Toast.makeText(this, R.string.invalid_action, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // Each early branch finishes before setContentView, so the WebView and toolbar fields are
        // bound and used only on the final path below.
        if (!uriInfo.isWebUri) {
            startDefaultIntent(uriInfo.uri);
            finish();
            return;
        }

        if (haveDeviceCustomTabsSupport()) {
            startChromeTab(uriInfo.uri, color);
            finish();
            return;
        }

        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);

        setUpToolbar(color);

        loadWebPage(uriInfo.parsedStringUri);
    }

    private void startDefaultIntent(Uri uri) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        // Starting an intent that no activity resolves would throw ActivityNotFoundException, so
        // the resolver is queried first and a toast is shown instead.
        List list = getPackageManager().queryIntentActivities(intent, 0);
        if (list.size() > 0) {
            startActivity(intent);
        } else {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_LONG).show();
        }
    }

    private void setUpToolbar(int color) {
        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(color);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reports whether any installed app exposes a Custom Tabs service; any error while querying
     * counts as no support, which sends onCreate on to the embedded WebView.
     */
    private boolean haveDeviceCustomTabsSupport() {
        try {
            final Intent intent = new Intent(CUSTOM_TABS_SERVICE_ACTION);
            final PackageManager pm = getPackageManager();
            List<ResolveInfo> resInfo = pm.queryIntentServices(intent, 0);
            return resInfo.size() > 0;
        } catch (Throwable ignored) {
            return false;
        }
    }

    private void startChromeTab(@Nonnull Uri uri, int color) {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(ContextCompat.getColor(this, R.color.primary_color));
        builder.setShowTitle(false);
        builder.enableUrlBarHiding();
        builder.setToolbarColor(color);
        final CustomTabsIntent intent = builder.build();
        intent.launchUrl(this, uri);
    }

    private void loadWebPage(@Nonnull String uri) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportZoom(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl(uri);
    }

    @Override
    public void onBackPressed() {
        // Steps back through pages visited inside the WebView and closes the activity only once no
        // history is left.
        if (webView.canGoBack())
            webView.goBack();
        else
            super.onBackPressed();
    }

    /**
     * Classifies a URL string: after construction, isValid and isWebUri are both true for http or
     * https, only isValid is true for other schemes, and both are false otherwise, with uri and
     * parsedStringUri set only when valid.
     */
    private static class UriInfo {
        private String originalUri;
        private String parsedStringUri;
        private Uri uri;
        private boolean isWebUri;
        private boolean isValid;

        public UriInfo(String uri) {
            originalUri = uri;
            uri = uri.trim();

            // Web parsing is tried first so that scheme-less input such as "example.com" is
            // treated as http rather than rejected.
            if (!parseWebUri(uri)) { // Check if URI is a web resource
                if (!parseDefaultUri(uri)) { // Any other URI
                    setUriInvalid();
                }
            }
        }

        private boolean parseWebUri(String uri) {
            final Uri parsedUri;
            try {
                parsedUri = Uri.parse(uri);
            } catch (Throwable e) {
                return false;
            }

            if (parsedUri.getScheme() == null) // no scheme, try again with an http prefix
                return parseWebUri("http://" + uri);

            if ("http".equals(parsedUri.getScheme()) || "https".equals(parsedUri.getScheme())) {
                this.parsedStringUri = uri;
                this.uri = parsedUri;
                this.isWebUri = true;
                this.isValid = true;
                return true;
            }

            return false;
        }

        private boolean parseDefaultUri(String uri) {
            Uri uriParsed;
            try {
                uriParsed = Uri.parse(uri);
            } catch (Throwable e) {
                return false;
            }

            // Any non-null scheme is accepted, for example "tel:123" or "geo:0,0", and onCreate
            // passes it to startDefaultIntent.
            if (uriParsed.getScheme() != null) { // if uri has a scheme
                this.parsedStringUri = uri;
                this.uri = uriParsed;
                this.isWebUri = false;
                this.isValid = true;
                return true;
            }

            return false;
        }

        private void setUriInvalid() {
            this.isWebUri = false;
            this.isValid = false;
        }
    }

}
