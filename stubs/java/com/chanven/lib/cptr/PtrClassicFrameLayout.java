// Stand-in for the cptr pull-to-refresh library (com.chanven.lib.cptr): the classic frame the
// layouts name; the code sets its own header and footer, so it is the plain PtrFrameLayout.
package com.chanven.lib.cptr;

import android.content.Context;
import android.util.AttributeSet;

public class PtrClassicFrameLayout extends PtrFrameLayout {

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
