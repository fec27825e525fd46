package com.dalbera.mathking;

/** The sqr levels that the game holds, one button each. */
public class level_selection_sqr extends level_selection {
    public level_selection_sqr() {
        super(R.layout.level_selection_sqr,
                sqr_1.class,
                sqr_2.class,
                sqr_3.class,
                sqr_4.class,
                sqr_5.class,
                sqr_6.class,
                sqr_7.class,
                sqr_8.class,
                sqr_9.class,
                sqr_11.class);
    }
}
