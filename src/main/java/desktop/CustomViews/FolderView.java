/*
 * A FrameLayout that paints a folder's items as a grid of bitmaps on its own canvas, while app
 * widgets are placed through their layout margins. setViews must run first: it sizes the grid
 * through getGridSize, which also sets layout params and shows the view, prepares each icon in
 * setBitmapAndText, and gives unplaced items column-by-column positions. onTouch records the down,
 * move and up points, and onClick and onLongClick hit-test those points against each item's
 * square. A long press enters drag mode, marks the item under the finger, may open a popup menu
 * through the shared desktopView, and builds a shadow bitmap that onDraw previews. desktopView and
 * folderViewScroll are used without null checks, so both must be set before touches arrive.
 */
package desktop.CustomViews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.ads.ViewItem;
import app.desktop.DesktopItem;
import app.desktop.widget.IconShadowFactory;
import app.desktop.widget.ShadowHelper;
import app.desktop.widget.WidgetUtils;
import app.listener.ItemClickListener;
import app.menu.AppPopupMenu;

import com.lanvolio.launcher.activity.MainActivity;
import com.lanvolio.launcher.data2.ItemInfo;
import com.lanvolio.launcher.util.LauncherUtils;

import java.util.ArrayList;

public class FolderView extends FrameLayout implements View.OnTouchListener, View.OnClickListener, View.OnLongClickListener {
    /**
     * The menu this view last opened, kept so the next createAppMenu can remove it from
     * desktopView first.
     */
    AppPopupMenu contexMenu;
    /**
     * Touch points in view coordinates, written by onTouch; ACTION_DOWN also seeds the move point,
     * so a press without movement hit-tests where it landed.
     */
    private int[] lastTouchDownXY = new int[2];
    private int[] lastTouchMoveXY = new int[2];
    private int[] lastTouchUpXY = new int[2];
    /**
     * When true, setBitmapAndText passes each composed icon through IconShadowFactory.
     */
    public boolean enableShadow = false;
    public DesktopView desktopView = null;
    ItemClickListener mOnViewClickListener;
    Paint mGridPaint;
    /**
     * Set by getGridSize; setViews uses totalRows as the number of cells per column.
     */
    int totalRows = 0;
    int totalCol = 0;
    /**
     * Side of one square cell in pixels; replaced by setViews.
     */
    public int mViewSize = 50;
    Context mContext;
    Paint mShadowPaint;
    /**
     * Captured in setViews; onLongClick uses it to choose portrait or landscape widget
     * coordinates.
     */
    int orientation = 0;
    /**
     * True from a long press until the next ACTION_UP or ACTION_DOWN.
     */
    boolean isInDragMode = false;
    /**
     * Index of the icon being dragged, or -1 when there is none.
     */
    private int currentIndex = -1;
    /**
     * Set when createAppMenu shows a menu; the next tap on a cell only clears it and does not
     * launch anything.
     */
    boolean isMenuVisible = false;

    /**
     * Runs on release of a drag. If a drag index is set, each cell that contains the last move
     * point shows a short toast. currentIndex is then reset to -1, so previewSwap stops drawing.
     */
    private void swapIcons() {

        for (int i = 0; i < mViews.size(); i++) {
            Rect rt = new Rect();
            rt.set(mViews.get(i).xP, mViews.get(i).yP, mViews.get(i).xP + mViewSize, mViews.get(i).yP + mViewSize);
            if (rt.contains(lastTouchMoveXY[0], lastTouchMoveXY[1]) && currentIndex != -1) {
                Toast.makeText(mContext, "Feature coming soon.!", Toast.LENGTH_SHORT).show();
            }
        }
        currentIndex = -1;
    }

    /**
     * Draws the dragged item's shadow over the cell the finger is over. onDraw calls this before
     * drawIcons, so the icons paint on top of the shadow.
     */
    private void previewSwap(final Canvas canvas) {

        for (int i = 0; i < mViews.size(); i++) {
            Rect rt = new Rect();
            rt.set(mViews.get(i).xP, mViews.get(i).yP, mViewSize + mViews.get(i).xP, mViewSize + mViews.get(i).yP);
            if (rt.contains(lastTouchMoveXY[0], lastTouchMoveXY[1]) && currentIndex != -1) {
                if (tempShadowBitmap != null) {
                    canvas.drawBitmap(tempShadowBitmap, mViews.get(i).xP, mViews.get(i).yP, mShadowPaint);
                }
            }

        }
    }

