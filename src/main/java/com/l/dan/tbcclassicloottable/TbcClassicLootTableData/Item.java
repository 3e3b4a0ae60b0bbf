/*
 * Holds one item's properties, with nested Stat, IdName, Weapon, Set and Sockets objects. It has
 * no constructor, so every field starts at zero, false or null.
 */
package com.l.dan.tbcclassicloottable.TbcClassicLootTableData;

import java.util.ArrayList;

public class Item {
    public int id;
    public String name;
    public int bindID;
    public boolean unique;
    public String image;
    public String slot;
    public int qualityColour;
    public String quality;
    public int durability;
    public int level;
    public float dropChance;
    public String armor;
    public ArrayList<String> requires;
    public ArrayList<Stat> stats;
    public ArrayList<IdName> effects;
    public Weapon weapon;
    public ArrayList<String> flavorText;
    public ArrayList<String> classes;
    /**
     * This is this package's own Set class, not java.util.Set.
     */
    public Set set;
    public Sockets sockets;
}
