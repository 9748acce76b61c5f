// Stand-in for the PaySprint onboarding library (com.paysprint.onboardinglib, not served by any
// registry): an Activity that shows nothing and at once finishes with RESULT_OK and a result
// Intent carrying "status" (boolean), "response" (int) and "message" (String). It answers NOT
// onboarded (false, 400) unless a test has called answerOnboardedForTest(true) (true, 200).
package com.paysprint.onboardinglib.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class HostActivity extends Activity {

    private static volatile boolean answerOnboarded;

    /** Test hook, called by no app code: true makes later runs answer onboarded. */
    public static void answerOnboardedForTest(boolean onboarded) {
        answerOnboarded = onboarded;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean onboarded = answerOnboarded;
        String agentCode = getIntent() == null ? null : getIntent().getStringExtra("mCode");
        Intent result = new Intent();
        result.putExtra("status", onboarded);
        result.putExtra("response", onboarded ? 200 : 400);
        result.putExtra("message", onboarded
                ? "Merchant " + agentCode + " onboarded (stand-in)"
                : "Merchant " + agentCode + " not onboarded: onboarding service not available (stand-in)");
        setResult(RESULT_OK, result);
        finish();
    }
}
