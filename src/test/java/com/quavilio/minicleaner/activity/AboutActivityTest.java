/*
 * Opens AboutActivity under Robolectric, checks the version label, and clicks the Terms and
 * Privacy labels found by their text, expecting each click to start an ACTION_VIEW intent whose
 * data is the matching URL string resource.
 */
package com.quavilio.minicleaner.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavilio.minicleaner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    /** About shows the version; Terms and Privacy open the browser on the URL strings. */
    @Test
    public void showsVersionAndOpensTermsAndPrivacy() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("Version 1.0.11", ((TextView) activity.findViewById(R.id.version_tv)).getText().toString());

        // Searching from the content view covers every view the layout placed in the activity.
        View root = activity.findViewById(android.R.id.content);
        find(root, activity.getString(R.string.terms_of_service)).performClick();
        // getNextStartedActivity takes the intent off the queue, so the later read returns the
        // privacy intent.
        Intent terms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        assertEquals(activity.getString(R.string.terms_of_service_url), terms.getDataString());

        find(root, activity.getString(R.string.privacy_policy)).performClick();
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(activity.getString(R.string.privacy_policy_url), privacy.getDataString());
    }

    /**
     * Walks the tree depth first and returns the first TextView whose text equals the given
     * string, or null; a null makes the caller's performClick throw and fails the test.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
