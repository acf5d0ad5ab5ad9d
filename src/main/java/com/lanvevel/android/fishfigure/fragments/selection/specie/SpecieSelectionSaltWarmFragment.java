/*
 * Species selection list limited to species whose type name is exactly "Warm Saltwater".
 */
package com.lanvevel.android.fishfigure.fragments.selection.specie;

public class SpecieSelectionSaltWarmFragment extends SpecieSelectionBaseFragment {
    private static final String NAME = "Warm Saltwater";
    @Override
    protected String getSpecieTypeName() { return NAME; }
}
