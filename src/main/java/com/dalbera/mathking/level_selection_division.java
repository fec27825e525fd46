/*
 * Lists the nine division level classes in button order for level_selection, which binds the i-th
 * class to the i-th child of the layout's levels group.
 */
package com.dalbera.mathking;

/** The division levels that the game holds, one button each. */
public class level_selection_division extends level_selection {
    public level_selection_division() {
        super(R.layout.level_selection_division,
                division_1.class,
                division_2.class,
                division_4.class,
                division_5.class,
                division_7.class,
                division_8.class,
                division_9.class,
                division_10.class,
                division_11.class);
    }
}
