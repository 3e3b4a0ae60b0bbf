/*
 * Pairs a socket's colour string with an image string, both given to the constructor.
 */
package com.l.dan.tbcclassicloottable.TbcClassicLootTableData;

public class Socket {
    public String colour;
    public String image;

    public Socket(String colour, String image) {
        this.colour = colour;
        this.image = image;
    }
}
