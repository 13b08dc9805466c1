package com.welvelio.adsplugin.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;

import com.welvelio.adsplugin.ads.AdAppHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtils {
    public static boolean contains(String origin, String m) {
        // True when m occurs anywhere in origin, and false if either is null; an empty m counts as
        // found, since indexOf("") is 0.
        return origin != null && m != null && origin.indexOf(m) >= 0;
    }


    public static boolean isValidatedUrl(String url) {
        return !TextUtils.isEmpty(url) && url.toLowerCase().startsWith("http");
    }

    public static boolean isValidatedMarketUrl(String url) {
        // Passes only app details links in the market scheme, compared case-insensitively; the id
        // after "=" may be empty.
        return !TextUtils.isEmpty(url) && url.toLowerCase().startsWith("market://details?id=");
    }

    /**
     * Returns null for an empty link. Market and http links become an ACTION_VIEW intent on the
     * parsed Uri; any other text is read as a component spec, giving an explicit intent with no
     * action.
     */
    public static Intent parseIntent(Context context, String link) {
        if (TextUtils.isEmpty(link)) return null;
        Intent intent;
        // The market check comes first, but both checks build the same intent, so their order does
        // not change the result.
        if (isValidatedMarketUrl(link) || isValidatedUrl(link)) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        } else {
            ComponentName cn = createComponent(context, link);
            if (cn == null) return null;
            intent = new Intent();
            intent.setComponent(cn);
        }
        return intent;
    }

    /**
     * The spec is either a bare class name, resolved in the caller's own package, or
     * "package/class". Example: "com.example.app/.Main" gives package com.example.app and class
     * com.example.app.Main, while "Main" gives the caller's package plus ".Main". Returns null
     * only for a null or empty spec.
     */
    public static ComponentName createComponent(Context context, String spec) {
        ComponentName cn = null;
        if (TextUtils.isEmpty(spec) == false) {
            // split drops trailing empty pieces, so "pkg/" becomes one part and pkg is read as a
            // class name in the caller's package; parts beyond the second are ignored.
            String[] parts = spec.split("/");
            if (parts.length == 1) {
                String shortName = parts[0];
                String className = normalizeActivityName(context.getPackageName(), shortName);
                // The Context constructor takes the package from context, which matches the
                // package used to normalize the name.
                cn = new ComponentName(context, className);
            } else {
                String packageName = parts[0];
                String className = normalizeActivityName(packageName, parts[1]);
                // The context is not used here, so the component may name another app's package.
                cn = new ComponentName(packageName, className);
            }
        }

        return cn;
    }

    /**
     * A name that already starts with packageName is returned as is; this is a plain text prefix
     * test. With package "com.a", ".Main" and "Main" both become "com.a.Main". A name with a dot
     * elsewhere, such as "b.Main", is taken as fully qualified and left unchanged.
     */
    public static String normalizeActivityName(String packageName, String className) {
        if (className.startsWith(packageName) == false) {
            if (className.startsWith(".")) {
                className = packageName + className;
            } else if (className.contains(".") == false) {
                className = packageName + "." + className;
            }
        }
        return className;
    }

    /**
     * Divides by the screen density and rounds to the nearest int; with density 2.0, 3 px gives
     * 1.5, which rounds to 2.
     */
    public static int px2dp(int px) {
        final float scale = AdAppHelper.getContext().getResources().getDisplayMetrics().density;
        return Math.round(px / scale);
    }

    public static int dp2px(int dp) {
        // For DIP units, applyDimension multiplies dp by density; with density 2.625, 10 dp is
        // 26.25, which rounds to 26.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, AdAppHelper.getContext().getResources().getDisplayMetrics()));
    }

    /**
     * Returns the current date in UTC as an eight-digit yyyyMMdd string, or an empty string if
     * building it throws.
     */
    public static String getUTCDate() {
        try {
            Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.US);
            // Calendar months start at 0, so 1 is added; %02d pads month and day to two digits, so
            // a month index of 0 prints as "01".
            return String.format(Locale.US, "%04d%02d%02d", cal.get(Calendar.YEAR), (cal.get(Calendar.MONTH) + 1), cal.get(Calendar.DAY_OF_MONTH));
        } catch (Exception e) {
            return "";
        }

    }

    public static String getPSTDate() {
        try {
            // Uses a fixed offset eight hours behind UTC, so the day rolls over at 08:00 UTC all
            // year, with no daylight saving shift.
            Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT-8:00"), Locale.US);
            return String.format(Locale.US, "%04d%02d%02d", cal.get(Calendar.YEAR), (cal.get(Calendar.MONTH) + 1), cal.get(Calendar.DAY_OF_MONTH));
        } catch (Exception e) {
            return "";
        }

    }

    /**
     * 时间戳转 yyyy.MM.dd 格式
     */
    public static String getYYYYMMdd(long timeStamp) {
        // Uses the default locale and time zone; DateFormat.format accepts the boxed long as a
        // Number of epoch milliseconds.
        return new SimpleDateFormat("yyyy.MM.dd").format(timeStamp);
    }

    public static boolean isSameDay(long timeStamp) {
        // Both strings are yyyy.MM.dd in the default time zone, so this compares calendar days,
        // not a 24-hour window: a timestamp from 23:59 yesterday does not match at 00:01 today.
        String tempLaunchDay = TimeStamp2Date(timeStamp, null);
        String currLaunchDay = getYYYYMMdd(System.currentTimeMillis());
        if (tempLaunchDay.equals(currLaunchDay)) {
            return true;
        } else {
            return false;
        }
    }

    // long型时间戳 转 指定格式字符串
    public static String TimeStamp2Date(long timestamp, String formats) {
        // A null or empty pattern falls back to yyyy.MM.dd, the same form that getYYYYMMdd
        // produces.
        if (TextUtils.isEmpty(formats))
            formats = "yyyy.MM.dd";
        // An invalid pattern makes the SimpleDateFormat constructor throw
        // IllegalArgumentException, which is not caught here.
        return new SimpleDateFormat(formats, Locale.getDefault()).format(new Date(timestamp));
    }

    public static String getCountryName(String country) {
        // A JSON object keyed by upper-case two-letter country codes, with English names as
        // values; it is parsed again on every call.
        String countryList = "{\"AD\":\"Andorra\",\"AE\":\"United Arab Emirates\",\"AF\":\"Afghanistan\",\"AG\":\"Antigua\",\"AI\":\"Anguilla\",\"AL\":\"Albania\",\"AM\":\"Armenia\",\"AN\":\"Netherlands Antilles\",\"AO\":\"Angola\",\"AQ\":\"Antarctica\",\"AR\":\"Argentina\",\"AS\":\"American Samoa\",\"AT\":\"Austria\",\"AU\":\"Australia\",\"AW\":\"Aruba\",\"AX\":\"Aland Islands\",\"AZ\":\"Azerbaijan\",\"BA\":\"Bosnia and Herzegovina\",\"BB\":\"Barbados\",\"BD\":\"Bangladesh\",\"BE\":\"Belgium\",\"BF\":\"Burkina Faso\",\"BG\":\"Bulgaria\",\"BH\":\"Bahrain\",\"BI\":\"Burundi\",\"BJ\":\"Benin\",\"BL\":\"Saint Barthélemy\",\"BM\":\"Bermuda\",\"BN\":\"Brunei\",\"BO\":\"Bolivia\",\"BQ\":\"Bonaire, Sint Eustatius and Saba\",\"BR\":\"Brazil\",\"BS\":\"The Bahamas\",\"BT\":\"Bhutan\",\"BV\":\"Bouvet Island\",\"BW\":\"Botswana\",\"BY\":\"Belarus\",\"BZ\":\"Belize\",\"CA\":\"Canada\",\"CC\":\"Cocos (Keeling) Islands\",\"CD\":\"Democratic Republic of the Congo\",\"CF\":\"Central African Republic\",\"CG\":\"Republic of the Congo\",\"CH\":\"Switzerland\",\"CI\":\"Côte d'Ivoire\",\"CK\":\"Cook Islands\",\"CL\":\"Chile\",\"CM\":\"Cameroon\",\"CN\":\"China\",\"CO\":\"Colombia\",\"CR\":\"Costa Rica\",\"CV\":\"Cape Verde\",\"CW\":\"Curaçao\",\"CX\":\"Christmas Island\",\"CY\":\"Cyprus\",\"CZ\":\"Czech Republic\",\"DE\":\"Germany\",\"DJ\":\"Djibouti\",\"DK\":\"Denmark\",\"DM\":\"Dominica\",\"DO\":\"Dominican Republic\",\"DZ\":\"Algeria\",\"EC\":\"Ecuador\",\"EE\":\"Estonia\",\"EG\":\"Egypt\",\"EH\":\"Western Sahara\",\"ER\":\"Eritrea\",\"ES\":\"Spain\",\"ET\":\"Ethiopia\",\"FI\":\"Finland\",\"FJ\":\"Fiji\",\"FK\":\"Falkland Islands\",\"FM\":\"Federated States of Micronesia\",\"FO\":\"Faroe Islands\",\"FR\":\"France\",\"GA\":\"Gabon\",\"GB\":\"United Kingdom\",\"GD\":\"Grenada\",\"GE\":\"Georgia\",\"GF\":\"French Guiana\",\"GG\":\"Guernsey\",\"GH\":\"Ghana\",\"GI\":\"Gibraltar\",\"GL\":\"Greenland\",\"GM\":\"The Gambia\",\"GN\":\"Guinea\",\"GP\":\"Guadeloupe\",\"GQ\":\"Equatorial Guinea\",\"GR\":\"Greece\",\"GS\":\"South Georgia and the South Sandwich Islands\",\"GT\":\"Guatemala\",\"GU\":\"Guam\",\"GW\":\"Guinea-Bissau\",\"GY\":\"Guyana\",\"HK\":\"Hong Kong\",\"HM\":\"Heard Island and McDonald Islands\",\"HN\":\"Honduras\",\"HR\":\"Croatia\",\"HT\":\"Haiti\",\"HU\":\"Hungary\",\"ID\":\"Indonesia\",\"IE\":\"Ireland\",\"IL\":\"Israel\",\"IM\":\"Isle Of Man\",\"IN\":\"India\",\"IO\":\"British Indian Ocean Territory\",\"IQ\":\"Iraq\",\"IS\":\"Iceland\",\"IT\":\"Italy\",\"JE\":\"Jersey\",\"JM\":\"Jamaica\",\"JO\":\"Jordan\",\"JP\":\"Japan\",\"KE\":\"Kenya\",\"KG\":\"Kyrgyzstan\",\"KH\":\"Cambodia\",\"KI\":\"Kiribati\",\"KM\":\"Comoros\",\"KN\":\"Saint Kitts and Nevis\",\"KP\":\"North Korea\",\"KR\":\"South Korea\",\"KW\":\"Kuwait\",\"KY\":\"Cayman Islands\",\"KZ\":\"Kazakhstan\",\"LA\":\"Laos\",\"LB\":\"Lebanon\",\"LC\":\"St. Lucia\",\"LI\":\"Liechtenstein\",\"LK\":\"Sri Lanka\",\"LR\":\"Liberia\",\"LS\":\"Lesotho\",\"LT\":\"Lithuania\",\"LU\":\"Luxembourg\",\"LV\":\"Latvia\",\"LY\":\"Libya\",\"MA\":\"Morocco\",\"MC\":\"Monaco\",\"MD\":\"Moldova\",\"ME\":\"Montenegro\",\"MF\":\"Saint Martin\",\"MG\":\"Madagascar\",\"MH\":\"Marshall Islands\",\"MK\":\"Macedonia\",\"ML\":\"Mali\",\"MM\":\"Myanmar\",\"MN\":\"Mongolia\",\"MO\":\"Macau\",\"MP\":\"Northern Mariana Islands\",\"MQ\":\"Martinique\",\"MR\":\"Mauritania\",\"MS\":\"Montserrat\",\"MT\":\"Malta\",\"MU\":\"Mauritius\",\"MV\":\"Maldives\",\"MW\":\"Malawi\",\"MX\":\"Mexico\",\"MY\":\"Malaysia\",\"MZ\":\"Mozambique\",\"NA\":\"Namibia\",\"NC\":\"New Caledonia\",\"NE\":\"Niger\",\"NF\":\"Norfolk Island\",\"NG\":\"Nigeria\",\"NI\":\"Nicaragua\",\"NL\":\"Netherlands\",\"NO\":\"Norway\",\"NP\":\"Nepal\",\"NR\":\"Nauru\",\"NU\":\"Niue\",\"NZ\":\"New Zealand\",\"OM\":\"Oman\",\"PA\":\"Panama\",\"PE\":\"Peru\",\"PF\":\"French Polynesia\",\"PG\":\"Papua New Guinea\",\"PH\":\"Philippines\",\"PK\":\"Pakistan\",\"PL\":\"Poland\",\"PM\":\"Saint Pierre and Miquelon\",\"PN\":\"Pitcairn\",\"PR\":\"Puerto Rico\",\"PS\":\"Palestine\",\"PT\":\"Portugal\",\"PW\":\"Palau\",\"PY\":\"Paraguay\",\"QA\":\"Qatar\",\"RE\":\"Réunion\",\"RO\":\"Romania\",\"RS\":\"Serbia\",\"RU\":\"Russia\",\"RW\":\"Rwanda\",\"SA\":\"Saudi Arabia\",\"SB\":\"Solomon Islands\",\"SC\":\"Seychelles\",\"SE\":\"Sweden\",\"SG\":\"Singapore\",\"SH\":\"Saint Helena\",\"SI\":\"Slovenia\",\"SJ\":\"Svalbard and Jan Mayen\",\"SK\":\"Slovakia\",\"SL\":\"Sierra Leone\",\"SM\":\"San Marino\",\"SN\":\"Senegal\",\"SO\":\"Somalia\",\"SR\":\"Suriname\",\"SS\":\"South Sudan\",\"ST\":\"Sao Tome and Principe\",\"SV\":\"El Salvador\",\"SX\":\"Sint Maarten\",\"SZ\":\"Swaziland\",\"TC\":\"Turks and Caicos Islands\",\"TD\":\"Chad\",\"TF\":\"French Southern Territories\",\"TG\":\"Togo\",\"TH\":\"Thailand\",\"TJ\":\"Tajikistan\",\"TK\":\"Tokelau\",\"TL\":\"Timor-Leste\",\"TM\":\"Turkmenistan\",\"TN\":\"Tunisia\",\"TO\":\"Tonga\",\"TR\":\"Turkey\",\"TT\":\"Trinidad and Tobago\",\"TV\":\"Tuvalu\",\"TW\":\"Taiwan\",\"TZ\":\"Tanzania\",\"UA\":\"Ukraine\",\"UG\":\"Uganda\",\"UM\":\"United States Minor Outlying Islands\",\"US\":\"United States\",\"UY\":\"Uruguay\",\"UZ\":\"Uzbekistan\",\"VA\":\"Vatican City\",\"VC\":\"Saint Vincent and the Grenadines\",\"VE\":\"Venezuela\",\"VG\":\"British Virgin Islands\",\"VI\":\"US Virgin Islands\",\"VN\":\"Vietnam\",\"VU\":\"Vanuatu\",\"WF\":\"Wallis and Futuna\",\"WS\":\"Samoa\",\"XK\":\"Kosovo\",\"YE\":\"Yemen\",\"YT\":\"Mayotte\",\"ZA\":\"South Africa\",\"ZM\":\"Zambia\",\"ZW\":\"Zimbabwe\"}";
        String countryNameAll = "";
        try {
            JSONObject object = new JSONObject(countryList);
            // The lookup is case-sensitive, so "us" or an unknown code gives the empty default; a
            // parse failure also leaves the result empty.
            countryNameAll = object.optString(country, "");
        } catch (JSONException e) {
        }

        return countryNameAll;
    }


}
