/*
 * Robolectric tests of the ad banner and the consent flow on two levels, read through fields the
 * level activities expose: adView with its recorded request, and consentForm. Each test builds its
 * activity with setup(), which takes it through creation to resumed, then checks the state
 * straight away.
 */
package com.dalbera.mathking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void bannerIsRequestedAndShownUnlessBought() {
        multiplication_6 level = Robolectric.buildActivity(multiplication_6.class).setup().get();
        assertEquals(View.VISIBLE, level.adView.getVisibility());
        // With no purchase stored, the request lists exactly one test device id.
        assertEquals(Collections.singletonList("YOUR_TEST_DEVICE_ID"), level.adView.request.testDevices);

        // commit() writes synchronously, so the second activity reads BUY when it is created; the
        // first level was built before the write and is unaffected.
        RuntimeEnvironment.getApplication().getSharedPreferences("USER_PREF", Context.MODE_PRIVATE).edit()
                .putString("KEY_NAME", "BUY").commit();
        multiplication_6 bought = Robolectric.buildActivity(multiplication_6.class).setup().get();
        assertEquals(View.GONE, bought.adView.getVisibility());
        // A bought game never builds a request at all, besides hiding the view.
        assertNull(bought.adView.request);
    }

    @Test
    public void unknownConsentShowsTheFormAndRequestsPersonalizedAds() {
        sqr_9 level = Robolectric.buildActivity(sqr_9.class).setup().get();
        assertTrue(level.consentForm.shown);
        // With nothing stored, the first message logged under the Consent tag reports UNKNOWN.
        assertEquals("Status : UNKNOWN", ShadowLog.getLogsForTag("Consent").get(0).msg);
        // Unknown consent still sends the AdMob extras bundle, but without an npa key.
        assertNull(level.adView.request.networkExtras.get(AdMobAdapter.class).getString("npa"));
        assertEquals(View.VISIBLE, level.adView.getVisibility());
    }

    @Test
    public void nonPersonalizedConsentAsksForNonPersonalizedAds() {
        // Stored before the level is built, so its consent check sees NON_PERSONALIZED and no form
        // is created.
        ConsentInformation.getInstance(RuntimeEnvironment.getApplication()).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        sqr_9 level = Robolectric.buildActivity(sqr_9.class).setup().get();
        assertNull(level.consentForm);
        // npa "1" asks AdMob for non-personalized ads.
        assertEquals("1", level.adView.request.networkExtras.get(AdMobAdapter.class).getString("npa"));
    }
}
