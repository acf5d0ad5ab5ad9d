package com.lanvevel.android.fishfigure.activities.fishfeed;

/**
 * The actions FishFeedHandler runs: a request and the response that completes it, for a refresh
 * and for a load-more. The values start at 1; a message carries the value less one.
 */
final class FishFeedAction {

  static final int REFRESH = 1;
  static final int REFRESH_DONE = 2;
  static final int LOAD_MORE = 3;
  static final int LOAD_MORE_DONE = 4;

  private FishFeedAction() {
  }
}
