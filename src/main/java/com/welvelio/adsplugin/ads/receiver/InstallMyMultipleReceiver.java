/*
 * Handles the install referrer broadcast in two stages. First it finds every receiver in this
 * app's own package that is registered for the referrer action and, skipping itself, creates each
 * one by reflection and passes it the same intent, so several receivers can share one broadcast.
 * Then it sorts the referrer into an install source, commits it as "install_source_campaign" in
 * the "ad_app_helper" preferences, reports it through AdAppHelper's Firebase wrapper, and has
 * AdAppHelper reload its config.
 */
package com.welvelio.adsplugin.ads.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.welvelio.adsplugin.ads.AdAppHelper;

import java.util.HashMap;
import java.util.List;

/**
 * Forwards the install referrer broadcast to the app's other install receivers.
 */
public class InstallMyMultipleReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Intent referrerIntent = new Intent("com.android.vending.INSTALL_REFERRER");
        // The query runs for any incoming action; the action check inside the loop is what stops
        // other intents from being forwarded.
        List<ResolveInfo> resolveInfos = context.getPackageManager().queryBroadcastReceivers(referrerIntent, 0);
        for (ResolveInfo resolveInfo : resolveInfos) {
            if (resolveInfo.activityInfo.packageName.equals(context.getPackageName())) {
                if ("com.android.vending.INSTALL_REFERRER".equals(action)) {
                    // Skipping this class's own name keeps it from instantiating itself and
                    // recursing without end.
                    if(!InstallMyMultipleReceiver.class.getName().equals(resolveInfo.activityInfo.name)){
                        try {
                            // A new instance is made for each broadcast through the no-argument
                            // constructor. Any failure is swallowed, such as a class that cannot
                            // load or an exception thrown inside the other receiver, so the
                            // remaining receivers and the source handling still run.
                            Class receiverClass = Class.forName(resolveInfo.activityInfo.name);
                            BroadcastReceiver receiver = (BroadcastReceiver) receiverClass.newInstance();
                            receiver.onReceive(context,intent);
                        } catch (Throwable e) {
                        }
                    }
                }
            }
        }

        if ("com.android.vending.INSTALL_REFERRER".equals(action)){
            String referrer = intent.getStringExtra("referrer");
            if(referrer != null && !referrer.isEmpty()){
                // Only an exact match takes this branch; any other text falls through to the
                // generic parsing below.
                if("utm_source=(not%20set)&utm_medium=(not%20set)".equals(referrer)){
                    context.getSharedPreferences("ad_app_helper", Context.MODE_PRIVATE).edit().putString("install_source_campaign", "Facebook").commit();
                    AdAppHelper.getInstance(context).getFireBase().logEvent("ADSDK_广告", "install_source", "source=facebook");
                    AdAppHelper.getInstance(context).getFireBase().setUserProperty("install_source","source=facebook");
                } else if (referrer.startsWith("http://a.com")){
                    context.getSharedPreferences("ad_app_helper", Context.MODE_PRIVATE).edit().putString("install_source_campaign", "recommend").commit();
                    AdAppHelper.getInstance(context).getFireBase().logEvent("ADSDK_广告", "install_source", "source=recommend");
                    AdAppHelper.getInstance(context).getFireBase().setUserProperty("install_source","source=recommend");
                }else{
                    // Splits the referrer on "&" and then on "=", keeping only pieces with exactly
                    // one "=" and non-empty sides. Example: "campaignid=42&x&a=b=c" gives
                    // {campaignid=42}, because "x" yields one part and "a=b=c" yields three. A
                    // later duplicate key overwrites an earlier one.
                    HashMap<String,String> params = new HashMap<>();
                    String[] strings = referrer.split("&");
                    if(strings != null && strings.length > 0){
                        for(int i = 0 ; i < strings.length ; i++){
                            String[] parts = strings[i].split("=");
                            if(parts != null && parts.length == 2){
                                String key = parts[0];
                                String value = parts[1];
                                if(!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)){
                                    params.put(key,value);
                                }
                            }
                        }
                    }

                    String campaignType = params.get("campaigntype");
                    String campaignId = params.get("campaignid");
                    // Without a campaignid nothing is stored or reported here, though the raw
                    // referrer is still logged below.
                    if(!TextUtils.isEmpty(campaignId)){
                        context.getSharedPreferences("ad_app_helper", Context.MODE_PRIVATE).edit().putString("install_source_campaign", campaignId).commit();
                        AdAppHelper.getInstance(context).getFireBase().logEvent("ADSDK_广告", "install_source", "source=adwords;campaignId=" + campaignId);
                        AdAppHelper.getInstance(context).getFireBase().setUserProperty("install_source","source=adwords;campaignId=" + campaignId);
                    }
                }

                AdAppHelper.getInstance(context).logEvent("install", "referrer", referrer);
            }else{
                // A missing or empty referrer extra is treated as an organic install.
                context.getSharedPreferences("ad_app_helper", Context.MODE_PRIVATE).edit().putString("install_source_campaign", "organic").commit();
                AdAppHelper.getInstance(context).getFireBase().logEvent("ADSDK_广告", "install_source", "source=organic");
                AdAppHelper.getInstance(context).getFireBase().setUserProperty("install_source","source=organic");
            }
            // Runs for every referrer broadcast, including the organic case, and only after the
            // source has been committed.
            AdAppHelper.getInstance(context).reloadConfig();
        }
    }
}
