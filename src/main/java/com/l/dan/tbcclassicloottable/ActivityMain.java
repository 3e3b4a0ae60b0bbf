/*
 * Runs the app's main screen: a three-page ViewPager (main, other, item), a navigation drawer,
 * banner ads and in-app purchases. Navigation methods fill a page's fragment, found by page index
 * through the pager adapter's registry, then save the chosen category id, colour and tab type to
 * preferences before switching page. BillingProcessor callbacks copy purchase state into boolean
 * preferences. Those preferences decide whether ads show and which drawer entries appear, so the
 * drawer is rebuilt whenever they change. The layout must be set and SetupActivity must run before
 * any page or drawer method is used, because both look up views and the adapter.
 */
package com.l.dan.tbcclassicloottable;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.l.dan.tbcclassicloottable.TbcClassicLootTableData.Category;
import com.l.dan.tbcclassicloottable.TbcClassicLootTableData.Item;
import com.l.dan.tbcclassicloottable.TbcClassicLootTableData.ItemSource;
import com.l.dan.tbcclassicloottable.TbcClassicLootTableData.SearchData;
import com.vorlonsoft.android.rate.AppRate;

import java.util.ArrayList;

/**
 * Registered as its own billing handler, so purchase and initialisation callbacks arrive on this
 * instance; bp is created in onCreate and released in onDestroy.
 */
public class ActivityMain extends AppCompatActivity implements BillingProcessor.IBillingHandler {

    /**
     * Assigned by SetupDrawer; the menu button and back handling still null-check it.
     */
    private DrawerLayout layoutDrawer;

    private BillingProcessor bp;
    /**
     * Set to true only in onBillingInitialized; the three purchase launchers show a toast instead
     * of buying while it is false.
     */
    private boolean readyToPurchase = false;
    /**
     * Becomes null after RemoveAds, which is why every lifecycle method and ShowAds check it
     * first.
     */
    private AdView mAdView;

    /**
     * Built in SetupFragments; getRegisteredFragment on it is how this activity reaches page
     * fragments by index.
     */
    public SectionsPagerAdapter mSectionsPagerAdapter;
    /**
     * The {@link ViewPager} that will host the section contents.
     */
    public ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before SetupActivity, which calls findViewById for the pager and drawer.
        setContentView(R.layout.activity_main);

        SetupActivity();

        // Passing this as handler routes onBillingInitialized, onProductPurchased and
        // onBillingError back to this activity.
        bp = new BillingProcessor(this, getString(R.string.iap_id), this);
        bp.loadOwnedPurchasesFromGoogle();
        // Requests listing details for the same three product ids that purchase and
        // onBillingInitialized use; the returned values are not kept.
        bp.getPurchaseListingDetails("remove_ads");
        bp.getPurchaseListingDetails("unlock_customlists");
        bp.getPurchaseListingDetails("unlock_full");

        mAdView = findViewById(R.id.adView);
        // Ads start from the cached preference; onBillingInitialized later reconciles it with the
        // purchases the store reports and shows or removes ads again.
        if (!MyApplication.GetBooleanPref("remove_ads", false, getApplicationContext()))
            ShowAds();