    /**
     * Clamps to the range 0..mMapBorder, for example -5 becomes 0, and 300 with border 250 becomes
     * 250. A negative border, when the item is larger than this view, returns the border itself.
     */
    private int ensureRange(int in, int mMapBorder) {
        return Math.min(Math.max(in, 0), mMapBorder);
    }


    /**
     * A 4 dp shift that moves the dragged icon slightly up and left of the finger.
     */
    int rectOffset;
    private int mViewPadding;

    Bitmap iconBg;
    Paint mTextPaint;
    int textYOffest;

    /**
     * Built in onLongClick from the pressed icon and handed to ShadowHelper on ACTION_UP.
     */
    private Bitmap tempShadowBitmap;

    /**
     * The view stays GONE until getGridSize makes it visible. It listens to its own touch, click
     * and long-click events, so onTouch records coordinates before the click handlers hit-test
     * them.
     */
    private void initView() {
        setVisibility(View.GONE);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        setOnTouchListener(this);
        setOnClickListener(this);
        setOnLongClickListener(this);
        rectOffset = WidgetUtils.convertDpToPixel(mContext, 4);
        mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mGridPaint.setColor(Color.RED);
        mGridPaint.setStrokeWidth(WidgetUtils.convertDpToPixel(mContext, 1));
        mGridPaint.setStyle(Paint.Style.STROKE);

        mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mShadowPaint.setColor(Color.parseColor("#e5e5e5"));

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextSize(WidgetUtils.convertDpToPixel(mContext, 12));
        mTextPaint.setColor(Color.parseColor("#989898"));
        textYOffest = WidgetUtils.convertDpToPixel(mContext, 5);
    }

    public void setFolderViewScroll(LockableScrollView folderViewScroll) {
        this.folderViewScroll = folderViewScroll;
    }

    private LockableScrollView folderViewScroll;
    private DesktopItem currentView;

    public void setIconBg(Bitmap iconBg) {
        this.iconBg = iconBg;
    }

    /**
     * Built by setViews and padded with "AppEmpty" fillers up to the grid size. It stays null
     * until then, and onDraw draws nothing while it is null.
     */
    ArrayList<DesktopItem> mViews;

