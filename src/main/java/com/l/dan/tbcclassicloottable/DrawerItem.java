package com.l.dan.tbcclassicloottable;

/**
 * One entry of the navigation drawer: the id that ActivityMain.DrawerItemOnClick switches on, its
 * title and its icon's drawable resource.
 */
public class DrawerItem {
    private int id;
    private String title;
    private int icon;

    /**
     * Fields are set only here and read only through getters, so an entry cannot change after the
     * drawer list is built.
     */
    public DrawerItem(int id, String title, int icon) {
        this.id = id;
        this.title = title;
        this.icon = icon;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }
}
