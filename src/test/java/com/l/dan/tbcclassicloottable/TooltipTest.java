/*
 * Fills the gv_item_item layout through MyApplication.PopulateItemLayout for chosen items, then
 * checks the resulting texts, colours, visibility and child lines. A new ActivityMain is launched
 * before every test and serves as the inflater and context. tooltip picks an item by sub-category
 * id and position, passing hideSets and forcePortrait through. shown and lines read back a view's
 * visibility and the text of each child of a layout.
 */
package com.l.dan.tbcclassicloottable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.l.dan.tbcclassicloottable.TbcClassicLootTableData.Item;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The tooltip that MyApplication.PopulateItemLayout fills, for items of the sample data. */
@RunWith(RobolectricTestRunner.class)
public class TooltipTest {

    /**
     * Opaque ARGB colours compared with getCurrentTextColor.
     */
    private static final int GREEN = 0xFF1EFF00;
    private static final int WHITE = 0xFFFFFFFF;

    /**
     * Replaced before every test by start.
     */
    private ActivityMain main;

    @Before
    public void start() {
        main = Launch.main();
    }

    /** The tooltip of the index-th item of a sub-category, as the Item page lists them. */
    private View tooltip(int category3Id, int index, boolean hideSets, boolean forcePortrait) {
        // Picks by position from the sub-category's list, with 0 and no SearchData, so each
        // expectation depends on that list's order.
        Item item = DBCommands.getItems(category3Id, 0, null).get(index);
        // Inflated with no parent, so the view is never attached to the window.
        View view = main.getLayoutInflater().inflate(R.layout.gv_item_item, null);
        MyApplication.PopulateItemLayout(view, item, hideSets, forcePortrait, main);
        return view;
    }

    private static int shown(View view, int id) {
        return view.findViewById(id).getVisibility();
    }

