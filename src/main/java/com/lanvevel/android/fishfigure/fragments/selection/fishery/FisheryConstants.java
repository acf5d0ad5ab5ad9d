package com.lanvevel.android.fishfigure.fragments.selection.fishery;

final class FisheryConstants {
  /**
   * defaultChoice is a compile-time constant, so it is inlined here as 1 even though it is
   * declared below.
   */
  private static final int values[] = new int[]{
    FisheryConstants.defaultChoice
  };

  public static final int defaultChoice = 1;

  /**
   * Gets a copy of the available values.
   *
   * @return the values.
   */
  public static int[] getValues() {
    return values.clone();
  }

  protected FisheryConstants() {
  }
}
