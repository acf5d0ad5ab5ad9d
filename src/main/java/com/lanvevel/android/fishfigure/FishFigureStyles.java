package com.lanvevel.android.fishfigure;

/**
 * The styleable attribute arrays the custom views read, declared in res/values/attrs.xml. The
 * views read each array by the R.styleable index of each attribute.
 */
public final class FishFigureStyles {

    // Styleables.
    //================================================================================

    /**
     * 0 entry text, 1 entry text appearance, 2 title text, 3 title text appearance, 4 chevron
     * shown.
     */
    public static final int[] EntryView = R.styleable.EntryView;

    /**
     * 0 title text, 1 title text appearance.
     */
    public static final int[] EntryViewWithCheckBox = R.styleable.EntryViewWithCheckBox;

    /**
     * 0 input type, 1 entry text, 2 entry text appearance, 3 entry hint, 4 title text, 5 title
     * text appearance, 6 units text, 7 units text appearance, 8 units shown.
     */
    public static final int[] EntryViewWithFreeText = R.styleable.EntryViewWithFreeText;

    /**
     * 0 entry text, 1 title text.
     */
    public static final int[] EntryViewWithHeader = R.styleable.EntryViewWithHeader;

    /**
     * 0 entry text appearance, 1 entry hint, 2 title text, 3 title text appearance.
     */
    public static final int[] EntryViewWithHeaderAndFreeText = R.styleable.EntryViewWithHeaderAndFreeText;

    /**
     * 0 image, 1 text.
     */
    public static final int[] ImageAboveTextTabView = R.styleable.ImageAboveTextTabView;
}
