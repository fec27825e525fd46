/*
 * Binds nine subtraction level classes, in this order, to the children of the subtraction layout's
 * levels group through level_selection; the group needs at least nine children.
 */
package com.dalbera.mathking;

/** The subtraction levels that the game holds, one button each. */
public class level_selection_subtraction extends level_selection {
    public level_selection_subtraction() {
        super(R.layout.level_selection_subtraction,
                subtraction_2.class,
                subtraction_4.class,
                subtraction_5.class,
                subtraction_6.class,
                subtraction_7.class,
                subtraction_8.class,
                subtraction_9.class,
                subtraction_11.class,
                subtraction_12.class);
    }
}