    private static List<String> lines(View view, int layoutId) {
        LinearLayout layout = view.findViewById(layoutId);
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < layout.getChildCount(); i++)
            lines.add(((TextView) layout.getChildAt(i)).getText().toString());
        return lines;
    }

    @Test
    public void weaponShowsDamageSpeedDpsAndStatsWithPlusAndRange() {
        View gorehowl = tooltip(2, 0, false, false);

        assertEquals("Gorehowl", Launch.text(gorehowl, R.id.txtName));
        // The name colour is checked as a raw ARGB value.
        assertEquals(0xFFA335EE, ((TextView) gorehowl.findViewById(R.id.txtName)).getCurrentTextColor());
        assertNotNull(gorehowl.findViewById(R.id.imgItem).getBackground());
        assertEquals("345 - 518 Damage", Launch.text(gorehowl, R.id.txtDamage));
        assertEquals("Speed 3.60", Launch.text(gorehowl, R.id.txtSpeed));
        // The expected figure matches the mean of 345 and 518, which is 431.5, divided by the 3.60
        // speed: 119.86, shown to one decimal.
        assertEquals("(119.9 damage per second)", Launch.text(gorehowl, R.id.txtDps));
        // Stats carry a plus sign, and a damage bonus shows as a range after the plus.
        assertEquals(List.of("+49 Strength", "+43 Stamina", "+5 - 10 Fire Damage"), lines(gorehowl, R.id.layoutStat));
        assertEquals("Two-Hand", Launch.text(gorehowl, R.id.txtSlot));
        assertEquals("Axe", Launch.text(gorehowl, R.id.txtArmor));
        assertEquals("Durability 120 / 120", Launch.text(gorehowl, R.id.txtDurability));
        assertEquals("Requires Level 70", Launch.text(gorehowl, R.id.txtLevel));

        View crown = tooltip(2, 1, false, false);
        assertEquals(View.GONE, shown(crown, R.id.layoutWeapon));
        assertEquals(View.GONE, shown(crown, R.id.txtSpeed));
        // Armor comes first in the stat list and has no plus sign, unlike the stats after it.
        assertEquals(List.of("1227 Armor", "+21 Stamina", "+27 Intellect"), lines(crown, R.id.layoutStat));
        // Block is listed like armor, without a plus.
        assertEquals(List.of("4410 Armor", "107 Block", "+28 Stamina"), lines(tooltip(4, 0, false, false), R.id.layoutStat));
    }

    @Test
    public void socketsClassesAndSetShowWithTheirItemsAndBonuses() {
        View crown = tooltip(2, 1, false, false);

        LinearLayout sockets = crown.findViewById(R.id.layoutSocket);
        assertEquals(2, sockets.getChildCount());
        // Each socket row is a LinearLayout holding the socket icon at child 0 and its label at
        // child 1.
        assertEquals("Meta Socket", ((TextView) ((LinearLayout) sockets.getChildAt(0)).getChildAt(1)).getText().toString());
        assertEquals("Yellow Socket", ((TextView) ((LinearLayout) sockets.getChildAt(1)).getChildAt(1)).getText().toString());
        assertNotNull(((LinearLayout) sockets.getChildAt(0)).getChildAt(0).getBackground());
        assertEquals("Socket Bonus: +4 Intellect", Launch.text(crown, R.id.txtSocketBonus));
        assertEquals("Classes: Paladin", Launch.text(crown, R.id.txtClass));
        assertEquals(View.VISIBLE, shown(crown, R.id.layoutSet));
        // The set name is followed by a count out of five pieces, here zero.
        assertEquals("Justicar Raiment (0/5)", Launch.text(crown, R.id.txtSetName));
        // Set items are listed by name, and each set bonus starts with its piece count in
        // brackets.
        assertEquals(List.of("Justicar Crown", "Justicar Pauldrons"), lines(crown, R.id.layoutSetItem));
        assertEquals(List.of("(2) Set: Increases the amount healed by your Judgement of Light by 20.",
                "(4) Set: Reduces the cooldown of your Divine Favor ability by 15 sec."), lines(crown, R.id.layoutSetBonus));

        View gorehowl = tooltip(2, 0, false, false);
        // For an item without sockets, class limit or set, those sections are hidden entirely.
        assertEquals(View.GONE, shown(gorehowl, R.id.layoutSockets));
        assertEquals(View.GONE, shown(gorehowl, R.id.txtClass));
        assertEquals(View.GONE, shown(gorehowl, R.id.layoutSet));
    }

    @Test
    public void mountAndContainerHideSlotAndArmorOther() {
        View mount = tooltip(1, 0, false, false);
        assertEquals(View.GONE, shown(mount, R.id.txtSlot));
        assertEquals(View.GONE, shown(mount, R.id.txtArmor));
        assertEquals(View.GONE, shown(mount, R.id.txtDurability));
        // A mount shows its riding requirement, while slot, armor type and durability are hidden.
        assertEquals("Requires Riding (150)", Launch.text(mount, R.id.txtRequires));

        View bag = tooltip(10, 0, false, false);
        assertEquals(View.GONE, shown(bag, R.id.txtSlot));
        // The bag's slot count is its only stat line, and it shows neither a level nor another
        // requirement.
        assertEquals(List.of("16 Slot Bag"), lines(bag, R.id.layoutStat));
        assertEquals(View.GONE, shown(bag, R.id.txtLevel));
        assertEquals(View.GONE, shown(bag, R.id.txtRequires));
    }

    @Test
    public void bindUniqueAndDropChanceFollowTheirCodes() {
        View gorehowl = tooltip(2, 0, false, false);
        assertEquals("Binds when picked up", Launch.text(gorehowl, R.id.txtBind));
        assertEquals(View.GONE, shown(gorehowl, R.id.txtUnique));
        // The drop chance is shown to one decimal with a percent sign.
        assertEquals("Drop 14.2%", Launch.text(gorehowl, R.id.txtDropChance));

        View breastplate = tooltip(7, 0, false, false);
        assertEquals("Binds when equipped", Launch.text(breastplate, R.id.txtBind));
        // A chance too small to show is written as below 0.1 percent.
        assertEquals("Drop < 0.1%", Launch.text(breastplate, R.id.txtDropChance));

        View medallion = tooltip(8, 0, false, false);
        assertEquals("Binds when used", Launch.text(medallion, R.id.txtBind));
        assertEquals(View.VISIBLE, shown(medallion, R.id.txtUnique));
        // Items that are not drops show their source in place of a chance: quest, vendor,
        // profession or turn-in.
        assertEquals("Quest", Launch.text(medallion, R.id.txtDropChance));

        View bag = tooltip(10, 0, false, false);
        // The bag has no binding line at all.
        assertEquals(View.GONE, shown(bag, R.id.txtBind));
        assertEquals("Vendor", Launch.text(bag, R.id.txtDropChance));
        assertEquals("Profession", Launch.text(tooltip(9, 0, false, false), R.id.txtDropChance));
        assertEquals("Turn-In", Launch.text(tooltip(2, 1, false, false), R.id.txtDropChance));
    }

    @Test
    public void effectsTakeTheirTypeAndGemEffectsAreWhite() {
        View gorehowl = tooltip(2, 0, false, false);
        assertEquals(List.of("Equip: Improves critical strike rating by 24.",
                "Chance on hit: Sends a shockwave at the target, dealing 120 damage."), lines(gorehowl, R.id.layoutEffect));
        // Effect lines are green and start with their type.
        assertEquals(GREEN, ((TextView) ((LinearLayout) gorehowl.findViewById(R.id.layoutEffect)).getChildAt(0)).getCurrentTextColor());
        assertEquals(List.of("Use: Summons and dismisses a rideable Fiery Warhorse."), lines(tooltip(1, 0, false, false), R.id.layoutEffect));

        View ruby = tooltip(9, 0, false, false);
        assertEquals(List.of("+8 Strength"), lines(ruby, R.id.layoutEffect));
        // A gem's effect is its stat line, shown in white, and its socket match goes into the
        // flavour text.
        assertEquals(WHITE, ((TextView) ((LinearLayout) ruby.findViewById(R.id.layoutEffect)).getChildAt(0)).getCurrentTextColor());
        assertEquals(List.of("Matches a Red Socket."), lines(ruby, R.id.layoutFlavor));
    }

    @Test
    public void summaryHidesTheDetailsAndHideSetsHidesOnlyTheSet() {
        View noSets = tooltip(2, 1, true, false);
        // hideSets hides only the set section; the stats remain.
        assertEquals(View.GONE, shown(noSets, R.id.layoutSet));
        assertEquals(View.VISIBLE, shown(noSets, R.id.layoutStat));

        // forcePortrait set to true gives the short form: the name is kept and the details are
        // hidden.
        View summary = tooltip(7, 0, false, true);
        assertEquals("Krakken-Heart Breastplate", Launch.text(summary, R.id.txtName));
        for (int id : new int[] {R.id.layoutStat, R.id.layoutSockets, R.id.txtDurability, R.id.txtDropChance,
                R.id.layoutEffect, R.id.layoutSet, R.id.layoutWeapon})
            assertEquals(View.GONE, shown(summary, id));
        // The flavour layout is left with no children rather than hidden.
        assertEquals(0, ((LinearLayout) summary.findViewById(R.id.layoutFlavor)).getChildCount());
    }
}
