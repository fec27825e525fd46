package com.dalbera.mathking;

/** The sqr root levels that the game holds, one button each. */
public class level_selection_sqr_root extends level_selection {
    public level_selection_sqr_root() {
        super(R.layout.level_selection_sqr_root,
                sqr_root_1.class,
                sqr_root_4.class,
                sqr_root_5.class,
                sqr_root_6.class);
    }
}
