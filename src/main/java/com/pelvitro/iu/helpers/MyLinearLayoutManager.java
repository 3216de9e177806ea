/*
 * A LinearLayoutManager that, in both constructors, turns on recycling of its child views into the
 * view pool when the RecyclerView is detached from the window.
 */
package com.pelvitro.iu.helpers;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class MyLinearLayoutManager extends LinearLayoutManager {
    public MyLinearLayoutManager(Context context) {
        super(context);
        setRecycleChildrenOnDetach(true);
    }

    public MyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        setRecycleChildrenOnDetach(true);
    }
}
