package com.google.ads.consent;

import android.content.Context;

import java.net.URL;

/**
 * Stand-in for the consent SDK's form (the ad service is not rebuilt): loading reports loaded, and
 * showing it reports it closed with the stored status.
 */
public final class ConsentForm {
    private final Builder builder;
    public boolean shown;

    private ConsentForm(Builder builder) {
        this.builder = builder;
    }

    /** Loads the form. */
    public void load() {
        builder.listener.onConsentFormLoaded();
    }

    /** Shows the form. */
    public void show() {
        shown = true;
        builder.listener.onConsentFormClosed(ConsentInformation.getInstance(builder.context).getConsentStatus());
    }

    public static final class Builder {
        private final Context context;
        public ConsentFormListener listener;
        public boolean personalizedAdsOption;
        public boolean nonPersonalizedAdsOption;

        public Builder(Context context, URL privacyUrl) {
            this.context = context;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