        // Rate this app dialog
        AppRate.with(this)
                .setInstallDays((byte) 10)
                .setLaunchTimes((byte) 10)
                .setRemindInterval((byte) 2)
                .setThemeResId(R.style.RateTheme)
                .monitor();
        AppRate.showRateDialogIfMeetsConditions(this);
    }

    private void SetupActivity()
    {
        SetupFragments();
        SetupDrawer();
    }

    /**
     * Fills page 1 with the children of the given category and saves its id, colour and tab type
     * so the selection survives. onActivityResult later reads the saved tab type to decide whether
     * to refresh. Page switching is optional, so a refresh can happen in the background.
     */
    public void PopulateCategory3(Category category, int tabPosition, boolean gotoPopulatedFragment) {
        FragmentOther fragmentOther = (FragmentOther) mSectionsPagerAdapter.getRegisteredFragment(1);
        fragmentOther.PopulateRvCategory3(category, tabPosition);

        MyApplication.PutIntPref(Constants.PREF_LAST_SELECTED_CATEGORY2ID, category.id, getApplicationContext());
        MyApplication.PutIntPref(Constants.PREF_LAST_SELECTED_CATEGORY2_COLOUR, category.colour, getApplicationContext());
        MyApplication.PutIntPref(Constants.PREF_CATEGORY_TYPE_OTHER, tabPosition, getApplicationContext());

        if (gotoPopulatedFragment)
            GotoFragmentOther();
    }

    /**
     * Same pattern as PopulateCategory3 for page 2, but it always switches to that page;
     * searchData is passed straight to the fragment and is null for preset categories.
     */
    public void PopulateItems(Category category, int tabPosition, SearchData searchData) {
        FragmentItem fragmentItem = (FragmentItem) mSectionsPagerAdapter.getRegisteredFragment(2);
        fragmentItem.PopulateRvItem(category, tabPosition, searchData);

        MyApplication.PutIntPref(Constants.PREF_LAST_SELECTED_CATEGORY3ID, category.id, getApplicationContext());
        MyApplication.PutIntPref(Constants.PREF_LAST_SELECTED_CATEGORY3_COLOUR, category.colour, getApplicationContext());
        MyApplication.PutIntPref(Constants.PREF_CATEGORY_TYPE_ITEM, tabPosition, getApplicationContext());

        GotoFragmentItem();
    }

    /**
     * Builds an item dialog in which tapping the item area closes it. Below the item it adds one
     * line per item source in the form "c1 -> c2 -> c3", where the last two names are links that
     * open that category's page.
     */
    public void ShowItemOnClickDialog(final Item item) {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setCancelable(true);
        final View dialog = getLayoutInflater().inflate(R.layout.item_click_dialog, null);
        dialogBuilder.setView(dialog);
        final AlertDialog alertDialog = dialogBuilder.create();

        MyApplication.PopulateItemLayout(dialog, item, false, false, this);
        View v = dialog.findViewById(R.id.layoutItemDialog);
        if (v != null)
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });

        final LinearLayout layoutItemSource = dialog.findViewById(R.id.layoutItemSource);
        // Sources are read only when the database is valid; otherwise the dialog shows just the
        // item.
        if (layoutItemSource != null && DBCommands.isDatabaseValid(getApplicationContext())) {
            ArrayList<ItemSource> itemSources = DBCommands.getItemSources(item.id);
            for (final ItemSource itemSource: itemSources) {
                String c1Name = itemSource.category1Name;
                String c2Name = itemSource.category2Name;
                String c3Name = itemSource.category3Name;
                SpannableString spannableString = new SpannableString(c1Name + " -> " + c2Name + " -> " + c3Name);

                // Opens page 1 with the source's category 2 as a preset category, then closes the
                // dialog; nothing happens if the database has become invalid.
                ClickableSpan c2 = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (DBCommands.isDatabaseValid(getApplicationContext())) {
                            PopulateCategory3(DBCommands.getCategory2(itemSource.category2ID, Constants.CATEGORY_DEFAULT_COLOUR), Constants.CATEGORY_TYPE_PRESET, true);
                            alertDialog.dismiss();
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // Links are drawn in item-yellow without the default underline.
                        ds.setUnderlineText(false);
                        ds.setColor(getResources().getColor(R.color.colorItemYellowText));
                    }
                };
                // Opens page 2 with the source's category 3 items, with no search data, then
                // closes the dialog.
                ClickableSpan c3 = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (DBCommands.isDatabaseValid(getApplicationContext())) {
                            PopulateItems(DBCommands.getCategory3(itemSource.category3ID, Constants.CATEGORY_DEFAULT_COLOUR), Constants.CATEGORY_TYPE_PRESET, null);
                            alertDialog.dismiss();
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                        ds.setColor(getResources().getColor(R.color.colorItemYellowText));
                    }
                };

                // The " -> " separator is four characters, written here as 2 + 2 around the first
                // name. For c1 "Abc" and a 5-letter c2, c2Start = 2+3+2 = 7 (the length of "Abc ->
                // "), c2End = 12, and c3Start = 12+4 = 16.
                int c2Start = 2 + c1Name.length() + 2;
                int c2End = c2Start + c2Name.length();
                spannableString.setSpan(c2, c2Start, c2End, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                int c3Start = c2End + 2 + 2;
                int c3End = c3Start + c3Name.length();
                spannableString.setSpan(c3, c3Start, c3End, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                TextView textViewItem = new TextView(getApplicationContext());
                textViewItem.setTextAppearance(getApplicationContext(), R.style.ItemText);
                textViewItem.setTextColor(getApplicationContext().getResources().getColor(R.color.colorItemWhiteText));
                // A transparent highlight stops the tapped link from flashing a background colour.
                textViewItem.setHighlightColor(Color.TRANSPARENT);
                // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
                textViewItem.setMovementMethod(LinkMovementMethod.getInstance());
                textViewItem.setText(spannableString, TextView.BufferType.SPANNABLE);

                layoutItemSource.addView(textViewItem);
            }
        }

        alertDialog.show();
    }

    /**
     * If custom lists are unlocked, it stores an add flag and the item id in preferences, which is
     * how ActivityCustom and later PopulateCustomGridView learn the item. The result returns
     * through onActivityResult. Otherwise it starts the custom-lists purchase.
     */
    public void InsertItemCustomRecord(int itemID) {
        if (MyApplication.isCustomListsUnlocked(getApplicationContext())) {
            MyApplication.PutBooleanPref(Constants.PREF_CUSTOM_ADD, true, getApplicationContext());
            MyApplication.PutIntPref(Constants.PREF_CUSTOM_ADD_ITEMID, itemID, getApplicationContext());

            Intent intent = new Intent(ActivityMain.this, ActivityCustom.class);
            startActivityForResult(intent, Constants.CUSTOM_ACTIVITY_REQUEST_CODE);
        }
        else
            DrawerItemUnlockCustomLists();
    }

    /**
     * Page indices 0, 1 and 2 match the pages the adapter creates in getItem.
     */
    public void GotoFragmentMain() {
        mViewPager.setCurrentItem(0);
    }

    public void GotoFragmentOther() {
        mViewPager.setCurrentItem(1);
    }

    public void GotoFragmentItem() {
        mViewPager.setCurrentItem(2);
    }

    /**
     * Opens the same activity as InsertItemCustomRecord, but clears the add flag first so the two
     * paths can be told apart; if locked, it starts the purchase instead.
     */
    private void ManageCustomLists() {
        if (MyApplication.isCustomListsUnlocked(getApplicationContext())) {
            MyApplication.PutBooleanPref(Constants.PREF_CUSTOM_ADD, false, getApplicationContext());

            Intent intent = new Intent(ActivityMain.this, ActivityCustom.class);
            startActivityForResult(intent, Constants.CUSTOM_ACTIVITY_REQUEST_CODE);
        }
        else
            DrawerItemUnlockCustomLists();
    }

    /**
     * The default of -1 means no item id has ever been stored, so only a non-negative id refreshes
     * page 2's custom and item grids. Nothing happens if page 2 is not currently registered.
     */
    private void PopulateCustomGridView() {
        int itemID = MyApplication.GetIntPref(Constants.PREF_CUSTOM_ADD_ITEMID, -1, getApplicationContext());
        if (itemID > -1) {
            FragmentItem fragmentItem = (FragmentItem) mSectionsPagerAdapter.getRegisteredFragment(2);
            if (fragmentItem != null) {
                fragmentItem.PopulateGvCustom(itemID);
                fragmentItem.CustomListAddition_PopulateGvItem();
            }
        }
    }

    /**
     * Asks for confirmation. The positive button deletes every custom record under the favourites
     * list id, but only when the database is valid; cancel just dismisses.
     */
    private void ClearFavouritesDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.MainDialogTheme);
        dialogBuilder.setCancelable(true);
        dialogBuilder.setTitle(getString(R.string.clear_favourites));
        dialogBuilder.setMessage(R.string.clear_favourites_are_you_sure);
        dialogBuilder.setPositiveButton(getString(R.string.clear_favourites), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (DBCommands.isDatabaseValid(getApplicationContext())) {
                    DBCommands.DeleteAllItemCustomRecords(Constants.CUSTOM_FAVOURITES_ID);
                    Toast.makeText(getApplicationContext(), R.string.favourites_cleared_successfully_toast, Toast.LENGTH_LONG).show();
                }}
        });
        dialogBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        final AlertDialog alertDialog = dialogBuilder.create();
        // Button colours are set in onShow because getButton returns the buttons only once the
        // dialog has been created and shown.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                positiveButton.setTextColor(getResources().getColor(R.color.colorItemYellowText));

                Button negativeButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                negativeButton.setTextColor(getResources().getColor(R.color.colorItemYellowText));
            }
        });
        alertDialog.show();
    }

    /**
     * The adapter gets the application context so getPageWidth can read the screen width.
     */
    private void SetupFragments() {
        FragmentManager fragmentManager = getSupportFragmentManager();

        // Create the adapter that will return a fragment for each section
        mSectionsPagerAdapter = new SectionsPagerAdapter(fragmentManager, getApplicationContext());
        // Set up the ViewPager with the sections adapter.
        mViewPager = findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);
    }

    /**
     * One click handler for the toolbar buttons, chosen by view id. Search and custom lists both
     * reuse page 1 with a category object built by MyApplication, and each switches to that page.
     */
    public void ButtonClickEventHandler(View view) {
        switch (view.getId()) {
            case R.id.btnMenu: {
                if (layoutDrawer != null)
                    layoutDrawer.openDrawer(GravityCompat.START);
                break;
            }
            case R.id.btnSearch: {
                PopulateCategory3(MyApplication.getSearchCategory(this), Constants.CATEGORY_TYPE_SEARCH, true);
                break;
            }
            case R.id.btnCustomLists: {
                PopulateCategory3(MyApplication.getCustomCategory(this), Constants.CATEGORY_TYPE_CUSTOM, true);
                break;
            }
            case R.id.btnCustom: {
                ManageCustomLists();
                break;
            }
        }
    }

    /**
     * The billing library gets the result first, and only results it does not consume reach the
     * custom-lists handling. After ActivityCustom returns, page 1 is re-filled in place only when
     * it was last showing the custom tab type; the custom grid is then refreshed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!bp.handleActivityResult(requestCode, resultCode, data))
        {
            super.onActivityResult(requestCode, resultCode, data);

            if (requestCode == Constants.CUSTOM_ACTIVITY_REQUEST_CODE) {
                if (MyApplication.GetIntPref(Constants.PREF_CATEGORY_TYPE_OTHER, Constants.DEFAULT_CATEGORY_TYPE, getApplicationContext()) == Constants.CATEGORY_TYPE_CUSTOM)
                    PopulateCategory3(MyApplication.getCustomCategory(this), Constants.CATEGORY_TYPE_CUSTOM, false);
                PopulateCustomGridView();
            }
        }
    }

    @Override
    public void onResume() {
        // The banner is paused and resumed with the activity; once RemoveAds has nulled it, both
        // steps are skipped.
        super.onResume();
        if (mAdView != null)
            mAdView.resume();
    }

    @Override
    public void onPause() {
        if (mAdView != null)
            mAdView.pause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The ad view is destroyed and billing released before the framework tears the activity
        // down.
        if (mAdView != null)
            mAdView.destroy();
        if (bp != null)
            bp.release();
        super.onDestroy();
    }

    /**
     * The drawer closes first. Otherwise the back press steps back through pages. On wide screens
     * pages are half width, so two show at once: page 2 goes to 0 (showing 0 and 1) and page 1
     * exits. On narrow screens it goes 2 → 1 → 0, and back on page 0 exits.
     */
    @Override
    public void onBackPressed() {
        if (layoutDrawer != null && layoutDrawer.isDrawerOpen(GravityCompat.START))
            layoutDrawer.closeDrawer(GravityCompat.START);
        else {
            if (mViewPager.getCurrentItem() == 2) {
                if (getResources().getConfiguration().screenWidthDp > Constants.DOUBLE_PANE_DP_THRESHOLD)
                    mViewPager.setCurrentItem(0);
                else
                    mViewPager.setCurrentItem(1);
            }
            else if (mViewPager.getCurrentItem() == 1) {
                if (getResources().getConfiguration().screenWidthDp > Constants.DOUBLE_PANE_DP_THRESHOLD)
                    super.onBackPressed();
                else
                    mViewPager.setCurrentItem(0);
            }
            else
                super.onBackPressed();
        }
    }

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    @SuppressWarnings("deprecation")
    public static class SectionsPagerAdapter extends FragmentPagerAdapter {

        /**
         * Maps page position to the live fragment and is kept in step by instantiateItem and
         * destroyItem; get returns null for a page that is not currently instantiated.
         */
        private SparseArray<Fragment> registeredFragments = new SparseArray<>();
        private Context mContext;

        public SectionsPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            mContext = context;
        }

        /**
         * Each call creates a new fragment, with its section number given 1-based; any position of
         * 2 or more yields FragmentItem.
         */
        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            if (position == 0)
                return FragmentMain.newInstance(position + 1);
            else if (position == 1)
                return FragmentOther.newInstance(position + 1);
            else
                return FragmentItem.newInstance(position + 1);
        }

        /**
         * Above the width threshold each page takes half the pager, so two adjacent pages are
         * visible side by side.
         */
        @Override
        public float getPageWidth(int position) {
            if (mContext.getResources().getConfiguration().screenWidthDp > Constants.DOUBLE_PANE_DP_THRESHOLD)
                return 0.5f;
            return 1.0f;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Registering here rather than in getItem also captures fragments that
            // FragmentPagerAdapter restores from the FragmentManager, where getItem is not called.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            registeredFragments.put(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            registeredFragments.remove(position);
            super.destroyItem(container, position, object);
        }

        public Fragment getRegisteredFragment(int position) {
            return registeredFragments.get(position);
        }

        @Override
        public int getCount() {
            // Show 3 total pages.
            return 3;
        }

        /**
         * Returns null for any position outside 0–2.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "Main";
                case 1:
                    return "Other";
                case 2:
                    return "Item";
            }
            return null;
        }
    }

    /**
     * Each known product id sets its preference and rebuilds the drawer, which hides the entries
     * it unlocks; remove_ads and unlock_full also remove the banner. Unknown ids are ignored.
     */
    @Override
    public void onProductPurchased(@NonNull String productID, @Nullable TransactionDetails details) {
        if (productID.equals("remove_ads")) {
            MyApplication.PutBooleanPref("remove_ads", true, getApplicationContext());
            RemoveAds();

            SetupDrawer();
            Toast.makeText(getApplicationContext(), R.string.ads_removed_toast, Toast.LENGTH_LONG).show();
        }
        else if (productID.equals("unlock_customlists")) {
            MyApplication.PutBooleanPref("unlock_customlists", true, getApplicationContext());

            SetupDrawer();
            Toast.makeText(getApplicationContext(), R.string.custom_lists_unlocked_toast, Toast.LENGTH_LONG).show();
        }
        else if (productID.equals("unlock_full")) {
            MyApplication.PutBooleanPref("unlock_full", true, getApplicationContext());
            RemoveAds();

            SetupDrawer();
            Toast.makeText(getApplicationContext(), R.string.custom_lists_unlocked_toast, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    public void onBillingError(int errorCode, @Nullable Throwable error) {

    }

    /**
     * Reconciles each of the three preferences with the purchases the store reports. An owned
     * product sets its flag true; a flag that was true but is no longer owned is reset to false.
     * For example, if remove_ads is cached true but not owned, the flag becomes false, the drawer
     * is rebuilt and ShowAds runs. Ads are removed if either remove_ads or unlock_full is owned.
     */
    @Override
    public void onBillingInitialized() {
        readyToPurchase = true;
        boolean changed = false;
        boolean changeRemoveAds = false;

        if (bp.isPurchased("remove_ads")) {
            MyApplication.PutBooleanPref("remove_ads", true, getApplicationContext());
            changed = true;
            changeRemoveAds = true;
        }
        else if (MyApplication.GetBooleanPref("remove_ads", false, getApplicationContext())) {
            MyApplication.PutBooleanPref("remove_ads", false, getApplicationContext());
            changed = true;
        }
        if (bp.isPurchased("unlock_customlists")) {
            MyApplication.PutBooleanPref("unlock_customlists", true, getApplicationContext());
            changed = true;
        }
        else if (MyApplication.GetBooleanPref("unlock_customlists", false, getApplicationContext())) {
            MyApplication.PutBooleanPref("unlock_customlists", false, getApplicationContext());
            changed = true;
        }
        if (bp.isPurchased("unlock_full")) {
            MyApplication.PutBooleanPref("unlock_full", true, getApplicationContext());
            changed = true;
            changeRemoveAds = true;
        }
        else if (MyApplication.GetBooleanPref("unlock_full", false, getApplicationContext())) {
            MyApplication.PutBooleanPref("unlock_full", false, getApplicationContext());
            changed = true;
        }

        if (changed)
            SetupDrawer();
        if (changeRemoveAds)
            RemoveAds();
        else
            ShowAds();
    }

    /**
     * Does nothing once RemoveAds has nulled the view. Otherwise it initialises the Mobile Ads SDK
     * with the id passed here, makes the banner visible and loads a fresh request.
     */
    public void ShowAds() {
        if (mAdView != null) {
            MobileAds.initialize(this,"YOUR_ADMOB_APP_ID");
            mAdView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
    }

    /**
     * Hides, destroys and drops the banner; later ShowAds calls then do nothing for the rest of
     * this activity's life.
     */
    public void RemoveAds() {
        if (mAdView != null) {
            mAdView.setVisibility(View.GONE);
            mAdView.destroy();
            mAdView = null;
        }
    }

    /**
     * bp.purchase opens the store flow. Its result comes back through onActivityResult, is handled
     * by handleActivityResult, and ends in onProductPurchased.
     */
    private void DrawerItemRemoveAds() {
        if (readyToPurchase) {
            bp.purchase(this, "remove_ads");
        }
        else
            Toast.makeText(getApplicationContext(), R.string.inapp_billing_not_available, Toast.LENGTH_SHORT).show();
    }

    private void DrawerItemUnlockCustomLists() {
        if (readyToPurchase) {
            bp.purchase(this, "unlock_customlists");
        }
        else
            Toast.makeText(getApplicationContext(), R.string.inapp_billing_not_available, Toast.LENGTH_SHORT).show();
    }

    private void DrawerItemUnlockFullVersion() {
        if (readyToPurchase) {
            bp.purchase(this, "unlock_full");
        }
        else
            Toast.makeText(getApplicationContext(), R.string.inapp_billing_not_available, Toast.LENGTH_SHORT).show();
    }

    /**
     * Rebuilds the whole drawer list from the purchase preferences on each call. The unlock entry
     * becomes "manage" once custom lists or full is owned. Remove ads shows only while neither
     * remove_ads nor full is owned, and unlock full only while none of the three is owned. For
     * example, with only remove_ads owned the list has seven entries: About, Unlock custom lists,
     * Rate, Share, More, Suggestions and Clear favourites. Icons are looked up by name, and
     * getIdentifier returns 0 if a name is not found.
     */
    private void SetupDrawer() {
        layoutDrawer = findViewById(R.id.layoutDrawer);

        Resources resources = getResources();
        String packageName = getPackageName();

        final ArrayList<DrawerItem> items =  new ArrayList<DrawerItem>();
        items.add(new DrawerItem(Constants.DRAWER_ITEM_ABOUT, getString(R.string.about), resources.getIdentifier("ic_info_white_48dp", "drawable", packageName)));
        if (!MyApplication.GetBooleanPref("unlock_customlists", false, getApplicationContext()) && !MyApplication.GetBooleanPref("unlock_full", false, getApplicationContext()))
            items.add(new DrawerItem(Constants.DRAWER_ITEM_UNLOCK_CUSTOM_LISTS, getString(R.string.unlock_custom_lists), resources.getIdentifier("ic_playlist_add_white_48dp", "drawable", packageName)));
        else
            items.add(new DrawerItem(Constants.DRAWER_ITEM_MANAGE_CUSTOM_LISTS, getString(R.string.manage_playlists), resources.getIdentifier("ic_playlist_add_white_48dp", "drawable", packageName)));
        if (!MyApplication.GetBooleanPref("remove_ads", false, getApplicationContext()) && !MyApplication.GetBooleanPref("unlock_full", false, getApplicationContext()))
            items.add(new DrawerItem(Constants.DRAWER_ITEM_REMOVE_ADS, getString(R.string.remove_ads), resources.getIdentifier("ic_block_white_48dp", "drawable", packageName)));
        if (!MyApplication.GetBooleanPref("unlock_full", false, getApplicationContext()) && !MyApplication.GetBooleanPref("unlock_customlists", false, getApplicationContext()) && !MyApplication.GetBooleanPref("remove_ads", false, getApplicationContext()))
            items.add(new DrawerItem(Constants.DRAWER_ITEM_UNLOCK_FULL_VERSION, getString(R.string.unlock_full_version), resources.getIdentifier("baseline_lock_open_white_48", "drawable", packageName)));
        items.add(new DrawerItem(Constants.DRAWER_ITEM_RATE_APP, getString(R.string.rate_this_app), resources.getIdentifier("ic_rate_review_white_48dp", "drawable", packageName)));
        items.add(new DrawerItem(Constants.DRAWER_ITEM_SHARE, "Share", resources.getIdentifier("ic_share_white_48dp", "drawable", packageName)));
        items.add(new DrawerItem(Constants.DRAWER_ITEM_MORE, getString(R.string.more_solutions), resources.getIdentifier("ic_more_white_48dp", "drawable", packageName)));
        items.add(new DrawerItem(Constants.DRAWER_ITEM_SUGGESTIONS, getString(R.string.suggestions), resources.getIdentifier("ic_send_white_48dp", "drawable", packageName)));
        items.add(new DrawerItem(Constants.DRAWER_ITEM_CLEAR_FAVOURITES, getString(R.string.clear_favourites), resources.getIdentifier("ic_star_white_48dp", "drawable", packageName)));

        ListView listViewDrawer = findViewById(R.id.listViewDrawer);
        // The row id (the DrawerItem id from getItemId) is used instead of the position, because
        // which entries exist, and so their positions, depends on purchase state.
        listViewDrawer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                DrawerItemOnClick((int)l);
            }
        });
        listViewDrawer.setAdapter(new DrawerItemAdapter(items));
    }

    /**
     * Declared as an inner, non-static class so it can use the activity's getSystemService and
     * getApplicationContext.
     */
    private class DrawerItemAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private ArrayList<DrawerItem> drawerItems = new ArrayList<DrawerItem>();

        public DrawerItemAdapter(ArrayList<DrawerItem> results) {
            // Replaces the initial empty list with the caller's list, so the adapter and
            // SetupDrawer share one list.
            drawerItems = results;
            mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        public int getCount() {
            return drawerItems.size();
        }
        public Object getItem(int position) {
            return drawerItems.get(position);
        }
        public long getItemId(int position) {
            return drawerItems.get(position).getId();
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            DrawerItem item = drawerItems.get(position);

            // Recycled rows are reused and only new ones are inflated; every row is re-filled, so
            // recycled icon and title are overwritten.
            if (convertView == null)
                convertView = mInflater.inflate(R.layout.lv_item_drawer, null);

            ImageView imgIcon = convertView.findViewById(R.id.imgIcon);
            if (imgIcon != null) {
                imgIcon.setImageResource(item.getIcon());
                imgIcon.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorDrawerIcon));
            }
            TextView txtTitle = convertView.findViewById(R.id.txtTitle);
            if (txtTitle != null)
                txtTitle.setText(item.getTitle());

            return convertView;
        }
    }

    /**
     * Dispatches on DrawerItem ids, and the drawer closes after every click, including unknown
     * ids. layoutDrawer is assigned in SetupDrawer before the click listener is installed.
     */
    private void DrawerItemOnClick(int id) {
        switch(id) {
            case Constants.DRAWER_ITEM_ABOUT: {
                Intent intent = new Intent(ActivityMain.this, ActivityAbout.class);
                startActivity(intent);
                break;
            }
            case Constants.DRAWER_ITEM_REMOVE_ADS: {
                DrawerItemRemoveAds();
                break;
            }
            case Constants.DRAWER_ITEM_RATE_APP: {
                MyApplication.OpenRateApp(getApplicationContext());
                break;
            }
            case Constants.DRAWER_ITEM_SHARE: {
                MyApplication.ShareApp(getApplicationContext());
                break;
            }
            case Constants.DRAWER_ITEM_MORE: {
                MyApplication.OpenDeveloperPage(getApplicationContext());
                break;
            }
            case Constants.DRAWER_ITEM_UNLOCK_CUSTOM_LISTS:
                DrawerItemUnlockCustomLists();
                break;
            case Constants.DRAWER_ITEM_MANAGE_CUSTOM_LISTS: {
                ManageCustomLists();
                break;
            }
            case Constants.DRAWER_ITEM_CLEAR_FAVOURITES: {
                ClearFavouritesDialog();
                break;
            }
            case Constants.DRAWER_ITEM_SUGGESTIONS: {
                MyApplication.OpenWebPage(getString(R.string.suggestion_survey_link), getApplicationContext());
                break;
            }
            case Constants.DRAWER_ITEM_UNLOCK_FULL_VERSION: {
                DrawerItemUnlockFullVersion();
                break;
            }
        }

        layoutDrawer.closeDrawer(GravityCompat.START);
    }

    /**
     * On a finger-down outside the focused EditText's visible rectangle, it clears focus and hides
     * the soft keyboard. The touch is still passed on to normal dispatch, so the tapped view also
     * receives it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (view instanceof EditText) {
                Rect outRect = new Rect();
                view.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int)event.getRawX(), (int)event.getRawY())) {
                    view.clearFocus();

                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent( event );
    }
}
