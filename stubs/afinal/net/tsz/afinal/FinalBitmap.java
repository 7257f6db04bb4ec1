/*
 * Stand-in for afinal's FinalBitmap (the afinal library is not served by any registry). Only
 * zlin.lane.LaneBase names the type; nothing in the app calls it.
 */
package net.tsz.afinal;

public class FinalBitmap {
}
