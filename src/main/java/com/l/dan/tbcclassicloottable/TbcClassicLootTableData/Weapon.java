/*
 * Weapon figures as floats; dps is stored in its own field, not computed here.
 */
package com.l.dan.tbcclassicloottable.TbcClassicLootTableData;

public class Weapon {
    public String damageType;
    public float speed;
    public float minDamage;
    public float maxDamage;
    public float dps;
}
