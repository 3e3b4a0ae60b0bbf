/*
 * App-wide constants: in-app product id strings, preference keys each paired with a default value,
 * a request code, drawer item ids, grid column counts per orientation, dp width thresholds, and
 * integer codes for search order, search table, item bind, item effect and category type. It also
 * holds display strings for bind, stat, armor and slot values. Everything is static final, so each
 * value is fixed at compile time.
 */
package com.l.dan.tbcclassicloottable;

public class Constants
{
    /**
     * The three product ids are plain strings kept in one place so every use shares the same
     * spelling.
     */
    public static final String UNLOCK_CUSTOM_LISTS_PRODUCT_ID = "unlock_customlists";
    public static final String UNLOCK_FULL_VERSION_PRODUCT_ID = "unlock_full";
    public static final String REMOVE_ADS_PRODUCT_ID = "remove_ads";

    //PREFERENCES
    public final static String PREF_ITEM_SEEKBAR_VISIBILITY = "p_sb_v";
    /**
     * Each preference key is followed by its DEFAULT_ constant, which gives the value to use when
     * nothing has been stored under that key.
     */
    public static final int DEFAULT_ITEM_SEEKBAR_VISIBILITY = 2;

    public static final String PREF_ITEM_SEEKBAR_SEARCHLIMIT = "p_sb_sl";
    /**
     * Two separate limits with different defaults, 250 and 200, under different keys.
     */
    public static final int DEFAULT_ITEM_SEEKBAR_SEARCHLIMIT = 250;

    public static final String PREF_SEARCH_DATA_LIMIT = "sd_lim";
    public static final int DEFAULT_SEARCH_DATA_LIMIT = 200;

    public static final String PREF_CATEGORY_TYPE_ITEM = "p_ct_i";
    public static final String PREF_CATEGORY_TYPE_OTHER = "p_ct_o";

    public static final int DEFAULT_CATEGORY_TYPE = 0;

    public static final String PREF_LAST_SELECTED_CATEGORY2ID = "ls_c2";
    /**
     * Both last-selected category ids default to 1.
     */
    public static final int DEFAULT_LAST_SELECTED_CATEGORY2ID = 1;

    public static final String PREF_LAST_SELECTED_CATEGORY2_COLOUR = "ls_c2_col";
    /**
     * The same value as CATEGORY_DEFAULT_COLOUR; the category 3 colour default below uses it as
     * well.
     */
    public static final int DEFAULT_LAST_SELECTED_CATEGORY2_COLOUR = -12566464;

    public static final String PREF_LAST_SELECTED_CATEGORY3ID = "ls_c3";
    public static final int DEFAULT_LAST_SELECTED_CATEGORY3ID = 1;

    public static final String PREF_LAST_SELECTED_CATEGORY3_COLOUR = "ls_c3_col";
    public static final int DEFAULT_LAST_SELECTED_CATEGORY3_COLOUR = -12566464;

    public static final String PREF_SEARCH_DATA_NAMEFILTER = "sd_nfil";
    public static final String DEFAULT_SEARCH_DATA_NAMEFILTER = "";

    public static final String PREF_SEARCH_DATA_EFFECTFILTER = "sd_efil";
    public static final String DEFAULT_SEARCH_DATA_EFFECTFILTER = "";

    public static final String PREF_SEARCH_TABLE_MAIN = "cbmain_";
    public static final boolean DEFAULT_SEARCH_TABLE_MAIN = false;

    public static final String PREF_CUSTOM_ADD = "p_c_add";
    public static final String PREF_CUSTOM_ADD_CUSTOMID = "p_c_add_c";
    public static final String PREF_CUSTOM_ADD_ITEMID = "p_c_add_i";

    //CUSTOM ActivityMain LAUNCHES
    public final static int CUSTOM_ACTIVITY_REQUEST_CODE = 56;

    //DRAWER
    public final static int DRAWER_ITEM_ABOUT = 1;
    /**
     * The drawer ids run 1 to 10 with no repeats; a new drawer item needs an unused value.
     */
    public final static int DRAWER_ITEM_REMOVE_ADS = 2;
    public final static int DRAWER_ITEM_RATE_APP = 3;
    public final static int DRAWER_ITEM_SHARE = 4;
    public final static int DRAWER_ITEM_MORE = 5;
    public final static int DRAWER_ITEM_UNLOCK_CUSTOM_LISTS = 6;
    public final static int DRAWER_ITEM_MANAGE_CUSTOM_LISTS = 7;
    public final static int DRAWER_ITEM_CLEAR_FAVOURITES = 8;
    public final static int DRAWER_ITEM_SUGGESTIONS = 9;
    public final static int DRAWER_ITEM_UNLOCK_FULL_VERSION = 10;

    //CATEGORY COLOURS
    public final static int CATEGORY_DEFAULT_COLOUR = -12566464;

