/*
 * Renders a launcher desktop as a custom FrameLayout: icon cells are painted straight onto the
 * canvas from the items in mViews, while widgets are real child views placed through their layout
 * margins. refreshAppGrid loads the items for the current grid size and orientation and builds
 * each icon bitmap through setBitmapAndText. On the first run for each orientation it also assigns
 * column-major cell positions and saves them. onTouch records the down, move and up points and
 * resolves a drag on release through swapIcons and playSwap, while onClick and onLongClick read
 * those recorded points to launch items, open the per-type popup menus or start a drag. Every item
 * keeps separate portrait (xP, yP) and landscape (xL, yL) coordinates, and the cached orientation
 * field picks which pair is read and written everywhere.
 */
package desktop.CustomViews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.lanvolio.launcher.activity.MainActivity;
import com.lanvolio.launcher.computer.launcher.R;
import com.lanvolio.launcher.data2.ItemInfo;
import com.lanvolio.launcher.util.LauncherUtils;
import com.lanvolio.launcher.util.LauncherPreferences;

import java.util.ArrayList;

import app.ads.ViewItem;
import app.desktop.DesktopItem;
import app.desktop.widget.IconShadowFactory;
import app.desktop.widget.ShadowHelper;
import app.desktop.widget.WidgetUtils;
import app.folder.DraggableMenu;
import app.folder.FolderMenu;
import app.menu.FileFolderMenu;
import app.menu.AppPopupMenu;
import app.menu.DesktopMenu;
import app.menu.WallpaperMenu;
import app.menu.FolderItemMenu;
import app.menu.ItemPopupMenu;
import app.menu.ShortcutMenu;
import app.menu.WidgetMenu;

/**
 * Acts as its own touch, click and long-click listener. The touch listener returns false, so the
 * framework still runs its click and long-press detection after the coordinates have been
 * recorded.
 */
public class DesktopView extends FrameLayout implements View.OnTouchListener, View.OnClickListener, View.OnLongClickListener {

