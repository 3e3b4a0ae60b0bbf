/*
 * Shows an about screen built from the about preference XML and makes six of its entries open web
 * pages. onCreate inflates the preferences, strips the padding around the list, then looks up each
 * entry by key. Each entry that is found gets a click listener that passes a fixed URL and the
 * application context to MyApplication.OpenWebPage. Keys absent from the XML are skipped.
 */
package com.l.dan.tbcclassicloottable;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.ViewGroup;

public class ActivityAbout extends PreferenceActivity {

    /**
     * The suppression covers addPreferencesFromResource and findPreference, which are deprecated
     * on PreferenceActivity.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This must run before the findPreference calls below, since the entries only exist once
        // the XML has been loaded.
        addPreferencesFromResource(R.xml.about);
        // Remove the padding around the preference list
        ViewGroup root = (ViewGroup) getListView().getParent();
        root.setPadding(0, 0, 0, 0);

        Preference googleicons = findPreference("googleicons");
        // Because of this null check, a key that is renamed or removed in the XML leaves that
        // entry inert instead of throwing a NullPointerException.
        if (googleicons != null) {
            googleicons.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    String url = "https://material.io/icons/";
                    // The application context is passed instead of the activity, so the listener
                    // does not hand the activity itself to the helper.
                    MyApplication.OpenWebPage(url, getApplicationContext());
                    // Returning true marks the click as handled; the five other listeners follow
                    // the same pattern.
                    return true;
                }
            });
        }

        Preference androidrate = findPreference("androidrate");
        if (androidrate != null) {
            androidrate.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    String url = "https://github.com/Vorlonsoft/AndroidRate/";
                    MyApplication.OpenWebPage(url, getApplicationContext());
                    return true;
                }
            });
        }

        Preference iab = findPreference("iab");
        if (iab != null) {
            iab.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    String url = "https://github.com/anjlab/android-inapp-billing-v3/";
                    MyApplication.OpenWebPage(url, getApplicationContext());
                    return true;
                }
            });
        }

        Preference tickseekbar = findPreference("tickseekbar");
        if (tickseekbar != null) {
            tickseekbar.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    String url = "https://github.com/warkiz/TickSeekBar/";
                    MyApplication.OpenWebPage(url, getApplicationContext());
                    return true;
                }
            });
        }

        Preference gridviewheader = findPreference("gridviewheader");
        if (gridviewheader != null) {
            gridviewheader.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    String url = "https://github.com/liaohuqiu/android-GridViewWithHeaderAndFooter/";
                    MyApplication.OpenWebPage(url, getApplicationContext());
                    return true;
                }
            });
        }

        // This is the last entry. A new entry needs its key in the XML and a block like this one.
        Preference sqlitehelper = findPreference("sqlitehelper");
        if (sqlitehelper != null) {
            sqlitehelper.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    String url = "https://github.com/jgilfelt/android-sqlite-asset-helper/";
                    MyApplication.OpenWebPage(url, getApplicationContext());
                    return true;
                }
            });
        }
    }
}
