/*
 * Species selection list limited to species whose type name is exactly "Cold Saltwater".
 */
package com.lanvevel.android.fishfigure.fragments.selection.specie;

public class SpecieSelectionSaltColdFragment extends SpecieSelectionBaseFragment {
    private static final String NAME = "Cold Saltwater";
    @Override
    protected String getSpecieTypeName() { return NAME; }
}
