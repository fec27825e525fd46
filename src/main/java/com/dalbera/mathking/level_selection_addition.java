package com.dalbera.mathking;

/** The addition levels that the game holds, one button each. */
public class level_selection_addition extends level_selection {
    public level_selection_addition() {
        super(R.layout.level_selection_addition,
                addition_1.class,
                addition_2.class,
                addition_5.class,
                addition_6.class,
                addition_7.class,
                addition_9.class,
                addition_10.class,
                addition_12.class);
    }
}
