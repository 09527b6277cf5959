/*
 * Stand-in for the expandablelayout library's ExpandableLayout, which no registry serves: a
 * layout that shows its children when expanded and hides them when collapsed. It starts
 * collapsed.
 */
package net.cachapa.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class ExpandableLayout extends FrameLayout {
    private boolean expanded;

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        show(expanded);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void expand() {
        show(true);
    }

    public void collapse() {
        show(false);
    }

    private void show(boolean expanded) {
        this.expanded = expanded;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(expanded ? View.VISIBLE : View.GONE);
        }
    }
}
