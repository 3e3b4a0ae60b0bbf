/*
 * Holds a group's id, name, colour and Category list as public mutable fields.
 */
package com.l.dan.tbcclassicloottable.TbcClassicLootTableData;

import java.util.ArrayList;

public class CategoryGroup {
    /**
     * The -1 values and empty name and list are kept only when the no-argument constructor is
     * used.
     */
    public int id = -1;
    public String name = "";
    public int colour  = -1;
    public ArrayList<Category> categories = new ArrayList<>();

    public CategoryGroup() { }

    public CategoryGroup(int id, String name, int colour, ArrayList<Category> categories) {
        this.id = id;
        this.name = name;
        this.colour = colour;
        // The caller's list itself is kept, not a copy.
        this.categories = categories;
    }
}
