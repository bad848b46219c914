/*
 * Provides a floating popup that is dragged by its title bar and closed with a button. The
 * constructor inflates the popup, makes its container take taps, sends close-button taps to
 * mOnViewClickListener and makes this object the title bar's touch handler. showMenu places and
 * reveals the popup, and onTouch then moves it by changing its root's margins.
 * setOnViewClickListener must be called before the close button is used.
 */
package app.folder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvolio.launcher.computer.launcher.R;

import app.desktop.DesktopItem;
import app.listener.ItemClickListener;

import java.util.ArrayList;

public class DraggableMenu
        implements android.view.View.OnTouchListener {
    private int _xDelta;
    private int _yDelta;
    Context context;
    int itemIndex;
    ItemClickListener mOnViewClickListener;
    TextView _view;
    ArrayList<DesktopItem> viewItem;
    ImageView closeBtn;
    ViewGroup _root;
    private View viewContainer;

    public DraggableMenu(Context context1) {
        context = context1;
        LayoutInflater inflater = LayoutInflater.from(context);
        this.viewContainer = inflater.inflate(R.layout.system_icon_select, null, false);
        // Any click listener makes the container clickable, so taps on empty parts of the popup
        // stop here instead of reaching views behind it.
        viewContainer.setOnClickListener(new NoOpClickListener(this));
        View view = viewContainer;
        _root = (ViewGroup) view;

        closeBtn = (ImageView) view.findViewById(R.id.closeBtn);
        closeBtn.setOnClickListener(new CloseClickListener(this));

        viewContainer.findViewById(R.id.titleBar).setOnTouchListener(this);

    }

    public View getMenu() {
        return viewContainer;
    }

    // drags the popup by its title bar, moving the popup's margins
    public boolean onTouch(View view, MotionEvent event) {
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                ViewGroup.MarginLayoutParams layoutparams = (ViewGroup.MarginLayoutParams) _root.getLayoutParams();
                // The gap between the finger and the current margins is kept so the grab point
                // stays under the finger: left margin 100 with the finger at 130 stores 30, and a
                // move to 180 then sets the margin to 150. A MOVE with no DOWN before it uses
                // deltas of zero.
                _xDelta = x - layoutparams.leftMargin;
                _yDelta = y - layoutparams.topMargin;
                break;

            case MotionEvent.ACTION_UP:
                break;

            case MotionEvent.ACTION_MOVE:
                // The popup's root is moved, not the bar inside it; its parent gives it margin params.
                ViewGroup.MarginLayoutParams layoutparams1 = (ViewGroup.MarginLayoutParams) _root.getLayoutParams();
                layoutparams1.leftMargin = x - _xDelta;
                layoutparams1.topMargin = y - _yDelta;
                layoutparams1.rightMargin = -250;
                layoutparams1.bottomMargin = -250;
                _root.setLayoutParams(layoutparams1);
                break;
        }
        _root.invalidate();
        // Returning true consumes every event, so the MOVE events after a DOWN keep coming to this
        // handler.
        return true;
    }

    public void setOnViewClickListener(ItemClickListener l) {
        mOnViewClickListener = l;
    }

    public void showMenu(int i, int j) {
        viewContainer.setVisibility(View.VISIBLE);
        // setX and setY position the popup through its translation, while dragging changes its
        // margins, so both offsets apply together.
        viewContainer.setX(i);
        viewContainer.setY(j);
    }


}
