/*
 * Fills the multiplication menu: level_selection binds these ten classes, in order, to the first
 * ten children of this layout's levels group, so reordering the list changes which button opens
 * which level.
 */
package com.dalbera.mathking;

/** The multiplication levels that the game holds, one button each. */
public class level_selection_multiplication extends level_selection {
    public level_selection_multiplication() {
        super(R.layout.level_selection_multiplication,
                multiplication_1.class,
                multiplication_2.class,
                multiplication_3.class,
                multiplication_4.class,
                multiplication_6.class,
                multiplication_7.class,
                multiplication_8.class,
                multiplication_9.class,
                multiplication_10.class,
                multiplication_11.class);
    }
}