    public FolderView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public FolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public FolderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView();
    }


    public void setOnViewClickListener(ItemClickListener l) {
        mOnViewClickListener = l;
    }

    int totalGridSize = 0;

    /**
     * The drag shadow is drawn first so the icons, including the dragged one drawn last at the
     * finger, cover it.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (mViews != null) {

            if (isInDragMode) {
                previewSwap(canvas);
            }

            drawIcons(canvas);
        }
        super.onDraw(canvas);
    }


    /**
     * Cell size minus padding, for example 120 - 20 = 100; recomputed by setViews.
     */
    int iconScaledSize = 50;


    /**
     * Returns a new list of copies, but each source item is also changed, because setBitmapAndText
     * writes the prepared icon into it. Only the first totalGridSize items are kept, so items
     * beyond the grid's capacity are dropped.
     */
    public ArrayList<DesktopItem> setViews(ArrayList<DesktopItem> views, int mwidth, int mViewPadding) {
        mViewSize = mwidth;
        orientation = getResources().getConfiguration().orientation;
        // mViewSize is assigned first because getGridSize computes the layout size from it.
        totalGridSize = getGridSize(mViewSize, views.size());
        mViews = new ArrayList<>();
        this.mViewPadding = mViewPadding;
        int x = 0;
        int y = 0;
        iconScaledSize = mViewSize - mViewPadding;

        // The background is replaced by its scaled copy, so getMask can draw onto a mask exactly
        // iconScaledSize square.
        if (iconBg != null) {
            iconBg = Bitmap.createScaledBitmap(iconBg, iconScaledSize, iconScaledSize, true);
        }

        // Items without a stored position are laid out column by column
        int intCount = 0;
        for (int i = 0; i < totalGridSize; i++) {
            DesktopItem view = new DesktopItem();
            if (i < views.size()) {
                DesktopItem source = views.get(i);
                setBitmapAndText(source);

                view.icon = source.icon;
                view.mID = views.get(i).mID;
                view.xP = views.get(i).xP;
                view.yP = views.get(i).yP;
                view.xL = views.get(i).xL;
                view.yL = views.get(i).yL;
                view.label = views.get(i).label;
                view.infoName = views.get(i).infoName;
                view.pkg = views.get(i).pkg;
                view.type = views.get(i).type;
                view.parentFolder = views.get(i).parentFolder;
                view.useMask = views.get(i).useMask;
            } else {
                view = new DesktopItem();
                view.type = "AppEmpty";
            }

            // Once a column holds totalRows cells, y returns to the top and x moves one cell
            // right.
            if (intCount == totalRows) {
                y = 0;
                x += mViewSize;
                intCount = 0;
            }
            intCount++;
            // The first cell of each column stays at y = 0 and later ones step down. With 2 rows
            // and size s the positions are (0,0), (0,s), (s,0), (s,s); with 1 row they run along a
            // single line.
            if (i % totalRows != 0) {
                y += mViewSize;
            }

            // An item that has a stored position keeps it; only items at (-1, -1) take the
            // computed cell.
            if (view.xP == -1 && view.yP == -1) {
                view.xP = x;
                view.yP = y;
            }


            mViews.add(view);


        }
        return mViews;
    }

    /**
     * Picks the smallest table layout that holds childCount, for example 5 items give 2 rows by 3
     * columns, which is 6 cells including one filler; 0 items give 1 by 2. Counts above 25 match
     * no branch, so the previous totals stay, and on a fresh view that is 0 cells.
     */
    public int getGridSize(int dpPxls, int childCount) {

        if (childCount <= 2) {
            totalRows = 1;
            totalCol = 2;
        } else if (childCount > 2 && childCount <= 3) {
            totalRows = 1;
            totalCol = 3;
        } else if (childCount > 3 && childCount <= 4) {
            totalRows = 2;
            totalCol = 2;
        } else if (childCount > 4 && childCount <= 6) {
            totalRows = 2;
            totalCol = 3;
        } else if (childCount > 6 && childCount <= 9) {
            totalRows = 3;
            totalCol = 3;
        } else if (childCount > 9 && childCount <= 12) {
            totalRows = 3;
            totalCol = 4;
        } else if (childCount > 12 && childCount <= 16) {
            totalRows = 4;
            totalCol = 4;
        } else if (childCount > 16 && childCount <= 20) {
            totalRows = 5;
            totalCol = 4;
        } else if (childCount > 20 && childCount <= 25) {
            totalRows = 5;
            totalCol = 5;
        }
        // The width is columns times cell size plus 10 dp, and the height is rows times cell size
        // plus 40 dp. For example, 3 columns of 100 px make 300 px plus 10 dp.
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(totalCol * mViewSize + WidgetUtils.convertDpToPixel(mContext, 10), totalRows * mViewSize + WidgetUtils.convertDpToPixel(mContext, 40));
        setLayoutParams(params2);

        setVisibility(View.VISIBLE);

        totalGridSize = totalRows * totalCol;
        return totalGridSize;
    }


    /**
     * Shrinks src by 18 dp and centres it on a copy of the mask. With iconScaledSize 100 and 18 dp
     * equal to 36 px, the icon becomes 64 px drawn at offset 18, leaving 18 px on each side. It is
     * centred only when the mask is iconScaledSize square, as setViews makes iconBg.
     */
    public Bitmap getMask(Bitmap src, Bitmap mask) {
        int sub = WidgetUtils.convertDpToPixel(mContext, 18);
        int subVal = (sub / 2);

        int tmiconscaledSize = iconScaledSize - sub;
        Bitmap bmOverlay = Bitmap.createScaledBitmap(src, tmiconscaledSize, tmiconscaledSize, true);
        Bitmap bmp = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bmp);
        canvas.drawBitmap(mask, 0, 0, new Paint(Paint.ANTI_ALIAS_FLAG));
        canvas.drawBitmap(bmOverlay, subVal, subVal, null);
        return bmp;

    }

    /**
     * Uses lastTouchUpXY, which onTouch stores on ACTION_UP before the click is delivered. The
     * listener gets the tapped cell's index twice, or 0 when no cell matched or drag mode was on,
     * and it must be set beforehand.
     */
    @Override
    public void onClick(View v) {
        int i = 0;
        for (int index = 0; index < mViews.size(); index++) {
            Rect rt = new Rect();
            rt.set(mViews.get(index).xP, mViews.get(index).yP, mViews.get(index).xP + mViewSize, mViews.get(index).yP + mViewSize);
            if (rt.contains(lastTouchUpXY[0], lastTouchUpXY[1])) {
                if (!isInDragMode) {
                    if (!isMenuVisible) {
                        // Only app icons launch; the cast requires the context to be MainActivity.
                        if (mViews.get(index).type.equals("AppIcon")){
                            ((MainActivity)mContext).onItemClickListener(new ItemInfo(mViews.get(index).label,true,mViews.get(index).pkg,mViews.get(index).infoName,false),"");
                        }
                    } else {
                        isMenuVisible = false;
                    }
                    i = index;
                    break;
                }
            }
        }


        mOnViewClickListener.onItemClick(i, i);
        hideMenu();
    }

    /**
     * Removes whatever menu desktopView currently holds, which may have come from this view or
     * from elsewhere; desktopView must be set.
     */
    private void hideMenu() {
        AppPopupMenu menu = desktopView.contexMenu;
        if (menu != null) {
            desktopView.removeView(menu.getMenu());
        }
    }

    /**
     * Turns scrolling off so dragging does not scroll the container; ACTION_UP turns it back on.
     * Widgets are hit-tested at the down point and icons at the move point, and the first match
     * wins. Empty fillers can't be picked.
     */
    @Override
    public boolean onLongClick(android.view.View v) {

        isInDragMode = true;
        folderViewScroll.setScrollingEnabled(false);
        for (int i = 0; i < mViews.size(); i++) {
            if (mViews.get(i).type.equals("AppWidget")) {
                Rect rt = new Rect();
                // Landscape uses the xL/yL coordinates.
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    rt.set((int) mViews.get(i).view.getX(), (int) mViews.get(i).view.getY(), mViews.get(i).view.getWidth() + mViews.get(i).xP, mViews.get(i).view.getHeight() + mViews.get(i).yP);
                } else {
                    rt.set((int) mViews.get(i).view.getX(), (int) mViews.get(i).view.getY(), mViews.get(i).view.getWidth() + mViews.get(i).xL, mViews.get(i).view.getHeight() + mViews.get(i).yL);
                }
                if (rt.contains(lastTouchDownXY[0], lastTouchDownXY[1])) {
                    mViews.get(i).isDraging = true;
                    currentView = mViews.get(i);
                    break;
                }
            } else if (mViews.get(i).type.equals("AppIcon") || mViews.get(i).type.equals("SystemIcon") || mViews.get(i).type.equals("AppFolderIcon")) {

                Rect rt = new Rect();
                rt.set(mViews.get(i).xP, mViews.get(i).yP, mViewSize + mViews.get(i).xP, mViewSize + mViews.get(i).yP);
                if (rt.contains(lastTouchMoveXY[0], lastTouchMoveXY[1])) {
                    mViews.get(i).isDraging = true;
                    currentView = mViews.get(i);
                    currentIndex = i;
                    if (isInDragMode) {
                        if (mViews.get(i).type.equals("AppIcon")) {
                            // The menu is anchored at the icon's top-right corner.
                            createAppMenu(currentIndex, mViews.get(currentIndex).xP + mViewSize, mViews.get(currentIndex).yP);
                        }
                        // The shadow may be null, and previewSwap then draws nothing.
                        tempShadowBitmap = ShadowHelper.getInstance(mContext).createMediumDropShadow(mViews.get(i).icon);
                        if (tempShadowBitmap != null) {
                            Canvas c = new Canvas(tempShadowBitmap);
                            ShadowHelper.getInstance(mContext).applyExpensiveOutlineWithBlur(tempShadowBitmap, c);
                        }
                    }
                    break;
                }
            }
        }

        invalidate();
        return true;
    }


    /**
     * Both offsets are in dp and converted on each call. The position is computed in this view's
     * coordinates, then moved to screen coordinates with getLocationOnScreen.
     */
    private void createAppMenu(int currentIndex, int x, int y) {

        int X_Offset = 170;
        int Y_Offset = 190;

        // Removes the previous menu before a new one is created. The new menu is stored both in
        // desktopView, for hideMenu, and here, for the next call.
        if (contexMenu != null) {
            desktopView.removeView(contexMenu.getMenu());
        }
        desktopView.contexMenu = new AppPopupMenu(mContext, new FolderResetListener(this));

        desktopView.addView(desktopView.contexMenu.getMenu());
        desktopView.contexMenu.createMenu(mViews.get(currentIndex));

        int[] location = new int[2];
        getLocationOnScreen(location);

        int mX = x;
        int mY = y;

        // Near the right edge the menu's right side lines up with the icon's right side, which x
        // already is.
        if ((x + (WidgetUtils.convertDpToPixel(getContext(), X_Offset))) > getWidth()) {
            mX = (x - (WidgetUtils.convertDpToPixel(getContext(), X_Offset)));
        } else {
            // In the right half the menu also opens to the left. For example, with width 1000 px
            // and an offset of 340 px, x = 600 gives 940, which fits, but 600 > 500, so mX = 260.
            if (x > getWidth() / 2) {
                mX = x - (WidgetUtils.convertDpToPixel(getContext(), X_Offset));
            }
        }

        // In the lower half the menu opens above, by the vertical offset plus a quarter cell;
        // otherwise it opens just below the cell.
        if (y > getHeight() / 2) {
            mY = y - ((WidgetUtils.convertDpToPixel(mContext, Y_Offset) + (mViewSize / 4)));
        }else{
            mY = y + mViewSize;
        }

        desktopView.contexMenu.showMenu(mX + location[0], mY + location[1]);
        isMenuVisible = true;
        contexMenu = desktopView.contexMenu;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {

            // A new press clears drag mode and closes any open menu before a long press can reopen
            // one.
            case MotionEvent.ACTION_DOWN:
                isInDragMode = false;
                lastTouchDownXY[0] = (int) event.getX();
                lastTouchDownXY[1] = (int) event.getY();
                lastTouchMoveXY[0] = (int) event.getX();
                lastTouchMoveXY[1] = (int) event.getY();
                hideMenu();
                break;
            case MotionEvent.ACTION_UP:

                // Scrolling is re-enabled on every release, not only after a drag.
                folderViewScroll.setScrollingEnabled(true);
                if (currentView != null) {
                    if (isInDragMode) {
                        isInDragMode = false;
                        currentView.isDraging = false;
                        swapIcons();
                    }
                }
                lastTouchUpXY[0] = (int) event.getX();
                lastTouchUpXY[1] = (int) event.getY();
                // The shadow bitmap is handed back on every release, whether or not a drag took
                // place.
                ShadowHelper.getInstance(mContext).recycleShadowBitmap(tempShadowBitmap);
                invalidate();

                break;
            case MotionEvent.ACTION_MOVE:

                if (isMenuVisible) {
                    // Moves within 10 px of the press point keep the menu open, so finger jitter
                    // after a long press does not close it.
                    if (Math.abs(lastTouchDownXY[0] - event.getX()) > 10 || Math.abs(lastTouchDownXY[1] - event.getY()) > 10) {
                        hideMenu();
                    }
                }
                lastTouchMoveXY[0] = (int) event.getX();
                lastTouchMoveXY[1] = (int) event.getY();
                invalidate();
                break;
        }
        // Returning false lets the view's own touch handling run, so click and long-click
        // callbacks still fire.
        return false;
    }

    /**
     * In drag mode the dragged icon is skipped in its cell and drawn last at the finger, so it
     * sits above the others. A dragged widget instead follows the finger through its margins and
     * writes the clamped position back to xP and yP; otherwise widget margins are reset from xP
     * and yP.
     */
    private void drawIcons(Canvas canvas) {
        boolean flag = false;
        for (int i = 0; i < mViews.size(); i++) {
            if (mViews.get(i).type.equals("AppIcon") || mViews.get(i).type.equals("AppFolderIcon") || mViews.get(i).type.equals("SystemIcon") || mViews.get(i).type.equals("AppEmpty")) {
                if (isInDragMode) {
                    if (!mViews.get(i).isDraging) {
                        drawDesktopIcon(canvas, i);
                    } else {
                        flag = true;
                    }
                } else {
                    drawDesktopIcon(canvas, i);
                }
            } else if (mViews.get(i).type.equals("AppWidget")) {
                if (isInDragMode) {
                    if (mViews.get(i).isDraging) {
                        FrameLayout.LayoutParams lp = (LayoutParams) mViews.get(i).view.getLayoutParams();
                        lp.leftMargin = lastTouchMoveXY[0] - (mViews.get(i).view.getWidth() / 2);
                        lp.leftMargin = ensureRange(lp.leftMargin, getWidth() - mViews.get(i).view.getWidth());
                        lp.topMargin = lastTouchMoveXY[1] - (mViews.get(i).view.getHeight() / 2);
                        lp.topMargin = ensureRange(lp.topMargin, getHeight() - mViews.get(i).view.getHeight());
                        mViews.get(i).xP = lp.leftMargin;
                        mViews.get(i).yP = lp.topMargin;
                        mViews.get(i).view.setLayoutParams(lp);
                    }
                } else {
                    FrameLayout.LayoutParams lp = (LayoutParams) mViews.get(i).view.getLayoutParams();
                    lp.leftMargin = mViews.get(i).xP;
                    lp.topMargin = mViews.get(i).yP;
                    mViews.get(i).view.setLayoutParams(lp);
                }
            }
        }

        if (flag) {
            // Centres the icon on the finger, minus rectOffset, inside the view. For example, size
            // 100, offset 8 and finger x 300 give 300 - 50 - 8 = 242, clamped to 0..width-100.
            int xTopIcon = ensureRange(lastTouchMoveXY[0] - (mViewSize / 2) - rectOffset, getWidth() - mViewSize);
            int yTopIcon = ensureRange(lastTouchMoveXY[1] - (mViewSize / 2) - rectOffset, getHeight() - mViewSize);
            // currentIndex is the icon that onLongClick marked as dragging.
            drawDesktopIconTop(canvas, currentIndex, xTopIcon, yTopIcon);
        }

    }

    /**
     * Missing or recycled bitmaps are skipped, and so is the label.
     */
    private void drawDesktopIcon(Canvas canvas, int i) {
        if (mViews.get(i).icon != null && !mViews.get(i).icon.isRecycled()) {
            canvas.drawBitmap(mViews.get(i).icon, mViews.get(i).xP, mViews.get(i).yP, null);
            drawText(canvas, i, mViews.get(i).xP, mViews.get(i).yP);
        }
    }

    private void drawDesktopIconTop(Canvas canvas, int i, int x, int y) {
        if (mViews.get(i).icon != null) {
            canvas.drawBitmap(mViews.get(i).icon, x, y, null);
        }
    }


    /**
     * The dragged icon's label is hidden while it moves. Labels of 12 or more characters are cut
     * to their first 10 characters, trimmed, plus "..", while an 11-character label is shown
     * whole. The text is centred on the cell, and xStart goes negative when the text is wider than
     * the cell. The baseline sits textYOffest below the cell.
     */
    private void drawText(Canvas canvas, int i, int xAxis, int yAxis) {
        if (isInDragMode && i == currentIndex) {

        } else {
            String sblabel = "";
            if(mViews.get(i).label.length()>=12){
                sblabel = mViews.get(i).label.substring(0, 10).trim() + "..";
            }else{
                sblabel = mViews.get(i).label;
            }


            int textWidth = (int) mTextPaint.measureText(sblabel);
            int xStart = (mViewSize - textWidth) / 2;

            canvas.drawText(sblabel, xStart + xAxis, yAxis + mViewSize + textYOffest, mTextPaint);
        }
    }

    /**
     * Loads the icon for the item's type, then composes it into a transparent square of cell size
     * and returns the same item. Types that match no case load nothing, but any icon they already
     * have is still composed.
     */
    private DesktopItem setBitmapAndText(DesktopItem view) {

        int apptype = -1;
        switch (view.type) {
            case "AppIcon":
                apptype = 0;
                break;
            case "AppAdIcon":
                apptype = 1;
                break;
            case "SystemIcon":
                apptype = 2;
                break;
            case "FileFolderIcon":
                apptype = 3;
                break;
            case "AppFolderIcon":
                apptype = 4;
                break;

        }

        switch (apptype) {
            case 0:

                if (!view.useTheme) {
                    view.icon = LauncherUtils.getAppsBitmap(mContext, view);
                } else {
                    try {
                        if (view.themeResIdName != null && view.themePackage != null && !view.themePackage.equals("")) {
                            // The resource id is looked up by name in this launcher's own package
                            // and then loaded from themePackage.
                            Resources res = mContext.getPackageManager().getResourcesForApplication(LauncherUtils.getPkgName(mContext));
                            int resId = res.getIdentifier(view.themeResIdName, "drawable", LauncherUtils.getPkgName(mContext));
                            if (resId > 0) {
                                view.icon = WidgetUtils.drawableToBitmap(mContext, WidgetUtils.getBitmapFromPKG(mContext, view.themePackage, resId), true);
                            } else {
                                // Each fallback to the plain app icon sets useMask, so the icon is
                                // put onto iconBg below.
                                view.icon = LauncherUtils.getAppsBitmap(mContext, view);
                                view.useMask = true;
                            }
                        } else {
                            view.icon = LauncherUtils.getAppsBitmap(mContext, view);
                            view.useMask = true;
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                        view.icon = LauncherUtils.getAppsBitmap(mContext, view);
                        view.useMask = true;
                    }
                }

                break;
            case 1:
                if (view.icon != null) {
                    // The ad item keeps the icon it has; it is padded below like the others.
                    invalidate();
                }
                break;
            case 2:
            case 3:
            case 4:
                // A name that isn't found gives id 0, so decodeResource returns null and the
                // composing step is skipped.
                int icn_id= mContext.getResources().getIdentifier(view.resIdName, "drawable", mContext.getPackageName());
                view.icon = BitmapFactory.decodeResource(getResources(), icn_id);
                break;
        }

        // With cell 120 and padding 20 the icon is 100 px, drawn at offset 10, which leaves a 10
        // px transparent border on each side.
        final Bitmap alphaIcon = Bitmap.createBitmap(mViewSize, mViewSize, Bitmap.Config.ARGB_4444);
        final Canvas alphaIconCanvas = new Canvas(alphaIcon);

        if (view.icon != null) {
            if (iconBg != null && view.useMask) {
                view.icon = getMask(view.icon, iconBg);
            } else {
                view.icon = Bitmap.createScaledBitmap(view.icon, iconScaledSize, iconScaledSize, true);
            }

            int halfPadding = mViewPadding / 2;
            alphaIconCanvas.drawBitmap(view.icon, halfPadding, halfPadding, null);
            if (enableShadow) {
                view.icon = IconShadowFactory.getInstance(mContext).recreateIcon(alphaIcon);
            } else {
                view.icon = alphaIcon;
            }
        }
        return view;
    }

    /**
     * Swaps the two items' portrait positions and saves each through ViewItem. It then redraws,
     * clears the menu flag and posts SwapCompleteRunnable after 100 ms.
     */
    private void playSwap(int from, int to) {
        int aX = mViews.get(from).xP;
        int aY = mViews.get(from).yP;
        int bX = mViews.get(to).xP;
        int bY = mViews.get(to).yP;

        mViews.get(from).xP = bX;
        mViews.get(from).yP = bY;
        ViewItem.updateItemPortrait(mViews.get(from));
        mViews.get(to).xP = aX;
        mViews.get(to).yP = aY;
        ViewItem.updateItemPortrait(mViews.get(to));

        invalidate();
        isMenuVisible = false;
        postDelayed(new SwapCompleteRunnable(FolderView.this), 100);

    }
}