    Context mContext;
    /**
     * Icons and widgets share this list. The list index is the identity used by currentIndex, by
     * drawing order and by hit testing, so removing an entry shifts every later index.
     * refreshAppGrid replaces the whole list.
     */
    public ArrayList<DesktopItem> mViews = new ArrayList<>();
    /**
     * Pixel coordinates in view space, stored as [x, y]. The down point is taken on ACTION_DOWN
     * and is read by the widget branch of onLongClick and by the menu-dismiss threshold. The move
     * point is seeded on down and updated on every move, so it is also the long-press point for
     * icons and the drop point for swaps.
     */
    private int[] lastTouchDownXY = new int[2];
    private int[] lastTouchMoveXY = new int[2];
    /**
     * Set on ACTION_UP, before the framework delivers onClick, which hit-tests against it.
     */
    private int[] lastTouchUpXY = new int[2];
    /**
     * Item picked up by the last long press, whether icon or widget. swapIcons compares each
     * widget against it to decide which widget may be removed.
     */
    private DesktopItem currentView;
    Paint mGridPaint, mNotiPaint;
    private Paint mRemovePaint;
    private GestureDetector mGesture;
    /**
     * Read only in setBitmapAndText. When true, the padded cell bitmap goes through
     * IconShadowFactory and the result replaces the item's icon.
     */
    private boolean enableShadow = true;
    /**
     * Cell edge length. It starts as a dp value, but setViewParams replaces it with pixels, and
     * all geometry below treats it as pixels.
     */
    public int mViewSize = 75;
    private int mViewPadding = 30;
    int iconScaledSize = 45;
    int textSize = 12;
    int maxTextLength = 12;
    private Bitmap iconBg;
    public Bitmap adsBitmap;
    /**
     * Cached from the configuration in refreshAppGrid. Until then it holds 0, which is not
     * ORIENTATION_PORTRAIT, so every branch reads the landscape coordinates.
     */
    int orientation = 0;
    int totalRows = 0;
    int totalCol = 0;
    public int totalGridSize = 0;
    int ySpacing = 0;
    int xSpacing = 0;
    boolean isInDragMode = false;
    /**
     * Index in mViews of the icon being dragged, or -1. Only an icon long press sets it. A widget
     * drag leaves it at -1, which keeps the icon branch of swapIcons and the previewSwap highlight
     * inactive.
     */
    private int currentIndex = -1;
    // Menu
    boolean isMenuVisible = false;
    DraggableMenu desktopIconWindow;
    Paint mShadowPaint;
    Paint mTextPaint;
    /**
     * Floating window that drawIcons moves under the finger on every frame. While it is non-null,
     * onLongClick does nothing and onDraw draws no swap preview.
     */
    public View currentWindow;
    private DesktopMenu desktopMenu;
    public AppPopupMenu contexMenu;
    FileFolderMenu fileFolderContextMenu;
    public WallpaperMenu wallpaperMenu;
    public WidgetMenu widgetsMenu;
    ItemPopupMenu adAppContextMenu;
    FolderMenu appFolderWindow;
    FolderItemMenu folderContextMenu;
    private ShortcutMenu systemMenu;
    /**
     * Drop-shadow image of the dragged icon. onLongClick builds it, previewSwap draws it over the
     * cell under the finger, and ACTION_UP passes it to ShadowHelper for recycling.
     */
    private Bitmap tempShadowBitmap;
    Paint shadowPaint;
    /**
     * Size of the "X Remove" label in pixels. initView measures the width once and drawRemove
     * refreshes the height; together they form the rectangle a dragged widget must cover to be
     * deleted.
     */
    int removeTextHeight;
    int textYOffest;
    int removeTextWidth;
    /**
     * 4dp nudge that shifts the dragged icon up and to the left of the finger point.
     */
    int rectOffset;
    /**
     * All three constructors store the context and then run initView, so every inflation path
     * shares one setup.
     */
    public DesktopView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public DesktopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public DesktopView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView();
    }


    /**
     * Wires the view as its own touch, click and long-click listener and prepares the paints.
     * Sizes given in dp pass through WidgetUtils.convertDpToPixel so they scale with screen
     * density.
     */
    final void initView() {
        setFocusableInTouchMode(true);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        setOnTouchListener(this);
        setOnClickListener(this);
        setOnLongClickListener(this);
        mGesture = new GestureDetector(mContext, new GestureHandler(mContext));
        rectOffset = WidgetUtils.convertDpToPixel(mContext, 4);
        mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mGridPaint.setColor(Color.RED);
        mGridPaint.setStrokeWidth(WidgetUtils.convertDpToPixel(mContext, 1));
        mGridPaint.setStyle(Paint.Style.STROKE);

        mNotiPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mNotiPaint.setColor(Color.RED);
        mNotiPaint.setStyle(Paint.Style.FILL);

        mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mShadowPaint.setColor(Color.parseColor("#e5e5e5"));
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextSize(WidgetUtils.convertDpToPixel(mContext, textSize));
        mTextPaint.setColor(ContextCompat.getColor(mContext, R.color.white));
        textYOffest = WidgetUtils.convertDpToPixel(mContext,8);
        // Init Grid only once
        if (!LauncherPreferences.getIsGridInitialised(mContext)) {
            postDelayed(new GridInitRunnable(this), 10);
        }
        // drawText renders labels with shadowPaint, while mTextPaint is only used to measure them.
        // Both take their text size from textSize here, so centering depends on the two sizes
        // matching.
        shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        shadowPaint.setColor(Color.WHITE);
        shadowPaint.setTextSize(WidgetUtils.convertDpToPixel(mContext,textSize));
        shadowPaint.setStrokeWidth(2);
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setShadowLayer(WidgetUtils.convertDpToPixel(mContext,2), WidgetUtils.convertDpToPixel(mContext,2), WidgetUtils.convertDpToPixel(mContext,2), Color.BLACK);

        mRemovePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRemovePaint.setColor(Color.WHITE);
        mRemovePaint.setTextSize(WidgetUtils.convertDpToPixel(mContext, 16));
        mRemovePaint.setShadowLayer(WidgetUtils.convertDpToPixel(mContext,2), WidgetUtils.convertDpToPixel(mContext,2), WidgetUtils.convertDpToPixel(mContext,2), Color.BLACK);
        // Measured once because the label text is fixed. swapIcons uses this width to build the
        // removal hit rectangle.
        removeTextWidth = (int) mRemovePaint.measureText("X Remove");



    }

    /**
     * Pulls widget entries out of mViews so that only grid cells get saved. It makes one pass per
     * stored widget record, and each pass moves the first remaining AppWidget entry into the
     * result. For example, with 2 stored widgets and 3 AppWidget entries, two are moved out and
     * one stays. The moved items are returned in list order so the caller can append them again.
     */
    private ArrayList<DesktopItem> removeWidgetsFromList() {
        ArrayList<DesktopItem> sData = new ArrayList<>();

        int widgets = ViewItem.getAll("Widgets", "ASC").size();
        for (int i = 0; i < widgets; i++) {
            for (int j = 0; j < mViews.size(); j++) {
                if (mViews.get(j).type.equals("AppWidget")) {
                    sData.add(mViews.get(j));
                    // Removing inside the indexed loop is harmless here because the inner loop
                    // breaks right after, and the next pass starts again from index 0.
                    mViews.remove(j);

                    break;
                }
            }
        }
        return sData;
    }

    /**
     * Clamps value into [0, size]: ensureRange(-20, 680) gives 0 and ensureRange(900, 680) gives
     * 680. If size is negative the result is size, because min is applied last.
     */
    private int ensureRange(int value, int size) {
        return Math.min(Math.max(value, 0), size);
    }

    /**
     * Draws the removal label horizontally centered, with its baseline 50px above the bottom edge,
     * and stores its text height. swapIcons centers its hit rectangle on that same baseline, so
     * the two offsets must stay equal.
     */
    private void drawRemove(final Canvas canvas) {
        canvas.drawText("X Remove", getWidth() / 2 - removeTextWidth / 2, getHeight() - 50, mRemovePaint);
        Rect bounds = new Rect();
        mRemovePaint.getTextBounds("X Remove", 0, 8, bounds);
        removeTextHeight = bounds.height();
    }

    /**
     * Handles dropping the icon at draggingViewIndex onto the item at destViewIndex. If the target
     * is an app folder and the dragged item is not a folder, file folder, ad or system type, the
     * item moves into the folder. Otherwise the two items exchange their coordinates for the
     * current orientation, and both are saved.
     */
    private void playSwap(int draggingViewIndex, int destViewIndex) {
        if (mViews.get(destViewIndex).type.equals("AppFolderIcon") &&
                !mViews.get(draggingViewIndex).type.equals("AppFolderIcon")
                && !mViews.get(draggingViewIndex).type.equals("FileFolderIcon")
                && !mViews.get(draggingViewIndex).type.equals("AppAdIcon")
                && !mViews.get(draggingViewIndex).type.equals("SystemIcon")
               ) {
            // Looks up the dragged label together with the folder label. Any result means the item
            // is already in that folder, so the move stops with a toast.
            java.util.List<ViewItem> draggingItem = ViewItem.getItemByLabel(mViews.get(draggingViewIndex).label, mViews.get(destViewIndex).label);
            if (draggingItem.size() > 0) {
                Toast.makeText(mContext, R.string.Shortcut_already_present, Toast.LENGTH_SHORT).show();
            } else {
                ArrayList<DesktopItem> data = WidgetUtils.getData(mViews.get(destViewIndex).label, "ASC");
                // Admits an item only while the folder holds fewer than 20 entries, so a folder
                // with 19 entries grows to 20 and a folder with 20 is refused.
                if (data.size() < 20) {
                    WidgetUtils.addToFolder(mViews.get(destViewIndex).label, mViews.get(draggingViewIndex));
                    // The source cell becomes an empty slot in memory and its stored record is
                    // deleted. The desktop is then redrawn 100ms later through DesktopRedrawer.
                    mViews.get(draggingViewIndex).type = "AppEmpty";
                    mViews.get(draggingViewIndex).icon = null;
                    ViewItem.deleteItem(mViews.get(draggingViewIndex));
                    // Redraw Desktop
                    postDelayed(new DesktopRedrawer(this), 100);
                } else {
                    Toast.makeText(mContext, R.string.shortcut_limit_reached, Toast.LENGTH_SHORT).show();
                }
            }

        } else {
            // The dragged item's original coordinates are copied first, because the next block
            // overwrites them before the target receives them. Only the pair for the active
            // orientation moves; the other orientation's layout is untouched.
            DesktopItem tempItem = mViews.get(draggingViewIndex);
            int portX = tempItem.xP;
            int portY = tempItem.yP;
            int landX = tempItem.xL;
            int landY = tempItem.yL;

            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                mViews.get(draggingViewIndex).xP = mViews.get(destViewIndex).xP;
                mViews.get(draggingViewIndex).yP = mViews.get(destViewIndex).yP;
                ViewItem.updateItemPortrait(mViews.get(draggingViewIndex));
            } else {
                mViews.get(draggingViewIndex).xL = mViews.get(destViewIndex).xL;
                mViews.get(draggingViewIndex).yL = mViews.get(destViewIndex).yL;
                ViewItem.updateItemLandscape(mViews.get(draggingViewIndex));
            }

            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                mViews.get(destViewIndex).xP = portX;
                mViews.get(destViewIndex).yP = portY;
                ViewItem.updateItemPortrait(mViews.get(destViewIndex));
            } else {
                mViews.get(destViewIndex).xL = landX;
                mViews.get(destViewIndex).yL = landY;
                ViewItem.updateItemLandscape(mViews.get(destViewIndex));
            }
            invalidate();
            // Clearing the flag makes onClick treat the next tap as a normal tap instead of a menu
            // dismissal.
            isMenuVisible = false;
            postDelayed(new DesktopInvalidator(this), 100);
        }

    }

    /**
     * While an icon is being dragged, draws its drop-shadow bitmap on every cell whose square
     * contains the current finger point, which marks the drop target. Cells are tested as
     * mViewSize squares from their stored top-left corner, the same test swapIcons uses for icons,
     * so the highlighted cell is the one the drop resolves to.
     */
    private void previewSwap(final Canvas canvas) {
        for (int i = 0; i < mViews.size(); i++) {
            Rect mIconRect = new Rect();
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                mIconRect.set(mViews.get(i).xP, mViews.get(i).yP, mViewSize + mViews.get(i).xP, mViewSize + mViews.get(i).yP);
            } else {
                mIconRect.set(mViews.get(i).xL, mViews.get(i).yL, mViewSize + mViews.get(i).xL, mViewSize + mViews.get(i).yL);

            }
            if (mIconRect.contains(lastTouchMoveXY[0], lastTouchMoveXY[1])
                    && currentIndex != -1) {
                if (tempShadowBitmap != null) {
                    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                        canvas.drawBitmap(tempShadowBitmap, mViews.get(i).xP, mViews.get(i).yP, mShadowPaint);
                    } else {
                        canvas.drawBitmap(tempShadowBitmap, mViews.get(i).xL, mViews.get(i).yL, mShadowPaint);
                    }
                }

            }
        }
    }

    /**
     * Assigns default cell coordinates column by column and pads mViews with AppEmpty items up to
     * totalGridSize. Trace with totalRows 3: indexes 0, 1 and 2 get y = ySpacing, mViewSize +
     * 2*ySpacing and 2*mViewSize + 3*ySpacing at x = 0. At index 3, rowCount reaches 3, so y
     * resets to ySpacing and x advances by mViewSize + xSpacing. Only items whose pair for the
     * current orientation is (-1, -1) are placed, so saved positions are kept.
     */
    private void calculateGridPositions() {
        int rowgap = ySpacing;
        int colgap = 0;
        int rowCount = 0;
        for (int i = 0; i < totalGridSize; i++) {
            if (rowCount == totalRows) {
                rowgap = ySpacing;
                colgap += (mViewSize + xSpacing);
                rowCount = 0;
            }
            rowCount++;
            // The first cell of each column, where i is a multiple of totalRows, keeps the reset
            // y. Each later cell in the column steps down by one cell plus spacing.
            if (i % totalRows != 0) {
                rowgap += (mViewSize + ySpacing);
            }
            if (i < mViews.size()) {
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    if (mViews.get(i).xP == -1 && mViews.get(i).yP == -1) {
                        mViews.get(i).xP = colgap;
                        mViews.get(i).yP = rowgap;
                    }
                } else {
                    if (mViews.get(i).xL == -1 && mViews.get(i).yL == -1) {
                        mViews.get(i).xL = colgap;
                        mViews.get(i).yL = rowgap;
                    }
                }
            } else {
                // Filler cells are appended in order, so index i keeps matching the i-th slot of
                // the grid.
                DesktopItem sView = new DesktopItem();
                sView.type = "AppEmpty";
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    if (sView.xP == -1 && sView.yP == -1) {
                        sView.xP = colgap;
                        sView.yP = rowgap;
                    }
                } else {
                    if (sView.xL == -1 && sView.yL == -1) {
                        sView.xL = colgap;
                        sView.yL = rowgap;
                    }
                }
                mViews.add(sView);
            }
        }
    }

    /**
     * Counts how many cells fit, in pixels. It uses the laid-out size, or the screen size from
     * LauncherUtils while a dimension is still 0 before layout, with 50dp taken off the height.
     * The divisions are integer, so each count is the number of whole cells that fit. For example,
     * height 1600, mViewSize 150 and ySpacing 28 give 1600/178 = 8 rows, and width 1080 with
     * xSpacing 10 gives 1080/160 = 6 columns, so 48 cells. It also sets totalRows and totalCol,
     * which calculateGridPositions relies on.
     */
    public int getGridSize() {
        int height;
        int width;
        if (getHeight() == 0) {
            height = (int) (LauncherUtils.getHeightOrWidth(mContext, true) - LauncherUtils.convertDpToPixel(50,
                    mContext));
        } else {
            height = getHeight();
        }
        if (getWidth() == 0) {
            width = LauncherUtils.getHeightOrWidth(mContext, false);
        } else {
            width = getWidth();
        }
        totalRows = (int) Math.ceil(height / (mViewSize + (ySpacing)));
        totalCol = (int) Math.ceil(width / (mViewSize + (xSpacing)));
        totalGridSize = totalRows * totalCol;

        return totalGridSize;
    }

    public Bitmap getIconBg() {
        return iconBg;
    }

    public void setIconBg(Bitmap iconBg) {
        this.iconBg = iconBg;

    }


    /**
     * Draws the item's label under its icon, except for the dragged item, whose label stays hidden
     * while it follows the finger. A label of maxTextLength characters or more is cut to
     * maxTextLength-2 characters, trimmed and followed by "..": with a limit of 12, "Calculator
     * Pro" becomes "Calculator..". The text is centered in the cell, so a 90px label in a 150px
     * cell starts 30px in. The baseline sits textYOffest above the cell's bottom.
     */
    private void drawText(Canvas canvas, int currentIndex, int x, int y) {
        if (!isInDragMode || currentIndex != this.currentIndex) {
            String tempStr;
            if (mViews.get(currentIndex).label.length() >= maxTextLength) {
                tempStr = mViews.get(currentIndex).label.substring(0, maxTextLength - 2).trim() + "..";
            } else {
                tempStr = mViews.get(currentIndex).label;
            }
            int textWidth = (int) mTextPaint.measureText(tempStr);
            int mHeight = y + mViewSize - textYOffest ;
            int mWidth = x + (mViewSize -  textWidth) / 2;
            canvas.drawText(tempStr, mWidth, mHeight, shadowPaint);
        }

    }


    /**
     * Paints the cell bitmap at the stored top-left for the current orientation, then its label,
     * then a notification dot when noti_count is positive. Items with a null or recycled icon,
     * such as AppEmpty fillers, draw nothing, not even a label.
     */
    private void drawDesktopIcon(Canvas canvas, int currentIndex) {
        if (mViews.get(currentIndex).icon != null && !mViews.get(currentIndex).icon.isRecycled()) {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                canvas.drawBitmap(mViews.get(currentIndex).icon, mViews.get(currentIndex).xP, mViews.get(currentIndex).yP, null);
                drawText(canvas, currentIndex, mViews.get(currentIndex).xP, mViews.get(currentIndex).yP);
                if (mViews.get(currentIndex).noti_count > 0) {
                    mNotiPaint.setColor(mViews.get(currentIndex).notiColor);
                    // The dot is a circle of 6dp radius centered 55dp right and 7dp down from the
                    // cell corner. It is filled with the item's own notiColor; mNotiPaint is
                    // shared, so its color is set again for each item.
                    canvas.drawCircle(mViews.get(currentIndex).xP + WidgetUtils.convertDpToPixel(mContext, 55), mViews.get(currentIndex).yP + WidgetUtils.convertDpToPixel(mContext, 7), WidgetUtils.convertDpToPixel(mContext, 6), mNotiPaint);

                }
            } else {
                canvas.drawBitmap(mViews.get(currentIndex).icon, mViews.get(currentIndex).xL, mViews.get(currentIndex).yL, null);
                drawText(canvas, currentIndex, mViews.get(currentIndex).xL, mViews.get(currentIndex).yL);
                if (mViews.get(currentIndex).noti_count > 0) {
                    mNotiPaint.setColor(mViews.get(currentIndex).notiColor);
                    canvas.drawCircle(mViews.get(currentIndex).xL + WidgetUtils.convertDpToPixel(mContext, 55), mViews.get(currentIndex).yL + WidgetUtils.convertDpToPixel(mContext, 7), WidgetUtils.convertDpToPixel(mContext, 6), mNotiPaint);
                }
            }
        }
    }

    /**
     * Draws only the bitmap of item num at an explicit point; drawIcons uses it for the dragged
     * icon. A num of -1 or past the end of the list draws nothing.
     */
    private void drawDesktopIconTop(Canvas canvas, int num, int startX, int startY) {
        if (num != -1 && mViews.size() > num) {
            if (mViews.get(num).icon != null && !mViews.get(num).icon.isRecycled()) {
                canvas.drawBitmap(mViews.get(num).icon, startX, startY, null);

            }
        }
    }


    /**
     * Rebuilds the desktop from storage, and the order of steps matters. setViewParams must run
     * before iconScaledSize, the spacing and getGridSize read mViewSize. Old widget views and icon
     * bitmaps are released before mViews is replaced. On the first run for an orientation it also
     * lays out default positions and saves them.
     */
    public void refreshAppGrid() {
        setViewParams();
        if (mViews != null) {
            for (int i = 0; i < mViews.size(); i++) {
                // Widget views are detached from this layout and icon bitmaps are recycled, so
                // nothing may keep drawing the old list's icons after this point.
                if (mViews.get(i).type.equals("AppWidget") && mViews.get(i).view != null) {
                    removeView(mViews.get(i).view);
                } else {
                    if (mViews.get(i).icon != null) {
                        mViews.get(i).icon.recycle();
                        mViews.get(i).icon = null;
                    }
                }

            }

        }

        orientation = getResources().getConfiguration().orientation;
        // Worked number: if 75dp and 30dp convert to 150px and 60px, iconScaledSize is 90px. That
        // leaves 30px on each side when setBitmapAndText centers the icon in its cell.
        iconScaledSize = mViewSize - mViewPadding;
        ySpacing = (int) (LauncherUtils.convertDpToPixel(14, mContext));
        xSpacing = (int) (LauncherUtils.convertDpToPixel(5, mContext));
        totalGridSize = getGridSize();
        // The list is requested for totalGridSize cells, so getGridSize must have run just above.
        mViews = WidgetUtils.getGridData("Desktop", "ASC", totalGridSize);
        for (int i = 0; i < mViews.size(); i++) {
            if (!mViews.get(i).type.equals("AppWidget")) {
                DesktopItem mSView = setBitmapAndText(mViews.get(i));
                mViews.get(i).icon = mSView.icon;
            } else {
                // A widget gets its hosted view created and added only once. Margins are applied
                // only when both coordinates are positive, so a widget at x or y equal to 0 keeps
                // the layout params returned by WidgetUtils.getWidget.
                if (mViews.get(i).type.equals("AppWidget") && mViews.get(i).view == null) {
                    mViews.get(i).view = WidgetUtils.getWidget(mContext, mViews.get(i), this);
                    addView(mViews.get(i).view);
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mViews.get(i).view.getLayoutParams();
                    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                        if (mViews.get(i).xP > 0 && mViews.get(i).yP > 0) {
                            params.leftMargin = mViews.get(i).xP;
                            params.topMargin = mViews.get(i).yP;
                            mViews.get(i).view.setLayoutParams(params);
                        }
                    } else {
                        if (mViews.get(i).xL > 0 && mViews.get(i).yL > 0) {
                            params.leftMargin = mViews.get(i).xL;
                            params.topMargin = mViews.get(i).yL;
                            mViews.get(i).view.setLayoutParams(params);
                        }
                    }

                }
            }
        }
        // iconBg is rescaled here, after the icon loop above, so masks built earlier in this call
        // used the bitmap at its previous size. When iconScaledSize is not positive, 45dp is used
        // instead.
        if (iconBg != null && iconBg.getHeight() > 0 && iconBg.getWidth() > 0) {
            if(iconScaledSize > 0){
                iconBg = Bitmap.createScaledBitmap(iconBg, iconScaledSize, iconScaledSize, true);
            }else{
                iconScaledSize = (int) LauncherUtils.convertDpToPixel(45,mContext);
                iconBg = Bitmap.createScaledBitmap(iconBg, iconScaledSize, iconScaledSize, true);
            }

        }

        // These per-orientation first-run flags mean default positions are computed and saved once
        // for each orientation. Widgets are taken out before WidgetUtils.saveData and appended
        // afterwards. The saved grid therefore holds only the cells, and the widgets end up at the
        // end of mViews. The second saveData argument is false in the portrait branch and true in
        // the landscape branch.
        boolean p_isFirst = LauncherPreferences.getPortFirstTime(mContext);
        boolean l_isFirst = LauncherPreferences.getLandFirstTime(mContext);
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (p_isFirst) {
                calculateGridPositions();
                ArrayList<DesktopItem> widgets = removeWidgetsFromList();
                WidgetUtils.saveData(mViews, false, totalGridSize);
                LauncherPreferences.setPortFirstTime(mContext, false);
                mViews.addAll(widgets);
            }
        } else {
            if (l_isFirst) {
                calculateGridPositions();
                ArrayList<DesktopItem> widgets =removeWidgetsFromList();
                WidgetUtils.saveData(mViews, true, totalGridSize);
                LauncherPreferences.setLandFirstTime(mContext, false);
                mViews.addAll(widgets);
            }
        }
        invalidate();
    }

    /**
     * Replaces all hosted widgets with a fresh set from WidgetUtils.getWidgetsData and leaves icon
     * cells as they are. It first detaches each widget view and counts them, then removes that
     * many AppWidget entries that still reference a view. Finally it creates, adds and positions
     * views for the new entries.
     */
    public void refreshWidgets() {
        if (mViews != null) {
            int widCount = 0;
            for (int i = 0; i < mViews.size(); i++) {
                if (mViews.get(i).type.equals("AppWidget") && mViews.get(i).view != null) {
                    removeView(mViews.get(i).view);
                    widCount++;
                }
            }
            // Entries are removed in repeated first-match passes, restarting after each removal so
            // that shifting indices cannot skip an entry.
            for (int i = 0; i < widCount; i++) {
                for (int j = 0; j < mViews.size(); j++) {
                    if (mViews.get(j).type.equals("AppWidget") && mViews.get(j).view != null) {
                        mViews.remove(j);
                        break;
                    }
                }
            }

        }
        ArrayList<DesktopItem> widgets = WidgetUtils.getWidgetsData();
        mViews.addAll(widgets);
        for (int j = 0; j < mViews.size(); j++) {
            if (mViews.get(j).type.equals("AppWidget") && mViews.get(j).view == null) {
                mViews.get(j).view = WidgetUtils.getWidget(mContext, mViews.get(j), this);
                addView(mViews.get(j).view);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mViews.get(j).view.getLayoutParams();
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    if (mViews.get(j).xP > 0 && mViews.get(j).yP > 0) {
                        params.leftMargin = mViews.get(j).xP;
                        params.topMargin = mViews.get(j).yP;
                        mViews.get(j).view.setLayoutParams(params);
                    }
                } else {
                    if (mViews.get(j).xL > 0 && mViews.get(j).yL > 0) {
                        params.leftMargin = mViews.get(j).xL;
                        params.topMargin = mViews.get(j).yL;
                        mViews.get(j).view.setLayoutParams(params);
                    }
                }
            }
        }
        invalidate();
    }

    /**
     * Builds item.icon according to item.type and returns the same item. App icons come from
     * LauncherUtils.getAppsBitmap. With useTheme, a drawable is looked up by themeResIdName in the
     * resources of LauncherUtils.getPkgName and fetched from themePackage. Folder and system types
     * load the drawable named resIdName from this app. The bitmap is then composed onto iconBg or
     * scaled, and finally placed in an mViewSize square. Types without a case, such as AppEmpty or
     * AppWidget, keep their current icon.
     */
    public DesktopItem setBitmapAndText(DesktopItem item) {
        switch (item.type) {
            case "AppIcon":
                if (!item.useTheme) {
                    item.icon = LauncherUtils.getAppsBitmap(mContext, item);
                } else {
                    try {
                        if (item.themeResIdName != null && item.themePackage != null && !item.themePackage.equals("")) {
                            // getIdentifier returns 0 for an unknown name, hence the resId > 0
                            // check. Every fallback path also sets useMask, so the plain app icon
                            // is composed onto iconBg.
                            Resources resources = mContext.getPackageManager().getResourcesForApplication(LauncherUtils.getPkgName(mContext));
                            int resId = resources.getIdentifier(item.themeResIdName, "drawable", LauncherUtils.getPkgName(mContext));
                            if (resId > 0) {
                                Drawable theDrawable = WidgetUtils.getBitmapFromPKG(mContext, item.themePackage, resId);
                                item.icon = WidgetUtils.drawableToBitmap(mContext, theDrawable, true);
                            } else {
                                item.icon = LauncherUtils.getAppsBitmap(mContext, item);
                                item.useMask = true;
                            }
                        } else {
                            item.icon = LauncherUtils.getAppsBitmap(mContext, item);
                            item.useMask = true;
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                        item.icon = LauncherUtils.getAppsBitmap(mContext, item);
                        item.useMask = true;
                    }
                }

                break;
            case "AppAdIcon": {
                // Ad items share the single adsBitmap reference. When it is null, the item keeps
                // whatever icon it already had.
                if (adsBitmap != null) {
                    item.icon = adsBitmap;
                }
            }
            break;

            case "FileFolderIcon":
            case "SystemIcon":
            case "AppFolderIcon":
                // Resolved by name at runtime from this app's drawables. The same id is the
                // fallback for every failed themed lookup below.
                int mResourceId = mContext.getResources().getIdentifier(item.resIdName,
                        "drawable", mContext.getPackageName());
                if (!item.useTheme) {
                    item.icon = BitmapFactory.decodeResource(getResources(), mResourceId);
                } else {
                    try {
                        if (item.themeResIdName != null && item.themePackage != null && !item.themePackage.equals("")) {
                            Resources resources = mContext.getPackageManager().getResourcesForApplication(LauncherUtils.getPkgName(mContext));
                            int resId = resources.getIdentifier(item.themeResIdName, "drawable", LauncherUtils.getPkgName(mContext));
                            if (resId > 0) {
                                Drawable theDrawable = WidgetUtils.getBitmapFromPKG(mContext, item.themePackage, resId);
                                item.icon = WidgetUtils.drawableToBitmap(mContext, theDrawable, true);
                            } else {
                                item.icon = BitmapFactory.decodeResource(getResources(), mResourceId);
                            }
                        } else {
                            item.icon = BitmapFactory.decodeResource(getResources(), mResourceId);
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                        item.icon = BitmapFactory.decodeResource(getResources(), mResourceId);
                    }
                }
                break;
        }
        // Masking requires an icon, an iconBg and useMask together. Otherwise the icon is only
        // scaled to an iconScaledSize square.
        if (item.icon != null && iconBg != null && item.useMask) {
            item.icon = getMask(item.icon, iconBg);
        } else {
            if (item.icon != null) {
                item.icon = Bitmap.createScaledBitmap(item.icon, iconScaledSize, iconScaledSize, true);
            }
        }


        if (item.icon != null) {
            // The icon is drawn at x = mViewPadding/2, y = 0 in an mViewSize square, so it is
            // centered horizontally and sits at the top, leaving the lower part for the label.
            // Only the shadowed copy of this square replaces item.icon. With enableShadow false,
            // the padded square is discarded and item.icon stays unpadded.
            Bitmap finalBitmap = Bitmap.createBitmap(mViewSize, mViewSize, Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(finalBitmap);
            canvas.drawBitmap(item.icon, (mViewPadding / 2), 0, null);
            if (enableShadow) {
                item.icon = IconShadowFactory.getInstance(mContext).recreateIcon(finalBitmap);
            }

        }

        return item;
    }

    /**
     * Composes the icon over the background bitmap. The icon is shrunk by 18dp and drawn 9dp in
     * from the top-left, which centers it when the background is an iconScaledSize square. With
     * iconScaledSize 90px and 18dp = 36px, the icon becomes 54px at offset 18px, leaving 18px of
     * background on every side. The result takes the background's size and uses ARGB_4444.
     */
    public Bitmap getMask(Bitmap originalIcon1, Bitmap maskIcon) {
        int scaleOff = WidgetUtils.convertDpToPixel(mContext, 18);
        int off = scaleOff / 2;
        Bitmap originalIcon = Bitmap.createScaledBitmap(originalIcon1, iconScaledSize - scaleOff, iconScaledSize - scaleOff, true);
        Bitmap bmOverlay = Bitmap.createBitmap(maskIcon.getWidth(), maskIcon.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bmOverlay);
        // Draw the background first, then the scaled icon centered on top of it
        canvas.drawBitmap(maskIcon, 0, 0, new Paint(Paint.ANTI_ALIAS_FLAG));
        canvas.drawBitmap(originalIcon, off, off, null);
        return bmOverlay;
    }

    /**
     * Clips the shrunken icon to the background's shape. The icon is drawn first, then the
     * background with DST_ATOP, which keeps the icon's pixels only where the background is opaque
     * and shows the background where the icon is transparent. The output alpha follows the
     * background.
     */
    public Bitmap getMaskOld(Bitmap originalIcon1, Bitmap maskIcon) {
        Bitmap inputCopy;
        Canvas tempCanvas;
        Paint p;

        int scaleOff = WidgetUtils.convertDpToPixel(mContext, 18);
        int off = scaleOff / 2;
        Bitmap originalIcon = Bitmap.createScaledBitmap(originalIcon1, iconScaledSize - scaleOff, iconScaledSize - scaleOff, true);
        inputCopy = Bitmap.createBitmap(maskIcon.getWidth(), maskIcon.getHeight(), Bitmap.Config.ARGB_4444);
        tempCanvas = new Canvas(inputCopy);
        p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
        tempCanvas.drawBitmap(originalIcon, off, off, null);
        tempCanvas.drawBitmap(maskIcon, 0, 0, p);
        return inputCopy;
    }

    /**
     * Records touch points and ends drags, then forwards every event to the GestureDetector.
     * Returning false lets View's own handling run, which fires onClick and onLongClick; both read
     * the points recorded here.
     */
    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        final int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // setFlags is called on each press when the context is MainActivity. Any other
                // context only logs the ClassCastException.
                try {
                    ((MainActivity) mContext).setFlags();
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }
                // A new press clears drag state and removes any open menu. This happens before the
                // long-press timer can create a new menu, so the menu from a previous long press
                // is already gone.
                isInDragMode = false;
                currentIndex = -1;
                lastTouchDownXY[0] = (int) ev.getX();
                lastTouchDownXY[1] = (int) ev.getY();
                lastTouchMoveXY[0] = (int) ev.getX();
                lastTouchMoveXY[1] = (int) ev.getY();
                hideMenu();
                break;

            case MotionEvent.ACTION_MOVE:
                // An open menu closes only after the finger moves more than 10px from the press
                // point, so small jitter keeps it.
                if (isMenuVisible && (Math.abs(lastTouchDownXY[0] - ev.getX()) > 10 || Math.abs(lastTouchDownXY[1] - ev.getY()) > 10)) {
                    hideMenu();
                }
                lastTouchMoveXY[0] = (int) ev.getX();
                lastTouchMoveXY[1] = (int) ev.getY();
                invalidate();
                break;

            // On release during a drag, the drag flag is cleared before swapIcons runs. The drop
            // is resolved at the last move point, not at the up point.
            case MotionEvent.ACTION_UP:
                if (currentView != null && isInDragMode) {
                    isInDragMode = false;
                    currentView.isDraging = false;
                    swapIcons();


                }
                // Stored for onClick, which the framework delivers after this up event.
                lastTouchUpXY[0] = (int) ev.getX();
                lastTouchUpXY[1] = (int) ev.getY();
                ShadowHelper.getInstance(mContext).recycleShadowBitmap(tempShadowBitmap);
                invalidate();
                break;
            // Other actions, such as a cancel, only trigger a redraw. A cancelled drag keeps
            // isInDragMode until the next press resets it.
            default:
                invalidate();
                break;
        }
        mGesture.onTouchEvent(ev);

        return false;
    }

    /**
     * Resolves the drop at the last move point. Icons swap or go into a folder. A widget saves its
     * new position, and the dragged widget is deleted when its bounds fully contain the remove
     * label's rectangle. That deletion ends the loop because mViews has just shrunk.
     */
    private void swapIcons() {
        // Each non-widget item whose cell contains the drop point is passed to playSwap together
        // with the dragged icon. This includes the dragged icon's own cell, where the exchange
        // writes back the same coordinates. During a widget drag currentIndex is -1, so this
        // branch does nothing.
        for (int i = 0; i < mViews.size(); i++) {
            if (!mViews.get(i).type.equals("AppWidget")) {
                Rect mIconRect = new Rect();
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    mIconRect.set(mViews.get(i).xP, mViews.get(i).yP, mViewSize + mViews.get(i).xP, mViewSize + mViews.get(i).yP);
                } else {
                    mIconRect.set(mViews.get(i).xL, mViews.get(i).yL, mViewSize + mViews.get(i).xL, mViewSize + mViews.get(i).yL);

                }
                if (mIconRect.contains(lastTouchMoveXY[0], lastTouchMoveXY[1])) {
                    if (currentIndex != -1) {
                        playSwap(currentIndex, i);
                    }
                }
            } else {
                // Widget bounds here are the stored top-left plus the view's measured width and
                // height.
                Rect mIconRect = new Rect();
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    mIconRect.set(mViews.get(i).xP, mViews.get(i).yP, mViews.get(i).view.getWidth() + mViews.get(i).xP, mViews.get(i).view.getHeight() + mViews.get(i).yP);
                } else {
                    mIconRect.set(mViews.get(i).xL, mViews.get(i).yL, mViews.get(i).view.getWidth() + mViews.get(i).xL, mViews.get(i).view.getHeight() + mViews.get(i).yL);

                }
                // The widget's position is saved only when the drop point lies inside it.
                // drawIcons has already written the dragged coordinates into the item.
                if (mIconRect.contains(lastTouchMoveXY[0], lastTouchMoveXY[1])) {
                    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                        ViewItem.updateItemPortrait(mViews.get(i));
                    } else {
                        ViewItem.updateItemLandscape(mViews.get(i));
                    }
                }
                // Rectangle horizontally centered and centered on the remove label's baseline at
                // getHeight() - 50, extending half the text height above and below. The dragged
                // widget is removed only when its bounds cover this whole rectangle, not when the
                // finger merely touches the label.
                Rect mIndicatorRect = new Rect();
                mIndicatorRect.set(getWidth() / 2 - removeTextWidth / 2, getHeight() - 50 - removeTextHeight / 2, getWidth() / 2 + removeTextWidth / 2, getHeight() - 50 + removeTextHeight / 2);
                if(mViews.get(i) == currentView && mIconRect.contains(mIndicatorRect)){
                    // Before deleting, the matching MainActivity field is cleared. The music
                    // widget also releases its media player first.
                    switch (mViews.get(i).widgetId){
                        case WidgetUtils.BATTERY_WIDGET_ID:
                            ((MainActivity)mContext).batteryWidget = null;
                            break;
                        case WidgetUtils.STORAGE_WIDGET_ID:
                            ((MainActivity)mContext).storageWidget = null;
                            break;
                        case WidgetUtils.WEATHER_WIDGET_ID:
                            ((MainActivity)mContext).weatherWidget = null;
                            break;
                        case WidgetUtils.RAM_WIDGET_ID:
                            ((MainActivity)mContext).ramWidget = null;
                            break;
                        case WidgetUtils.MUSIC_WIDGET_ID:
                            if(((MainActivity)mContext).mMusicWidget != null) {
                                ((MainActivity) mContext).mMusicWidget.releaseMediaPlayer();
                                ((MainActivity) mContext).mMusicWidget = null;
                            }
                            break;
                    }
                    ViewItem.removeWidget(mViews.get(i).widgetId);
                    removeView(mViews.get(i).view);
                    mViews.remove(i);
                    break;

                }
            }
        }
        // Resetting the drag target keeps a later swapIcons call from acting on a stale index.
        currentIndex = -1;


    }

    /**
     * Handles a tap at the recorded up point. If a menu was open, the first loop pass clears
     * isMenuVisible and stops, so that tap only dismisses the menu. Otherwise a tapped icon opens
     * through MainActivity.onItemClickListener with an ItemInfo built for its type, and an app
     * folder opens its folder window. A tap on the clock widget opens the system date settings.
     */
    @Override
    public void onClick(View v) {
        ((MainActivity)mContext).hideContacts();
        ((MainActivity) mContext).hideCortana();
        LauncherUtils.hideKeyboard((Activity) mContext);
        boolean closeMenu = true;
        try {
            for (int i = 0; i < mViews.size(); i++) {
                if (!isMenuVisible) {
                    if (!mViews.get(i).type.equals("AppWidget")) {
                        Rect rect = new Rect();
                        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                            rect.set(mViews.get(i).xP, mViews.get(i).yP, mViews.get(i).xP + mViewSize,
                                    mViews.get(i).yP + mViewSize);
                        } else {
                            rect.set(mViews.get(i).xL, mViews.get(i).yL, mViews.get(i).xL + mViewSize,
                                    mViews.get(i).yL + mViewSize);
                        }
                        // Hits are ignored while isInDragMode is set, so the release after a long
                        // press does not also launch the item.
                        if (rect.contains(lastTouchUpXY[0], lastTouchUpXY[1]) && !isInDragMode) {
                            switch (mViews.get(i).type) {
                                case "AppIcon":
                                    ((MainActivity) mContext).onItemClickListener(new ItemInfo(mViews.get(i).label, true, mViews.get(i).pkg, mViews.get(i).infoName, false), "");
                                    break;
                                case "AppAdIcon":
                                    ((MainActivity) mContext).onItemClickListener(new ItemInfo(mViews.get(i).label, true, mViews.get(i).pkg, mViews.get(i).url, mViews.get(i).time), mViews.get(i).time);
                                    break;
                                case "SystemIcon":
                                    ((MainActivity) mContext).onItemClickListener(new ItemInfo(mViews.get(i).label, false, R.drawable.transparent, mViews.get(i).pkg, false), "");
                                    break;
                                case "FileFolderIcon":
                                    ((MainActivity) mContext).onItemClickListener(new ItemInfo(mViews.get(i).label, false, com.obrenia.ilauncherteam.R.drawable.textSpacerNoButtons, mViews.get(i).pkg, false), "");
                                    break;
                                case "AppFolderIcon":
                                    // closeMenu stays false here because hideMenu would remove
                                    // appFolderWindow, the window that was just opened.
                                    createFolderWindow(mViews.get(i).label);
                                    closeMenu = false;
                                    break;
                            }

                        }
                    } else {
                        Rect rect = new Rect();
                        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                            // For widgets, the hit rectangle takes its left and top from the
                            // view's current position, and its right and bottom from the stored
                            // coordinates plus the view size.
                            rect.set((int) mViews.get(i).view.getX(), (int) mViews.get(i).view.getY(), mViews.get(i).view.getWidth() + mViews.get(i).xP, mViews.get(i).view.getHeight() + mViews.get(i).yP);
                        } else {
                            rect.set((int) mViews.get(i).view.getX(), (int) mViews.get(i).view.getY(), mViews.get(i).view.getWidth() + mViews.get(i).xL, mViews.get(i).view.getHeight() + mViews.get(i).yL);
                        }
                        if (rect.contains(lastTouchUpXY[0], lastTouchUpXY[1]) && !isInDragMode) {

                            // Only the clock widget reacts to taps. Exceptions from starting the
                            // settings activity are only logged.
                            switch (mViews.get(i).widgetId) {
                                case WidgetUtils.CLOCK_WIDGET_ID:
                                    try {
                                        Intent intent = new Intent(Settings.ACTION_DATE_SETTINGS);
                                        mContext.startActivity(intent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                            }
                        }
                    }
                }else{
                    isMenuVisible = false;
                    break;
                }

            }
        }catch (ClassCastException e){
            e.printStackTrace();
        }
        if (closeMenu)
            hideMenu();
    }

    /**
     * Starts a drag or opens a menu at the long-pressed point, but only while no floating window
     * is shown. Widgets are tested against the down point and icons against the last move point,
     * and the first hit in list order wins. An icon hit also opens its type's popup menu beside
     * the cell and builds the drop-shadow bitmap for previewSwap. A miss, including a press on an
     * AppEmpty cell, opens the desktop menu. Both paths return true, marking the long click as
     * handled.
     */
    @Override
    public boolean onLongClick(View v) {
        if (currentWindow == null) {
            isInDragMode = true;
            boolean desktopMenuNeeded = true;
            for (int i = 0; i < mViews.size(); i++) {
                if (mViews.get(i).type.equals("AppWidget")) {
                    Rect rect = new Rect();
                    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                        rect.set((int) mViews.get(i).view.getX(), (int) mViews.get(i).view.getY(), mViews.get(i).view.getWidth() + mViews.get(i).xP, mViews.get(i).view.getHeight() + mViews.get(i).yP);
                    } else {
                        rect.set((int) mViews.get(i).view.getX(), (int) mViews.get(i).view.getY(), mViews.get(i).view.getWidth() + mViews.get(i).xL, mViews.get(i).view.getHeight() + mViews.get(i).yL);
                    }
                    // A widget pick sets currentView but not currentIndex, which stays -1 from
                    // ACTION_DOWN, so swapIcons does not swap icons after a widget drag.
                    if (rect.contains(lastTouchDownXY[0], lastTouchDownXY[1])) {
                        mViews.get(i).isDraging = true;
                        currentView = mViews.get(i);
                        desktopMenuNeeded = false;
                        break;
                    }
                } else {
                    if (mViews.get(i).type.equals("AppIcon") || mViews.get(i).type.equals("SystemIcon")
                            || mViews.get(i).type.equals("AppAdIcon") || mViews.get(i).type.equals("FileFolderIcon")|| mViews.get(i).type.equals("AppFolderIcon")) {
                        Rect rect = new Rect();
                        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                            rect.set(mViews.get(i).xP, mViews.get(i).yP, mViewSize + mViews.get(i).xP, mViewSize + mViews.get(i).yP);
                        } else {
                            rect.set(mViews.get(i).xL, mViews.get(i).yL, mViewSize + mViews.get(i).xL, mViewSize + mViews.get(i).yL);

                        }
                        if (rect.contains(lastTouchMoveXY[0], lastTouchMoveXY[1])) {
                            mViews.get(i).isDraging = true;
                            currentView = mViews.get(i);
                            currentIndex = i;
                            // isInDragMode was set at the top of this method, so this block runs
                            // on every icon hit.
                            if (isInDragMode) {
                                switch (mViews.get(i).type) {
                                    case "AppIcon":
                                        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                                            createAppMenu(currentIndex, mViews.get(currentIndex).xP, mViews.get(currentIndex).yP);
                                        } else {
                                            createAppMenu(currentIndex, mViews.get(currentIndex).xL, mViews.get(currentIndex).yL);
                                        }
                                        break;
                                    case "AppFolderIcon":
                                        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                                            createFolderMenu(currentIndex, mViews.get(currentIndex).xP, mViews.get(currentIndex).yP);
                                        } else {
                                            createFolderMenu(currentIndex, mViews.get(currentIndex).xL, mViews.get(currentIndex).yL);
                                        }
                                        break;
                                    case "SystemIcon":
                                        createSystemMenu(mViews.get(i));
                                        break;
                                    case "FileFolderIcon":
                                        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                                            createFileFolderMenu(currentIndex, mViews.get(currentIndex).xP, mViews.get(currentIndex).yP);
                                        } else {
                                            createFileFolderMenu(currentIndex, mViews.get(currentIndex).xL, mViews.get(currentIndex).yL);
                                        }
                                        break;
                                    case "AppAdIcon":
                                        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                                            createAdAppMenu(currentIndex, mViews.get(currentIndex).xP, mViews.get(currentIndex).yP);
                                        } else {
                                            createAdAppMenu(currentIndex, mViews.get(currentIndex).xL, mViews.get(currentIndex).yL);
                                        }
                                        break;
                                }
                                // The shadow is built from the icon's composed cell bitmap, then
                                // outlined and blurred in place through a canvas over it.
                                tempShadowBitmap = ShadowHelper.getInstance(mContext).createMediumDropShadow(mViews.get(i).icon);
                                if(tempShadowBitmap != null) {
                                    final Canvas canvas = new Canvas(tempShadowBitmap);
                                    ShadowHelper.getInstance(mContext).applyExpensiveOutlineWithBlur(tempShadowBitmap, canvas);
                                }

                            }
                            desktopMenuNeeded = false;
                            break;
                        }
                    }

                }

            }

            if (desktopMenuNeeded) {
                createDesktopMenu();
            }


            invalidate();
            return true;
        }
        return true;
    }

    /**
     * Creates the shortcut menu for a system item and places it relative to the item's cell.
     * Horizontally, if the cell's x plus 170dp passes the right edge, the menu shifts left by
     * 170dp minus one cell; otherwise, if x is in the right half, it shifts left by 170dp. With
     * width 1080, 170dp = 340px and mViewSize 150: x 800 gives 610, x 600 gives 260, and x 100
     * stays. Vertically, a cell in the lower half is raised by 190dp for the item labelled
     * "Recycle Bin" or 140dp otherwise, plus a quarter cell; in the upper half the menu starts one
     * cell below.
     */
    private void createSystemMenu(DesktopItem sView) {
        systemMenu = new ShortcutMenu(mContext, this);
        addView(systemMenu.getMenu());
        systemMenu.createMenu(sView);
        int startX;
        int startY;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            startX = sView.xP;
            startY = sView.yP;
        } else {
            startX = sView.xL;
            startY = sView.yL;
        }
        if (startX + WidgetUtils.convertDpToPixel(mContext, 170) > getWidth()) {
            startX = startX - WidgetUtils.convertDpToPixel(mContext, 170) + mViewSize;
        } else if (startX > getWidth() / 2) {
            startX = startX - WidgetUtils.convertDpToPixel(mContext, 170);
        }
        if (startY > getHeight() / 2) {
            if (sView.label.equals("Recycle Bin")) {
                startY = startY - (WidgetUtils.convertDpToPixel(mContext, 190) + mViewSize / 4);
            } else {
                startY = startY - (WidgetUtils.convertDpToPixel(mContext, 140) + mViewSize / 4);
            }

        } else {
            startY = startY + mViewSize;
        }
        systemMenu.showMenu(startX, startY);
        isMenuVisible = true;
    }

    /**
     * Uses the same placement rule as createSystemMenu, with a 110dp lift when the cell is in the
     * lower half.
     */
    private void createFileFolderMenu(int position, int viewX, int viewY) {
        fileFolderContextMenu = new FileFolderMenu(mContext);
        addView(fileFolderContextMenu.getMenu());
        fileFolderContextMenu.createMenu(mViews.get(position));
        int startX = viewX;
        int startY = viewY;
        if (startX + WidgetUtils.convertDpToPixel(mContext, 170) > getWidth()) {
            startX = startX - WidgetUtils.convertDpToPixel(mContext, 170) + mViewSize;
        } else if (startX > getWidth() / 2) {
            startX = startX - WidgetUtils.convertDpToPixel(mContext, 170);
        }
        if (startY > getHeight() / 2) {
            startY = startY - (WidgetUtils.convertDpToPixel(mContext, 110) + mViewSize / 4);
        } else {
            startY = startY + mViewSize;
        }
        fileFolderContextMenu.showMenu(startX, startY);
        isMenuVisible = true;
    }

    /**
     * Anchors the desktop menu 130dp left of and 140dp above the view center, wherever the press
     * happened.
     */
    private void createDesktopMenu() {
        desktopMenu = new DesktopMenu(mContext, this);
        addView(desktopMenu.getMenu());
        desktopMenu.createMenu();
        int startX = (int) (getWidth() / 2 - LauncherUtils.convertDpToPixel(130, mContext));
        int startY = (int) (getHeight() / 2 - LauncherUtils.convertDpToPixel(140, mContext));

        desktopMenu.showMenu(startX, startY);
        isMenuVisible = true;
    }

    /**
     * Builds the context menu for an app folder icon, using the shared horizontal rule and a 110dp
     * lift in the lower half. Each create method replaces its menu field, and hideMenu removes
     * only the view that the field currently references.
     */
    private void createFolderMenu(int position, int viewX, int viewY) {
        folderContextMenu = new FolderItemMenu(mContext, mViews.get(position), this);
        addView(folderContextMenu.getMenu());
        folderContextMenu.createMenu();
        int startX = viewX;
        int startY = viewY;
        if (startX + WidgetUtils.convertDpToPixel(mContext, 170) > getWidth()) {
            startX = startX - WidgetUtils.convertDpToPixel(mContext, 170) + mViewSize;
        } else if (startX > getWidth() / 2) {
            startX = startX - WidgetUtils.convertDpToPixel(mContext, 170);
        }
        if (startY > getHeight() / 2) {
            startY = startY - (WidgetUtils.convertDpToPixel(mContext, 110) + mViewSize / 4);
        } else {
            startY = startY + mViewSize;
        }
        folderContextMenu.showMenu(startX, startY);
        isMenuVisible = true;
    }

    /**
     * Menu for an app icon; AppMenuListener receives its callbacks. In the lower half it lifts by
     * 190dp plus a quarter cell: with 190dp = 380px and mViewSize 150, a cell at y 1200 on a
     * 1600px view puts the menu at 1200 - (380 + 37) = 783.
     */
    private void createAppMenu(int position, int viewX, int viewY) {
        contexMenu = new AppPopupMenu(mContext, new AppMenuListener(this));
        addView(contexMenu.getMenu());
        contexMenu.createMenu(mViews.get(position));
        int startX = viewX;
        int startY = viewY;
        if (startX + WidgetUtils.convertDpToPixel(mContext, 170) > getWidth()) {
            startX = startX - WidgetUtils.convertDpToPixel(mContext, 170) + mViewSize;
        } else if (startX > getWidth() / 2) {
            startX = startX - WidgetUtils.convertDpToPixel(mContext, 170);
        }
        if (startY > getHeight() / 2) {
            startY = startY - (WidgetUtils.convertDpToPixel(mContext, 190) + mViewSize / 4);
        } else {
            startY = startY + mViewSize;
        }
        contexMenu.showMenu(startX, startY);
        isMenuVisible = true;
    }

    /**
     * Menu for an ad item, placed with the shared horizontal rule and a 110dp lift in the lower
     * half.
     */
    private void createAdAppMenu(int position, int viewX, int viewY) {
        adAppContextMenu = new ItemPopupMenu(mContext);
        addView(adAppContextMenu.getMenu());
        adAppContextMenu.createMenu(mViews.get(position));
        int startX = viewX;
        int startY = viewY;
        if (startX + WidgetUtils.convertDpToPixel(mContext, 170) > getWidth()) {
            startX = startX - WidgetUtils.convertDpToPixel(mContext, 170) + mViewSize;
        } else if (startX > getWidth() / 2) {
            startX = startX - WidgetUtils.convertDpToPixel(mContext, 170);
        }
        if (startY > getHeight() / 2) {
            startY = startY - (WidgetUtils.convertDpToPixel(mContext, 110) + mViewSize / 4);
        } else {
            startY = startY + mViewSize;
        }
        adAppContextMenu.showMenu(startX, startY);
        isMenuVisible = true;
    }

    /**
     * The swap preview is drawn before the icons, so the highlight sits beneath them. Child widget
     * views are drawn by the framework after onDraw, so they appear over the painted icons.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (mViews != null) {
            if (isInDragMode && currentWindow == null) {
                previewSwap(canvas);
            }
            drawIcons(canvas);
        }
        super.onDraw(canvas);
    }


    /**
     * Paints all icon cells. As a side effect it positions widget views through their layout
     * margins and moves the floating window to the finger. The dragged icon is skipped inside the
     * loop and painted last at the finger, so it stays on top of the other cells.
     */
    private void drawIcons(final Canvas canvas) {
        boolean desktopIconFound = false;
        if (currentWindow != null) {
            // The floating window is centered horizontally on the finger and placed 30dp above it.
            currentWindow.setX(lastTouchMoveXY[0] - currentWindow.getWidth() / 2);
            currentWindow.setY(lastTouchMoveXY[1] - WidgetUtils.convertDpToPixel(mContext, 30));
        }
        for (int i = 0; i < mViews.size(); i++) {
            if (mViews.get(i).type.equals("AppWidget")) {
                if (isInDragMode) {
                    if (mViews.get(i).isDraging) {

                        FrameLayout.LayoutParams draggedViewLP = (FrameLayout.LayoutParams) mViews.get(i).view.getLayoutParams();
                        // The dragged widget is centered on the finger, then clamped to stay
                        // inside the view. With width 1080, a 400px widget and finger x 100, the
                        // margin goes from -100 to 0; at x 1000 it goes from 800 to 680. The
                        // clamped margins are written into the item so swapIcons can save them.
                        draggedViewLP.leftMargin = lastTouchMoveXY[0] - mViews.get(i).view.getWidth() / 2;
                        draggedViewLP.leftMargin = ensureRange(draggedViewLP.leftMargin, getWidth() - mViews.get(i).view.getWidth());
                        draggedViewLP.topMargin = lastTouchMoveXY[1] - mViews.get(i).view.getHeight() / 2;
                        draggedViewLP.topMargin = ensureRange(draggedViewLP.topMargin, getHeight() - mViews.get(i).view.getHeight());
                        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                            mViews.get(i).xP = draggedViewLP.leftMargin;
                            mViews.get(i).yP = draggedViewLP.topMargin;
                        } else {
                            mViews.get(i).xL = draggedViewLP.leftMargin;
                            mViews.get(i).yL = draggedViewLP.topMargin;
                        }
                        mViews.get(i).view.setLayoutParams(draggedViewLP);
                        // The remove label appears only while a widget is being dragged.
                        // drawRemove also records the text height that swapIcons needs.
                        drawRemove(canvas);


                    }
                } else {
                    // Outside a drag, widget margins are reset from the stored coordinates on
                    // every frame, so a change to xP/yP or xL/yL appears on the next redraw.
                    if (mViews.get(i).view != null) {
                        FrameLayout.LayoutParams draggedViewLP = (FrameLayout.LayoutParams) mViews.get(i).view.getLayoutParams();
                        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                            draggedViewLP.leftMargin = mViews.get(i).xP;
                            draggedViewLP.topMargin = mViews.get(i).yP;
                        } else {
                            draggedViewLP.leftMargin = mViews.get(i).xL;
                            draggedViewLP.topMargin = mViews.get(i).yL;
                        }
                        mViews.get(i).view.setLayoutParams(draggedViewLP);
                    }
                }
            } else if (mViews.get(i).type.equals("AppIcon") || mViews.get(i).type.equals("AppFolderIcon")
                    || mViews.get(i).type.equals("FileFolderIcon") || mViews.get(i).type.equals("AppAdIcon")
                    || mViews.get(i).type.equals("SystemIcon") || mViews.get(i).type.equals("AppEmpty")) {
                if (isInDragMode) {
                    if (mViews.get(i).isDraging) {
                        desktopIconFound = true;
                    } else {
                        drawDesktopIcon(canvas, i);
                    }
                } else {
                    drawDesktopIcon(canvas, i);
                }
            }
        }
        // The dragged icon's top-left is the finger point minus half a cell and rectOffset,
        // clamped so the whole cell stays on screen.
        if (desktopIconFound)
            drawDesktopIconTop(canvas, currentIndex, ensureRange(lastTouchMoveXY[0] - mViewSize / 2 - rectOffset, getWidth() - mViewSize), ensureRange(lastTouchMoveXY[1] - mViewSize / 2 - rectOffset, getHeight() - mViewSize));
    }

    /**
     * Opens a DraggableMenu at the origin and makes its view the currentWindow. drawIcons then
     * moves it with the finger on each redraw, and onLongClick stays inactive while it is set.
     */
    public void createDesktopWindow() {
        desktopIconWindow = new DraggableMenu(mContext);
        addView(desktopIconWindow.getMenu());
        desktopIconWindow.showMenu(0, 0);
        desktopIconWindow.setOnViewClickListener(new DesktopWindowClickListener(this));
        isMenuVisible = true;
        currentWindow = desktopIconWindow.getMenu();
    }

    /**
     * Reads the saved grid choice and sets cell size, padding, icon size and label limits in dp,
     * then converts cell size and padding to pixels. Choices 0, 1 and 2 step from larger to
     * smaller cells (75dp, 65dp, 60dp); any other value skips the table. The iconScaledSize set
     * here is overwritten in refreshAppGrid by mViewSize - mViewPadding.
     */
    public void setViewParams() {
        int pos = LauncherPreferences.getGridPos(mContext);
        switch (pos) {
            case 0:
                mViewSize = 75;
                mViewPadding = 30;
                iconScaledSize = 45;
                textSize = 12;
                maxTextLength = 12;
                break;
            case 1:
                mViewSize = 65;
                mViewPadding = 25;
                iconScaledSize = 40;
                textSize = 11;
                maxTextLength = 11;
                break;
            case 2:
                mViewSize = 60;
                mViewPadding = 25;
                iconScaledSize = 35;
                textSize = 10;
                maxTextLength = 10;
                break;
        }
        mViewSize = WidgetUtils.convertDpToPixel(mContext, mViewSize);
        mViewPadding = WidgetUtils.convertDpToPixel(mContext, mViewPadding);
    }

    /**
     * Detaches every popup view created so far and clears isMenuVisible. Only the wallpaper and
     * widgets menus are set to null. The other fields keep their last menu object, so each later
     * call passes those views to removeView again.
     */
    public void hideMenu() {
        if (contexMenu != null) {
            removeView(contexMenu.getMenu());
        }
        if (desktopMenu != null) {
            removeView(desktopMenu.getMenu());
        }
        if (systemMenu != null) {
            removeView(systemMenu.getMenu());
        }
        if (appFolderWindow != null) {
            removeView(appFolderWindow.getMenu());
        }
        if (folderContextMenu != null) {
            removeView(folderContextMenu.getMenu());
        }
        if (adAppContextMenu != null) {
            removeView(adAppContextMenu.getMenu());
        }
        if (fileFolderContextMenu != null) {
            removeView(fileFolderContextMenu.getMenu());
        }
        if(wallpaperMenu != null){
            removeView(wallpaperMenu.getMenu());
            wallpaperMenu = null;
        }
        if(widgetsMenu != null){
            removeView(widgetsMenu.getMenu());
            widgetsMenu = null;
        }
        isMenuVisible = false;
    }

    /**
     * Loads the folder's items by name. An empty folder shows a toast with the folder name instead
     * of a window. Otherwise a FolderMenu is shown at the origin with AppFolderMenuRemover as its
     * click listener, and it is kept in appFolderWindow so hideMenu can remove it.
     */
    public void createFolderWindow(String folderName) {
        ArrayList<DesktopItem> mFolderViews = WidgetUtils.getData(folderName, "ASC");
        if (mFolderViews.size() == 0) {
            Toast.makeText(mContext, folderName + " is Empty", Toast.LENGTH_LONG).show();
        } else {
            appFolderWindow = new FolderMenu(mContext, mFolderViews, folderName, this);
            addView(appFolderWindow.getMenu());
            appFolderWindow.showMenu(0, 0);
            appFolderWindow.setOnViewClickListener(new AppFolderMenuRemover(this));
            isMenuVisible = true;
        }

    }
    /**
     * Anchored at the horizontal center and 140dp above the vertical center. hideMenu removes it
     * and sets the field to null.
     */
    public void createWallpaperMenu(){
        wallpaperMenu = new WallpaperMenu(mContext, this);
        addView(wallpaperMenu.getMenu());
        wallpaperMenu.createMenu();
        int startX = getWidth() / 2;
        int startY = (int) (getHeight() / 2 - LauncherUtils.convertDpToPixel(140, mContext));
        wallpaperMenu.showMenu(startX, startY);
        isMenuVisible = true;
    }
    /**
     * Anchored at the horizontal center and 20dp above the vertical center. Like the wallpaper
     * menu, hideMenu sets its field to null.
     */
    public void createWidgetsMenu(){
        widgetsMenu = new WidgetMenu(mContext, this);
        addView(widgetsMenu.getMenu());
        widgetsMenu.createMenu();
        int startX = getWidth() / 2;
        int startY = (int) (getHeight() / 2 - LauncherUtils.convertDpToPixel(20, mContext));
        widgetsMenu.showMenu(startX, startY);
        isMenuVisible = true;
    }
}
