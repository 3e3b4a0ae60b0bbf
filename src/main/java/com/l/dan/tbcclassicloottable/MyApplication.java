/*
 * Gathers static helpers used across the app: thin wrappers over the default shared preferences
 * store, intent launchers for web pages, the store listing and sharing, colour and column
 * calculations, and a binder that fills an item tooltip view from an Item record. The six
 * preference getters and setters all use the same default preferences file, and the search-table
 * and unlock checks build on them with composed keys. PopulateItemLayout looks up each child view
 * by id, skips any that the inflated layout lacks, and rebuilds its dynamic rows so that a reused
 * view shows only the current item. The class holds no fields.
 */
package com.l.dan.tbcclassicloottable;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.l.dan.tbcclassicloottable.TbcClassicLootTableData.Category;
import com.l.dan.tbcclassicloottable.TbcClassicLootTableData.IdName;
import com.l.dan.tbcclassicloottable.TbcClassicLootTableData.Item;
import com.l.dan.tbcclassicloottable.TbcClassicLootTableData.Socket;
import com.l.dan.tbcclassicloottable.TbcClassicLootTableData.Stat;

import java.text.DecimalFormat;

/**
 * Extends Application but overrides no lifecycle callbacks; every member is a static helper that
 * takes the Context or Resources it needs.
 */
