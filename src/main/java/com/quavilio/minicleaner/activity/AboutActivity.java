/*
 * Shows the About screen: a toolbar whose up arrow closes the screen, a version label, and two
 * link buttons. Each link click asks its AdFullControl constant to show a full-screen ad, passing
 * this activity as the listener, and then logs the click. The web page opens later, in
 * onAdShowResult, once that constant reports back.
 */
package com.quavilio.minicleaner.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.quavilio.minicleaner.Firebase;
import com.quavilio.minicleaner.R;
import com.quavilio.minicleaner.ad.AdFullControl;

public class AboutActivity extends AppCompatActivity implements AdFullControl.OnAdShowResultListener{


    @Override
    public void onAdShowResult(AdFullControl result, boolean isShowSuccess) {
        // isShowSuccess is ignored. The browser opens after a shown ad, and also after the
        // immediate false result a constant reports when its switch is off.
        switch (result) {
            case AboutActivityTermOfUseLink:
                Uri termsUri = Uri.parse(getString(R.string.terms_of_service_url));
                startActivity(new Intent(Intent.ACTION_VIEW, termsUri));
                break;
            case AboutActivityPrivacyPolicyLink:
                Uri privacyUri = Uri.parse(getString(R.string.privacy_policy_url));
                startActivity(new Intent(Intent.ACTION_VIEW, privacyUri));
                break;
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView versionTv = findViewById(R.id.version_tv);
        versionTv.setText(getString(R.string.version_template, "1.0.11"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();  // close this activity
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void onClickTermsOfService(View button) {
        // Passing this selects the OnAdShowResultListener overload, which stores the activity on
        // the enum constant. The link therefore opens only from onAdShowResult, not here.
        AdFullControl.AboutActivityTermOfUseLink.showFullAd(this);
        Firebase.getInstance(button.getContext()).logEvent("关于界面_点击_服务协议");
    }

    public void onClickPrivacyPolicy(View button) {
        AdFullControl.AboutActivityPrivacyPolicyLink.showFullAd(this);
        Firebase.getInstance(button.getContext()).logEvent("关于界面_点击_隐私政策");
    }

}
