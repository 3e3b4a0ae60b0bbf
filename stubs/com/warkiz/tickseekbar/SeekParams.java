// Part of a small working replacement for the TickSeekBar widget, which no registry here serves:
// what a change of the thumb reports.
package com.warkiz.tickseekbar;

public class SeekParams {
    /** The value that the thumb stands for, within the bar's range. */
    public int progress;
    /** The tick that the thumb stands on, counted from 0 at the start of the range. */
    public int thumbPosition;

    SeekParams(int progress, int thumbPosition) {
        this.progress = progress;
        this.thumbPosition = thumbPosition;
    }
}