public class MyApplication extends Application {
    public static void PutBooleanPref(String key, boolean value, Context context) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean(key, value);
        // apply() updates the in-memory copy at once, so a following getter sees the value, and it
        // writes to disk in the background without reporting a result; the int and string setters
        // below behave the same way.
        editor.apply();
    }

    public static boolean GetBooleanPref(String key, boolean defaultValue, Context context) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns defaultValue when the key was never stored; a key stored with another type makes
        // getBoolean throw ClassCastException, so each key must keep a single type.
        return sharedPref.getBoolean(key, defaultValue);
    }

    public static void PutIntPref(String key, int value, Context context) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static int GetIntPref(String key, int defaultValue, Context context) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPref.getInt(key, defaultValue);
    }

    public static void PutStringPref(String key, String value, Context context) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static String GetStringPref(String key, String defaultValue, Context context) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns defaultValue, which may be null, when the key is absent.
        return sharedPref.getString(key, defaultValue);
    }
    public static void OpenWebPage(String url, Context context) {
        // An empty url does nothing, and a null url throws on equals, so callers must pass a
        // non-null string.
        if(!url.equals("")) {
            Uri webpage = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
            // NEW_TASK lets this run from a non-Activity context such as the application context,
            // which Android otherwise rejects.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // resolveActivity returns null when no installed app handles the view intent, so the
            // toast stands in for what would otherwise be an ActivityNotFoundException.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            } else {
                Toast.makeText(context, context.getString(R.string.openWebPage_cant_find_app), Toast.LENGTH_SHORT).show();
            }
        }
    }
    //Open the store page of the app, falling back to the web page if no store app is installed
    public static void OpenRateApp(Context context) {
        // The market scheme targets an installed store app directly; urlWeb is the https form of
        // the same listing and is used only as the fallback.
        String url = "market://details?id=" + context.getPackageName();
        String urlWeb = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
        try {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        } catch (ActivityNotFoundException e) {
            // OpenWebPage does its own resolveActivity check, so a device with neither a store app
            // nor a browser gets the toast rather than a second exception.
            OpenWebPage(urlWeb, context);
        }
    }
    public static void OpenDeveloperPage(Context context) {
        try {
            // Follows the same pattern as OpenRateApp: try the market scheme first, and on
            // ActivityNotFoundException open the https address through OpenWebPage.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://collection/cluster?clp=igM4ChkKEzU1NDI2NjQ4NjI1NTQ5ODczNTEQCBgDEhkKE2NvbS5sLmRhbi5tZW1lc291bmQQARgDGAE%3D:S:ANO1ljKssT0&gsr=CjuKAzgKGQoTNTU0MjY2NDg2MjU1NDk4NzM1MRAIGAMSGQoTY29tLmwuZGFuLm1lbWVzb3VuZBABGAMYAQ%3D%3D:S:ANO1ljJhwZ0"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        catch (android.content.ActivityNotFoundException anfe) {
            OpenWebPage("https://play.google.com/store/apps/collection/cluster?clp=igM4ChkKEzU1NDI2NjQ4NjI1NTQ5ODczNTEQCBgDEhkKE2NvbS5sLmRhbi5tZW1lc291bmQQARgDGAE%3D:S:ANO1ljKssT0&gsr=CjuKAzgKGQoTNTU0MjY2NDg2MjU1NDk4NzM1MRAIGAMSGQoTY29tLmwuZGFuLm1lbWVzb3VuZBABGAMYAQ%3D%3D:S:ANO1ljJhwZ0", context);
        }
    }
    public static void ShareApp(Context context) {
        Intent i = new Intent();
        i.setAction(Intent.ACTION_SEND);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        i.putExtra(Intent.EXTRA_TEXT, "Check out " + context.getString(R.string.app_name) + " at https://play.google.com/store/apps/details?id=" + context.getPackageName());
        i.setType("text/plain");
        // startActivity is called directly here, so an ActivityNotFoundException reaches the
        // caller if no app accepts text/plain.
        context.startActivity(i);
    }
    //Pick black or white text depending on the perceived brightness of the background colour
        public static int getTextColorForBackgroundColor(int icolor) {
        // The shifts pick the red, green and blue bytes out of an ARGB int, and alpha is ignored.
        float red = (icolor >> 16) & 0xFF;
        float green = (icolor >> 8) & 0xFF;
        float blue = (icolor >> 0) & 0xFF;
        // The weighted sum estimates perceived brightness on a 0 to 255 scale. For example, grey
        // 0x808080 gives 128, which is not above 186, so the text is white; yellow 0xFFFF00 gives
        // 76.245 + 149.685 = 225.9, so the text is black.
        boolean colorIsLight = ((0.299 * red) + (0.587 * green) + (0.114 * blue)) > 186;

        if (colorIsLight)
            return Color.parseColor("#000000");
        return Color.parseColor("#FFFFFF");
    }
    /**
     * Every lookup is null-checked, so one method serves layouts that contain only some of these
     * ids. With forcePortrait set, only the name, image, bind, unique, slot, armor, class and
     * level lines are filled; every other section is hidden or left empty. hideSets affects the
     * set section only.
     */
    public static void PopulateItemLayout(View cv, Item itm, boolean hideSets, boolean forcePortrait, Context context) {
        TextView txtName = cv.findViewById(R.id.txtName);
        if (txtName != null) {
            txtName.setText(itm.name);
            txtName.setTextColor(itm.qualityColour);
        }
        ImageView imgItem = cv.findViewById(R.id.imgItem);
        if (imgItem != null) {
            // getIdentifier maps the drawable name stored on the item to a resource id at runtime;
            // an unknown name gives 0, which clears the background instead of failing.
            int resource = context.getResources().getIdentifier(itm.image , "drawable", context.getPackageName());
            imgItem.setBackgroundResource(resource);
        }
        TextView txtBind = cv.findViewById(R.id.txtBind);
        if (txtBind != null) {
            if (itm.bindID == Constants.ITEM_BIND_NONE) {
                txtBind.setVisibility(View.GONE);
            }
            else {
                txtBind.setVisibility(View.VISIBLE);
                if (itm.bindID == Constants.ITEM_BIND_EQUIP) {
                    txtBind.setText(Constants.ITEM_BIND_EQUIP_STRING);
                }
                else if (itm.bindID == Constants.ITEM_BIND_USE) {
                    txtBind.setText(Constants.ITEM_BIND_USE_STRING);
                }
                else {
                    txtBind.setText(Constants.ITEM_BIND_PICKUP_STRING);
                }
            }
        }
        TextView txtUnique = cv.findViewById(R.id.txtUnique);
        if (txtUnique != null) {
            if (itm.unique) {
                txtUnique.setVisibility(View.VISIBLE);
            }
            else {
                txtUnique.setVisibility(View.GONE);
            }
        }
        TextView txtSlot = cv.findViewById(R.id.txtSlot);
        if (txtSlot != null) {
            // These two slot marker values hide the slot line entirely.
            if (itm.slot.equals(Constants.ITEM_SLOT_MOUNT_HIDE) || itm.slot.equals(Constants.ITEM_SLOT_CONTAINER_HIDE)) {
                txtSlot.setVisibility(View.GONE);
            }
            else {
                txtSlot.setVisibility(View.VISIBLE);
                txtSlot.setText(itm.slot);
            }
        }
        TextView txtArmor = cv.findViewById(R.id.txtArmor);
        if (txtArmor != null) {
            if (itm.armor.equals(Constants.ITEM_ARMOR_OTHER_STRING)) {
                txtArmor.setVisibility(View.GONE);
            }
            else {
                txtArmor.setVisibility(View.VISIBLE);
                txtArmor.setText(itm.armor);
            }
        }
        View layoutWeapon = cv.findViewById(R.id.layoutWeapon);
        TextView txtSpeed = cv.findViewById(R.id.txtSpeed);
        if (layoutWeapon != null && txtSpeed != null) {
            // A null damageType hides both the damage row and the speed line.
            if (itm.weapon.damageType== null || forcePortrait) {
                layoutWeapon.setVisibility(View.GONE);
                txtSpeed.setVisibility(View.GONE);
            }
            else {
                layoutWeapon.setVisibility(View.VISIBLE);
                txtSpeed.setVisibility(View.VISIBLE);
                TextView txtDamage = cv.findViewById(R.id.txtDamage);
                if (txtDamage != null) {
                    // The pattern 0.# drops a trailing zero, so 41.0 prints as 41 and 41.5 prints
                    // as 41.5.
                    DecimalFormat df = new DecimalFormat("0.#");
                    txtDamage.setText(df.format(itm.weapon.minDamage) + " - " + df.format(itm.weapon.maxDamage) + " " + itm.weapon.damageType);
                }
                if (txtSpeed != null) {
                    // Speed gets two decimals and dps gets one. For example, speed 2.6 and dps
                    // 43.75 give "Speed 2.60" and "(43.8 damage per second)".
                    txtSpeed.setText("Speed " + String.format("%.02f", itm.weapon.speed));
                }
                TextView txtDps = cv.findViewById(R.id.txtDps);
                if (txtDps != null) {
                    txtDps.setText("(" + String.format("%.01f", itm.weapon.dps) + " damage per second)");
                }
            }
        }
        LinearLayout layoutStat = cv.findViewById(R.id.layoutStat);
        if (layoutStat != null) {
            if (forcePortrait) {
                layoutStat.setVisibility(View.GONE);
            }
            else {
                layoutStat.setVisibility(View.VISIBLE);
                // Rows are rebuilt on every call; without clearing, rebinding a reused view would
                // stack the previous item's stats above the new ones. The socket, effect, flavor
                // and set lists below follow the same rule.
                layoutStat.removeAllViews();
                for (Stat cr : itm.stats) {
                    TextView textView = new TextView(context);
                    StringBuilder stats = new StringBuilder();
                    // The three NOPLUS stat names are printed without a leading plus, and every
                    // other stat gets one.
                    if (cr.name.equals(Constants.ITEM_STAT_ARMOR_NOPLUS) || cr.name.equals(Constants.ITEM_STAT_BLOCK_NOPLUS) || cr.name.equals(Constants.ITEM_STAT_SLOTBAG_NOPLUS)) {
                    }
                    else {
                        stats.append("+");
                    }
                    stats.append(Integer.toString(cr.quantity));
                    // A positive secondaryQuantity turns the value into a range. For example,
                    // quantity 10, secondaryQuantity 15 and name X give "+10 - 15 X".
                    if (cr.secondaryQuantity > 0) {
                        stats.append(" - " + Integer.toString(cr.secondaryQuantity));
                    }
                    stats.append(" " + cr.name);
                    textView.setText(stats.toString());
                    layoutStat.addView(textView);
                    // The colour is set after the text appearance, so a colour in the ItemText
                    // style cannot override it.
                    textView.setTextAppearance(context, R.style.ItemText);
                    textView.setTextColor(context.getResources().getColor(R.color.colorItemWhiteText));
                }
            }
        }
        LinearLayout layoutSockets = cv.findViewById(R.id.layoutSockets);
        if (layoutSockets != null) {
            // A null bonus hides the whole sockets block, whatever gems are listed.
            if (itm.sockets.bonus == null || forcePortrait) {
                layoutSockets.setVisibility(View.GONE);
            }
            else {
                layoutSockets.setVisibility(View.VISIBLE);
                LinearLayout layoutSocket = cv.findViewById(R.id.layoutSocket);
                if (layoutSocket != null) {
                    layoutSocket.removeAllViews();
                    for (Socket cr : itm.sockets.gems) {
                        LinearLayout linearLayout = new LinearLayout(context);
                        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                        ImageView imgSocket = new ImageView(context);
                        // Each gem row is a horizontal pair: the socket icon, resolved by drawable
                        // name, then its colour label padded 20 px away from the icon.
                        int resource = context.getResources().getIdentifier(cr.image , "drawable", context.getPackageName());
                        imgSocket.setBackgroundResource(resource);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.gravity = Gravity.CENTER_VERTICAL;
                        imgSocket.setLayoutParams(params);
                        imgSocket.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        linearLayout.addView(imgSocket);
                        TextView textView = new TextView(context);
                        textView.setText(cr.colour + " Socket");
                        textView.setPadding(20, 0,0, 0);
                        linearLayout.addView(textView);
                        layoutSocket.addView(linearLayout);
                        textView.setTextAppearance(context, R.style.ItemText);
                        textView.setTextColor(context.getResources().getColor(R.color.colorItemGreyText));
                    }
                }
                TextView txtSocketBonus = cv.findViewById(R.id.txtSocketBonus);
                if (txtSocketBonus != null) {
                    txtSocketBonus.setText("Socket Bonus: " + itm.sockets.bonus);
                }

            }
        }
        TextView txtDurability = cv.findViewById(R.id.txtDurability);
        if (txtDurability != null) {
            if (itm.durability > 0 && !forcePortrait) {
                txtDurability.setVisibility(View.VISIBLE);
                // The maximum is printed on both sides, so 55 gives "Durability 55 / 55"; zero or
                // a negative value hides the line.
                txtDurability.setText("Durability " + Integer.toString(itm.durability) + " / " + Integer.toString(itm.durability));
            }
            else {
                txtDurability.setVisibility(View.GONE);
            }
        }
        TextView txtClass = cv.findViewById(R.id.txtClass);
        if (txtClass != null) {
            // Class names are joined with a comma and a space, and the firstLoop flag keeps a
            // separator off the front. For example, A and B give "Classes: A, B".
            if (itm.classes.size() > 0) {
                txtClass.setVisibility(View.VISIBLE);
                boolean firstLoop = true;
                StringBuilder classes = new StringBuilder();
                classes.append("Classes: ");
                for (String cls : itm.classes) {
                    if (!firstLoop) {
                        classes.append(", ");
                    }
                    else {
                        firstLoop = false;
                    }
                    classes.append(cls);
                }
                txtClass.setText(classes.toString());
            }
            else {
                txtClass.setVisibility(View.GONE);
            }
        }
        TextView txtLevel = cv.findViewById(R.id.txtLevel);
        if (txtLevel != null) {
            if (itm.level > 0) {
                txtLevel.setVisibility(View.VISIBLE);
                txtLevel.setText("Requires Level " + Integer.toString(itm.level));
            }
            else {
                txtLevel.setVisibility(View.GONE);
            }
        }
        TextView txtDropChance = cv.findViewById(R.id.txtDropChance);
        if (txtDropChance != null && !forcePortrait) {
            txtDropChance.setVisibility(View.VISIBLE);
            // Negative values are codes for a source other than a drop. The cast truncates toward
            // zero, so -10.5 is treated as -10. The code -15 and any unlisted negative value hide
            // the line.
            if (itm.dropChance < 0) {
                switch ((int) itm.dropChance) {
                    case -10: txtDropChance.setText("Quest"); break;
                    case -11: txtDropChance.setText("Vendor"); break;
                    case -12: txtDropChance.setText("Profession"); break;
                    case -13: txtDropChance.setText("Turn-In"); break;
                    case -14: txtDropChance.setText("Other"); break;
                    case -15: txtDropChance.setVisibility(View.GONE); break;
                    default: txtDropChance.setVisibility(View.GONE); break;
                }
            }
            else {
                // Any chance from 0 up to, but not including, 0.1 shows as "Drop < 0.1%". Larger
                // chances get one decimal, so 12.34 gives "Drop 12.3%".
                if (itm.dropChance < 0.1) {
                    txtDropChance.setText("Drop < 0.1%");
                }
                else {
                    txtDropChance.setText("Drop " + String.format("%.1f", itm.dropChance) + "%");
                }
            }
        }
        else if (txtDropChance != null) {
            txtDropChance.setVisibility(View.GONE);
        }
        TextView txtRequires = cv.findViewById(R.id.txtRequires);
        if (txtRequires != null) {
            // This uses the same comma join as the class line, with "Requires " as the prefix; the
            // line is hidden when the list is empty or forcePortrait is set.
            if (itm.requires.size() > 0 && !forcePortrait) {
                txtRequires.setVisibility(View.VISIBLE);
                boolean firstLoop = true;
                StringBuilder requires = new StringBuilder();
                requires.append("Requires ");
                for (String req : itm.requires) {
                    if (!firstLoop) {
                        requires.append(", ");
                    }
                    else {
                        firstLoop = false;
                    }
                    requires.append(req);
                }
                txtRequires.setText(requires.toString());
            }
            else {
                txtRequires.setVisibility(View.GONE);
            }
        }
        LinearLayout layoutEffect = cv.findViewById(R.id.layoutEffect);
        if (layoutEffect != null) {
            if (forcePortrait) {
                layoutEffect.setVisibility(View.GONE);
            }
            else {
                layoutEffect.setVisibility(View.VISIBLE);
                layoutEffect.removeAllViews();
                for (IdName ef : itm.effects) {
                    TextView textView = new TextView(context);
                    StringBuilder effects = new StringBuilder();
                    // The effect id chooses a prefix; the no-effect id and any unlisted id add
                    // nothing, which leaves just the name.
                    switch (ef.id) {
                        case Constants.ITEM_EFFECT_NOEFFECT: break;
                        case Constants.ITEM_EFFECT_CHANCEONHIT: effects.append("Chance on hit: "); break;
                        case Constants.ITEM_EFFECT_EQUIP: effects.append("Equip: "); break;
                        case Constants.ITEM_EFFECT_USE: effects.append("Use: "); break;
                    }
                    effects.append(ef.name);
                    textView.setText(effects.toString());
                    layoutEffect.addView(textView);
                    textView.setTextAppearance(context, R.style.ItemText);
                    // Effects on an item whose slot is exactly "Gem" are white, and all others are
                    // green.
                    if (itm.slot.equals("Gem")) {
                        textView.setTextColor(context.getResources().getColor(R.color.colorItemWhiteText));
                    }
                    else {
                        textView.setTextColor(context.getResources().getColor(R.color.colorItemGreenText));
                    }

                }
            }
        }
        LinearLayout layoutFlavor = cv.findViewById(R.id.layoutFlavor);
        if (layoutFlavor != null) {
            // The block is cleared before the forcePortrait check, so with forcePortrait set the
            // flavor block stays visible but empty.
            layoutFlavor.removeAllViews();
            if (!forcePortrait) {
                for (String fl : itm.flavorText) {
                    TextView textView = new TextView(context);
                    textView.setText(fl);
                    layoutFlavor.addView(textView);
                    textView.setTextAppearance(context, R.style.ItemText);
                    textView.setTextColor(context.getResources().getColor(R.color.colorItemYellowText));
                }
            }
        }
        LinearLayout layoutSet = cv.findViewById(R.id.layoutSet);
        if (layoutSet != null) {
            // The set block needs a non-null set name, with neither hideSets nor forcePortrait
            // set.
            if (itm.set.name == null || hideSets || forcePortrait) {
                layoutSet.setVisibility(View.GONE);
            }
            else {
                layoutSet.setVisibility(View.VISIBLE);
                TextView txtSetName = cv.findViewById(R.id.txtSetName);
                if (txtSetName != null) {
                    // The owned count is always written as 0, so a five-piece set reads "Name
                    // (0/5)".
                    txtSetName.setText(itm.set.name + " (0/" + Integer.toString(itm.set.itemCount) + ")");
                }
                LinearLayout layoutSetItem = cv.findViewById(R.id.layoutSetItem);
                if (layoutSetItem != null) {
                    layoutSetItem.removeAllViews();
                    for (String itmName : itm.set.itemNames) {
                        TextView textView = new TextView(context);
                        textView.setText(itmName);
                        layoutSetItem.addView(textView);
                        textView.setTextAppearance(context, R.style.ItemText);
                        textView.setTextColor(context.getResources().getColor(R.color.colorItemGreyText));
                    }
                }
                LinearLayout layoutSetBonus = cv.findViewById(R.id.layoutSetBonus);
                if (layoutSetBonus != null) {
                    layoutSetBonus.removeAllViews();
                    for (IdName setEffect : itm.set.bonuses) {
                        TextView textView = new TextView(context);
                        // Each bonus id is printed in brackets ahead of its text, so id 2 gives
                        // "(2) Set: " followed by the bonus name.
                        textView.setText("(" + setEffect.id + ") Set: " + setEffect.name);
                        layoutSetBonus.addView(textView);
                        textView.setTextAppearance(context, R.style.ItemText);
                        textView.setTextColor(context.getResources().getColor(R.color.colorItemGreyText));
                    }
                }
            }
        }
    }
    /**
     * Builds a styled label with subHeading on the first line, in the subheading size and border
     * colour, then heading on the next line, in the heading size and white text colour. An empty
     * subHeading returns the heading alone, and a null one throws on equals.
     */
    public static CharSequence getHeadingTextViewText(String heading, String subHeading, Resources res) {
        final int FIRST_TEXT_SIZE = res.getDimensionPixelSize(R.dimen.heading_text_size);
        final int SECOND_TEXT_SIZE = res.getDimensionPixelSize(R.dimen.subheading_text_size);

        Spannable firstText = new SpannableString(heading);
        // Both sizes come from dimension resources already converted to pixels, which is what
        // AbsoluteSizeSpan(int) expects; each span covers its whole string.
        firstText.setSpan(new AbsoluteSizeSpan(FIRST_TEXT_SIZE), 0, heading.length(), Spannable.SPAN_MARK_POINT);
        firstText.setSpan(new ForegroundColorSpan(res.getColor(R.color.colorItemWhiteText)), 0, heading.length(), Spannable.SPAN_MARK_POINT);
        CharSequence finalText;
        if (!subHeading.equals("")) {
            Spannable secondText = new SpannableString(subHeading);
            secondText.setSpan(new AbsoluteSizeSpan(SECOND_TEXT_SIZE), 0, subHeading.length(), Spannable.SPAN_MARK_POINT);
            secondText.setSpan(new ForegroundColorSpan(res.getColor(R.color.colorItemBorder)), 0, subHeading.length(), Spannable.SPAN_MARK_POINT);
            // TextUtils.concat keeps the spans of each piece, so both parts keep their own size
            // and colour.
            finalText = TextUtils.concat(secondText, "\n", firstText);
        }
        else {
            finalText = TextUtils.concat(firstText);
        }

        return finalText;
    }
    //Create the category shown under the custom heading
    public static Category getCustomCategory(Context context) {
        // Uses id 0 with the default category colour.
        return new Category(0, context.getResources().getString(R.string.custom_heading), Constants.CATEGORY_DEFAULT_COLOUR);
    }
    //Create the category shown under the search heading
    public static Category getSearchCategory(Context context) {
        // Uses id -1, which differs from the custom category's 0, and the same default colour.
        return new Category(-1, context.getResources().getString(R.string.search_heading), Constants.CATEGORY_DEFAULT_COLOUR);
    }
    public static boolean getSearchTableMainPref(int parentCardID, Context context) {
        // The key is the main-pref prefix followed by the card id, so parent 3 gives prefix + "3";
        // an unset key falls back to DEFAULT_SEARCH_TABLE_MAIN.
        String pref = Constants.PREF_SEARCH_TABLE_MAIN + Integer.toString(parentCardID);
        return MyApplication.GetBooleanPref(pref, Constants.DEFAULT_SEARCH_TABLE_MAIN, context);
    }
    public static void setSearchTableMainPref(int parentCardID, boolean value, Context context) {
        String pref = Constants.PREF_SEARCH_TABLE_MAIN + Integer.toString(parentCardID);
        MyApplication.PutBooleanPref(pref, value, context);
    }
    public static boolean getSearchTableTermPref(int parentCardID, int cardTermID, Context context) {
        // Term keys add an underscore and the term id, so parent 3 and term 7 give prefix + "3_7".
        // The underscore keeps them distinct from every main key, and they share the main default.
        String pref = Constants.PREF_SEARCH_TABLE_MAIN + Integer.toString(parentCardID) + "_" + Integer.toString(cardTermID);
        return MyApplication.GetBooleanPref(pref, Constants.DEFAULT_SEARCH_TABLE_MAIN, context);
    }
    public static void setSearchTableTermPref(int parentCardID, int cardTermID, boolean value, Context context) {
        String pref = Constants.PREF_SEARCH_TABLE_MAIN + Integer.toString(parentCardID) + "_" + Integer.toString(cardTermID);
        MyApplication.PutBooleanPref(pref, value, context);
    }
    //Determine how many columns to include in the RecyclerView layout based on the screen width and orientation
    public static int getRvColumns(Resources res, int phonePortraitColumns, int otherDeviceColumns) {
        boolean isPortrait = res.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        boolean smallWidth = !(res.getConfiguration().screenWidthDp >= Constants.SMALL_WIDTH_DP_THRESHOLD);
        // Returns phonePortraitColumns only when the device is in portrait and narrower than
        // SMALL_WIDTH_DP_THRESHOLD; landscape, or a width at or above the threshold, gets
        // otherDeviceColumns.
        if (!isPortrait || !smallWidth)
            return otherDeviceColumns;
        else
            return phonePortraitColumns;
    }
    //Determine whether Custom Lists are unlocked
    public static boolean isCustomListsUnlocked(Context context) {
        // The double negation reduces to either flag being true: the lists are unlocked if
        // unlock_customlists or unlock_full is stored as true, and both default to false.
        return !(!MyApplication.GetBooleanPref("unlock_customlists", false, context) && !MyApplication.GetBooleanPref("unlock_full", false, context));
    }




}
