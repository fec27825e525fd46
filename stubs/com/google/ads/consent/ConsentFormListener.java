package com.google.ads.consent;

/** Stand-in for the consent SDK's form callback. */
public abstract class ConsentFormListener {
    /** The form has loaded. */
    public abstract void onConsentFormLoaded();

    /** The form was closed with the given status. */
    public abstract void onConsentFormClosed(ConsentStatus consentStatus);

    public abstract void onConsentFormError(String errorDescription);
}
