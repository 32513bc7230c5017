// Stand-in for FabSpeedDial: a floating action button that pops up the menu named by
// app:fabMenu and hands the chosen item to the MenuListener.
package io.github.yavski.fabspeeddial;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.PopupMenu;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Tapping the button opens the app:fabMenu items as a plain popup menu, whereas the real library
 * fans them out as labelled mini buttons.
 */
public class FabSpeedDial extends FrameLayout {

    public interface MenuListener {
        boolean onMenuItemSelected(MenuItem menuItem);
    }

    private final int menuRes;
    private MenuListener menuListener;

    public FabSpeedDial(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FabSpeedDial);
        menuRes = a.getResourceId(R.styleable.FabSpeedDial_fabMenu, 0);
        a.recycle();

        FloatingActionButton fab = new FloatingActionButton(context);
        fab.setContentDescription("Menu");
        fab.setOnClickListener(v -> showMenu(fab));
        addView(fab, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));
    }

    public void setMenuListener(MenuListener listener) {
        menuListener = listener;
    }

    private void showMenu(FloatingActionButton anchor) {
        PopupMenu popup = new PopupMenu(getContext(), anchor);
        if (menuRes != 0) {
            popup.inflate(menuRes);
        }
        popup.setOnMenuItemClickListener(item -> menuListener != null && menuListener.onMenuItemSelected(item));
        popup.show();
    }
}
