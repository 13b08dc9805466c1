/*
 * Runs as an endless background loop that keeps two server payloads cached in SharedPreferences.
 * Each pass resolves a country code, from an IP lookup or else the device locale. It refreshes the
 * config JSON into "ourdefault_game_config" once the last saved fetch is more than an hour old,
 * unless a debug config file exists. It refreshes ad metrics into "ad_app_helper" under the same
 * hourly rule, but only after a configured Los Angeles hour. Timestamps advance only when a fetch
 * was saved, then AdAppHelper is told to reload, and an interrupt during the five-minute wait ends
 * the loop.
 */
package com.welvelio.adsplugin.ads.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.welvelio.adsplugin.ads.AdAppHelper;
import com.welvelio.adsplugin.ads.AdConfig;
import com.welvelio.adsplugin.ads.LocalTestConfig;
import com.welvelio.adsplugin.utils.CommonUtils;
import com.welvelio.adsplugin.utils.DeviceInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateThread implements Runnable {

    // Static so that a run can point them elsewhere before WorkerThread.start builds the thread.
    public static String DOMAIN_URL = "https://config.service.example/config?method=get_config&app_id=%s&new_user=%d&version_code=%d&version_name=%s&country_code=%s&lang_code=%s";
    /**
     * Filled with the same six arguments, in the same order, as DOMAIN_URL.
     */
    public static String METRICS_URL = "https://metrics.service.example/query?app_id=%s&new_user=%d&version_code=%d&version_name=%s&country_code=%s&lang_code=%s";
    /**
     * The JSON reply's "countryCode" field is what getCountryCodeByIp reads.
     */
    public static String COUNTRY_URL = "http://ip-api.com/json";
    public Context mContext;
    public long firstEnterTime = 0;
    /**
     * success means the body parsed as JSON, changed means at least one value differed from the
     * stored one, and saved means the preferences commit reported success; all start false.
     */
    public class UpdateResult{
        public boolean success;
        public boolean changed;
        public boolean saved;
    }

    /**
     * Returns a two-letter code, or null when the status is not 200, the body is not JSON, the
     * field is absent or not two characters long, or a network error occurs. On null the caller
     * falls back to the device locale.
     */
    private String getCountryCodeByIp(){
        HttpURLConnection connection = null;
        try {
            URL url = new URL(COUNTRY_URL);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(20000);
            if(connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                BufferedReader buffer = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                StringBuffer bs = new StringBuffer();
                String line = null;
                while ((line = buffer.readLine()) != null) {
                    bs.append(line);
                }
                try {
                    JSONObject jsonObject = new JSONObject(bs.toString());
                    String countryCode = jsonObject.getString("countryCode");
                    if(countryCode != null && countryCode.length() == 2){
                        return countryCode;
                    }
                }catch (Exception e){
                }
            }
        } catch (Exception e) {
        } finally {
            try {
                if (connection != null) {
                    connection.disconnect();
                }
            }catch (Exception e){
            }
        }

        return null;
    }

    /**
     * Copies every top-level value of a flat JSON object, as text, into "ourdefault_game_config"
     * under the same key. Keys missing from the response are left in place because nothing is
     * removed. source only labels the failure events.
     */
    private UpdateResult updateData(String domainUrl,String source){
        UpdateResult result = new UpdateResult();
        result.saved = false;
        result.changed = false;
        result.success = false;

        HttpURLConnection connection = null;
        try {

            URL url = new URL(domainUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(20000);
            // getInputStream is called before the status is read, and HttpURLConnection throws
            // from it for error statuses such as 404. Those responses land in the catch below and
            // are logged with the exception message.
            connection.connect();
            InputStream is = connection.getInputStream();
            int respCode = connection.getResponseCode();
            if(respCode == HttpURLConnection.HTTP_OK){
                BufferedReader buffer = new BufferedReader(new InputStreamReader(is));
                StringBuffer bs = new StringBuffer();
                String line = null;
                while((line = buffer.readLine()) != null){
                    bs.append(line);
                }
                try {
                    JSONObject jsonObject = new JSONObject(bs.toString());
                    Iterator<String> keys = jsonObject.keys();
                    int changed = 0;
                    SharedPreferences configPreferences = mContext.getSharedPreferences("ourdefault_game_config", Context.MODE_PRIVATE);
                    SharedPreferences.Editor configEditor = configPreferences.edit();
                    while (keys.hasNext()){
                        String key = keys.next();
                        String value = jsonObject.getString(key);
                        // A key that is not stored yet compares against "", so a new key whose
                        // value is "" does not count as a change. A stored "3" against a received
                        // "4" sets changed.
                        String origValue = configPreferences.getString(key,"");
                        if(!origValue.equals(value)){
                            result.changed = true;
                        }

                        if(LocalTestConfig.isInLocalTestConfig(mContext,key)){
                            LocalTestConfig.saveOrigConfig(mContext,key,value);
                        }
                        // This counts keys written, not keys that differ, so any non-empty object
                        // is committed. An empty {} commits nothing, saved stays false, and the
                        // caller retries on its next pass.
                        changed++;
                        configEditor.putString(key, value);
                    }

                    if(changed > 0) {
                        result.saved = configEditor.commit();
                    }

                    result.success = true;
                }catch (JSONException e){
                }
            }else{
                  AdAppHelper.getInstance(mContext).logEvent("ADSDK_配置", "更新失败_" + source,"错误码" +respCode);
            }
        } catch (Exception e) {
           AdAppHelper.getInstance(mContext).logEvent("ADSDK_配置", "更新失败_" + source,e.getMessage());
        } finally {
            if(connection != null){
                connection.disconnect();
            }
        }
        return result;
    }

    /**
     * When "ret" is 1, the whole body is stored verbatim under "ad_unit_metrics" in
     * "ad_app_helper". A missing "ret" throws JSONException, so nothing is saved. Only saved is
     * ever set on this result.
     */
    private UpdateResult updateMetrics(String domainUrl){
        UpdateResult result = new UpdateResult();
        result.saved = false;
        result.changed = false;
        result.success = false;

        HttpURLConnection connection = null;
        try {
            URL url = new URL(domainUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(20000);
            if(connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                BufferedReader buffer = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                StringBuffer bs = new StringBuffer();
                String line = null;
                while ((line = buffer.readLine()) != null) {
                    bs.append(line);
                }
                try {
                    JSONObject jsonObject = new JSONObject(bs.toString());
                    int ret = jsonObject.getInt("ret");
                    if(ret == 1){
                        SharedPreferences.Editor editor = mContext.getSharedPreferences("ad_app_helper", Context.MODE_PRIVATE).edit();
                        editor.putString("ad_unit_metrics", bs.toString());
                        editor.commit();
                        result.saved = true;
                    }
                }catch (JSONException e){
                }
            }
        } catch (Exception e) {
        } finally {
            if(connection != null){
                connection.disconnect();
            }
        }
        return result;
    }

    /**
     * While the "upload_new_user_type" flag is unset, sets the two install-date user properties
     * and then commits the flag, so later passes skip them. Exceptions are swallowed.
     */
    private void uploadNewUserType(String countryCode){
        try {
            SharedPreferences preferences = mContext.getSharedPreferences("ad_app_helper", Context.MODE_PRIVATE);
            boolean isUploaded = preferences.getBoolean("upload_new_user_type", false);
            if(!isUploaded){
                AdAppHelper.getInstance(mContext).getFireBase().setUserProperty("安装日期_UTC", CommonUtils.getUTCDate());
                AdAppHelper.getInstance(mContext).getFireBase().setUserProperty("安装日期_PST", CommonUtils.getPSTDate());
                preferences.edit().putBoolean("upload_new_user_type", true).commit();
                Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("America/Los_Angeles"), Locale.US);
                String date = String.format(Locale.US, "%04d-%02d-%02d", calendar.get(Calendar.YEAR), (calendar.get(Calendar.MONTH) + 1), calendar.get(Calendar.DAY_OF_MONTH));
                String campaign = preferences.getString("install_source_campaign", "");
                if(!TextUtils.isEmpty(campaign) || (this.firstEnterTime > 0 && (System.currentTimeMillis() - this.firstEnterTime) > 60000)) {

                    if(campaign.isEmpty()){
                        campaign = "organic";
                    }
                }
            }
        }catch (Exception e){

        }
    }

    public UpdateThread(Context context){
        mContext = context;
        firstEnterTime = System.currentTimeMillis();
    }
    public void run(){

        // Lowers this thread's OS scheduling priority, separately from the Java priority set by
        // WorkerThread.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

        // Kept across passes and looked up again only while empty, which also covers a locale that
        // reports no country.
        String countryCode = "";
        int appVersionCode = DeviceInfo.getVersionCode(mContext);
        String appVersion = DeviceInfo.getAppVersion(mContext);
        String languageCode = Locale.getDefault().getLanguage();

        while (true) {
            SharedPreferences preferences = mContext.getSharedPreferences("ad_app_helper", Context.MODE_PRIVATE);
            long lastUpdateTime = preferences.getLong("last_update_time", 0);
            long lastUpdateMetricTime = preferences.getLong("last_update_metric_time", 0);
            boolean isNewUser = preferences.getBoolean("is_newbie", false);
            boolean isNewUser10per = preferences.getBoolean("new_user_10_percent", false);

            long currentTime = System.currentTimeMillis();
            AdConfig config = AdAppHelper.getInstance(mContext).getConfig();

            if(TextUtils.isEmpty(countryCode)){
                countryCode = getCountryCodeByIp();
                if(countryCode == null){
                    countryCode = Locale.getDefault().getCountry();
                }
            }

            // abs also triggers when the clock has moved back more than an hour, which is
            // 3,600,000 ms. Because the timestamp is written only after a saved fetch, failed
            // fetches are retried on every pass.
            if (Math.abs(currentTime - lastUpdateTime) > 60 * 60 * 1000) {
                boolean isDebugConfigExists = false;
                try {
                    // A config_debug.xml file in a folder named after the package on external
                    // storage suppresses the remote fetch. An error while checking counts as
                    // absent.
                    String filePath = Environment.getExternalStorageDirectory() + "/" + mContext.getPackageName() + "/config_debug.xml";
                    File configXml = new File(filePath);
                    isDebugConfigExists = configXml.exists();
                }catch (Exception e){

                }

                if (!isDebugConfigExists) {
                    String packageName = mContext.getPackageName();
                    // With is_newbie true the query carries new_user=1, otherwise new_user=0.
                    String domainUrl = String.format(Locale.US,DOMAIN_URL, packageName, (isNewUser ? 1 : 0), appVersionCode, appVersion, countryCode, languageCode);
                    UpdateResult updateResult = updateData(domainUrl,"域名");
                    if (updateResult.saved) {
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putLong("last_update_time", currentTime);
                        editor.commit();
                        AdAppHelper.getInstance(mContext).logEvent("ADSDK_配置", "更新成功" , "域名");
                    }

                    // Runs after every attempt, so a failed fetch, where changed is false, still
                    // calls updateAdCountCtrl.
                    if(updateResult.changed){
                        AdAppHelper.getInstance(mContext).reloadConfig();
                    }else{
                        AdAppHelper.getInstance(mContext).updateAdCountCtrl();
                    }
                }
            }

            // Calendar.HOUR_OF_DAY is the hour of the day (0–23) in Los Angeles time, so 3 PM reads as 15.
            Calendar calendar =  Calendar.getInstance(TimeZone.getTimeZone("America/Los_Angeles"), Locale.US);
            // Needs both an hour since the last saved metrics and a Los Angeles hour at or past
            // ad_metrics_hour. With that set to 10, a pass at 09:59 skips and one at 10:00
            // fetches.
            if (Math.abs(currentTime - lastUpdateMetricTime) > 60 * 60 * 1000 && calendar.get(Calendar.HOUR_OF_DAY) >= config.ad_ctrl.ad_metrics_hour) {
                String packageName = mContext.getPackageName();
                String metricUrl = String.format(Locale.US, METRICS_URL, packageName, (isNewUser ? 1 : 0), appVersionCode, appVersion, countryCode, languageCode);
                UpdateResult updateResult = updateMetrics(metricUrl);
                if (updateResult.saved) {
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putLong("last_update_metric_time", currentTime);
                    editor.commit();
                    AdAppHelper.getInstance(mContext).reloadAdMetrics();
                }
            }

            uploadNewUserType(countryCode);

            // 60 sleeps of 5000 ms give a 300-second gap between passes.
            for(int i = 0 ; i < 60 ; i++){
                try {
                    Thread.sleep(1000*5);
                }catch (InterruptedException e){
                    // Returning ends the thread while WorkerThread.mThread stays non-null.
                    return;
                }
            }
        }
    }
}
