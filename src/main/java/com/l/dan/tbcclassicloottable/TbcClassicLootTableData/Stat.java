/*
 * Holds a stat name with two integer amounts, quantity and secondaryQuantity, all set by the one
 * constructor.
 */
package com.l.dan.tbcclassicloottable.TbcClassicLootTableData;

public class Stat {
    public int quantity;
    public int secondaryQuantity;
    public String name;

    public Stat(int quantity, int secondaryQuantity, String name) {
        this.quantity = quantity;
        this.secondaryQuantity = secondaryQuantity;
        this.name = name;
    }
}
