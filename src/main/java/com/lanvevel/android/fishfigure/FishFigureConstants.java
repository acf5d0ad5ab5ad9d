/*
 * Empty final class that holds application constants but declares no members.
 */
package com.lanvevel.android.fishfigure;

public final class FishFigureConstants {

}
