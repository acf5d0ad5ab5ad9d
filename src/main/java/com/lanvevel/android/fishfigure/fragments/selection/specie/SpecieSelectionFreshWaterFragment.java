/*
 * Species selection list limited to species whose type name is exactly "Freshwater".
 */
package com.lanvevel.android.fishfigure.fragments.selection.specie;

public class SpecieSelectionFreshWaterFragment extends SpecieSelectionBaseFragment {
    private static final String NAME = "Freshwater";
    @Override
    protected String getSpecieTypeName() { return NAME; }
}
