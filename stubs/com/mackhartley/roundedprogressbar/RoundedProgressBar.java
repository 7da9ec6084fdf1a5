// Stand-in for RoundedProgressBar, which no registry serves here: a plain horizontal ProgressBar
// that shows the percentage it is given.
package com.mackhartley.roundedprogressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class RoundedProgressBar extends ProgressBar {
    public RoundedProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }

    public void setProgressPercentage(double percentage, boolean animate) {
        setProgress((int) percentage, animate);
    }
}
