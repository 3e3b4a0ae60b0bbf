/*
 * Holds a list of Socket gems and one bonus string, both null until set.
 */
package com.l.dan.tbcclassicloottable.TbcClassicLootTableData;

import java.util.ArrayList;

public class Sockets {
    public ArrayList<Socket> gems;
    public String bonus;
}