    //GRID VIEW COLUMNS
    public final static int GVITEM_COL_PORTRAIT = 1;
    /**
     * Each grid has a portrait and a landscape column count. Only the custom grid keeps 1 column
     * in both orientations.
     */
    public final static int GVITEM_COL_LANDSCAPE = 2;
    public final static int GVSEARCH_COL_PORTRAIT = 1;
    public final static int GVSEARCH_COL_LANDSCAPE = 2;
    public final static int GVCUSTOM_COL_PORTRAIT = 1;
    public final static int GVCUSTOM_COL_LANDSCAPE = 1;
    public final static int GVCATEGORY_COL_PORTRAIT = 2;
    public final static int GVCATEGORY_COL_LANDSCAPE = 4;
    public final static int GVCOLOUR_COL_PORTRAIT = 3;
    public final static int GVCOLOUR_COL_LANDSCAPE = 5;

    /**
     * Screen widths in dp: wider than DOUBLE_PANE_DP_THRESHOLD, two pages show side by side;
     * narrower than SMALL_WIDTH_DP_THRESHOLD in portrait, grids use their phone column counts.
     */
    public final static int DOUBLE_PANE_DP_THRESHOLD = 900;
    public final static int SMALL_WIDTH_DP_THRESHOLD = 600;

    //SEARCH
    public static final int SEARCH_ORDER_SLOT = 1;
    public static final int SEARCH_ORDER_ARMOR = 2;
    public static final int SEARCH_ORDER_QUALITY_ASC = 3;
    public static final int SEARCH_ORDER_QUALITY_DESC = 4;
    public static final int SEARCH_ORDER_BIND = 5;
    public static final int SEARCH_ORDER_NAME_ASC = 6;
    public static final int SEARCH_ORDER_NAME_DESC = 7;
    public static final int SEARCH_ORDER_LEVEL_ASC = 8;
    public static final int SEARCH_ORDER_LEVEL_DESC = 9;

    /**
     * Table codes run 1 to 14 with no repeats.
     */
    public static final int SEARCH_TABLE_SLOT = 1;
    public static final int SEARCH_TABLE_ARMOR = 2;
    public static final int SEARCH_TABLE_CLASS = 3;
    public static final int SEARCH_TABLE_STAT = 4;
    public static final int SEARCH_TABLE_EFFECT = 5;
    public static final int SEARCH_TABLE_QUALITY = 6;
    public static final int SEARCH_TABLE_BIND = 7;
    public static final int SEARCH_TABLE_SOCKETS = 8;
    public static final int SEARCH_TABLE_CATEGORY1_SOURCE = 9;
    public static final int SEARCH_TABLE_CATEGORY2_INSTANCE = 10;
    public static final int SEARCH_TABLE_CUSTOM = 11;
    public static final int SEARCH_TABLE_ORDERBY1 = 12;
    public static final int SEARCH_TABLE_ORDERBY2 = 13;
    public static final int SEARCH_TABLE_LEVEL = 14;

    //ITEM BIND
    public static final int ITEM_BIND_NONE = 1;
    /**
     * Bind codes run 1 to 4; equip, pickup and use each have a matching string below, but
     * ITEM_BIND_NONE has none.
     */
    public static final int ITEM_BIND_EQUIP = 2;
    public static final int ITEM_BIND_PICKUP = 3;
    public static final int ITEM_BIND_USE = 4;

    public static final String ITEM_BIND_EQUIP_STRING = "Binds when equipped";
    public static final String ITEM_BIND_PICKUP_STRING = "Binds when picked up";
    public static final String ITEM_BIND_USE_STRING = "Binds when used";

    //EFFECT
    public static final int ITEM_EFFECT_NOEFFECT = 0;
    /**
     * Effect codes start at 0 for no effect, unlike bind codes, which start at 1.
     */
    public static final int ITEM_EFFECT_CHANCEONHIT = 1;
    public static final int ITEM_EFFECT_EQUIP = 2;
    public static final int ITEM_EFFECT_USE = 3;
    public static final int ITEM_EFFECT_RANDOMBONUSES = 4;

    //STAT
    public static final String ITEM_STAT_ARMOR_NOPLUS = "Armor";
    public static final String ITEM_STAT_BLOCK_NOPLUS = "Block";
    public static final String ITEM_STAT_SLOTBAG_NOPLUS = "Slot Bag";

    //ARMOR
    public static final String ITEM_ARMOR_OTHER_STRING = "Other";

    //SLOT
    public static final String ITEM_SLOT_CONTAINER_HIDE = "Container";
    public static final String ITEM_SLOT_MOUNT_HIDE = "Mount";

    /**
     * Category type codes run 0 to 2, and DEFAULT_CATEGORY_TYPE, which is 0, equals
     * CATEGORY_TYPE_PRESET.
     */
    public static final int CATEGORY_TYPE_PRESET = 0;
    public static final int CATEGORY_TYPE_SEARCH = 1;
    public static final int CATEGORY_TYPE_CUSTOM = 2;

    /**
     * Favourites use custom id 0, the only custom id defined here.
     */
    public static final int CUSTOM_FAVOURITES_ID = 0;
}
