package com.l.dan.tbcclassicloottable.TbcClassicLootTableData;

public class Category {
    /**
     * Defaults of -1 and empty name mark a category built with the no-argument constructor, which
     * is what a query that matches nothing returns.
     */
    public int id = -1;
    public String name = "";
    public int colour = -1;

    /**
     * Leaves the -1 and empty defaults in place, so an id of -1 marks a query that found no row.
     */
    public Category() { }

    public Category(int id, String name, int colour) {
        this.id = id;
        this.name = name;
        this.colour = colour;
    }
}
