package com.norlemex.stock;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

/**
 * A ListView that supports drag.
 * User can drag the item.
 */
public class TouchListView extends ListView {

    /**
     * Values of removeMode that make the floating row fade while dragging and cancel the drop
     * when it is released near one side. SLIDE_RIGHT uses the right side and SLIDE_LEFT the
     * left.
     */
    private static final byte SLIDE_RIGHT = 1;
    private static final byte SLIDE_LEFT = 2;
    
    /**
     * Auto-scroll step in pixels per move event. The small step applies just past a scroll bound,
     * the large one nearer the list edge.
     */
    private static final byte SCROLL_LENGTH_MIN = 4;
    private static final byte SCROLL_LENGTH_MAX = 16;
    

    private final int touchSlop;

    /**
     * Read from the remove_mode attribute. A value of 0 enables the fling detector, SLIDE_RIGHT or
     * SLIDE_LEFT enable the side-release cancel, and -1 enables neither.
     */
    private int removeMode = -1; // default none

    /**
     * Scratch rectangle shared by the handle test, the floating-view bounds and the child hit
     * tests; its contents are only meaningful right after being filled.
     */
    Rect hitRect = new Rect();

    /**
     * Every row is forced to this height when rows are laid out for a drag or reset; it is 0 when
     * the attribute is absent.
     */
    private int normalHeight = -1;
    /**
     * Height of the gap opened at the drop target; defaults to normalHeight.
     */
    private int spaceHeight = -1;
    
    private int handleId = -1;
    private int backgroundColor = 0;
    
    public TouchListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        final ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();

        if (attrs != null) {
            // The R.styleable.TouchListView_* indexes below assume that RankTabIds.resourceIds lists
            // the attributes in the order of R.styleable.TouchListView.
            TypedArray array = getContext().obtainStyledAttributes(attrs,
                    RankTabIds.resourceIds, 0, 0);
            normalHeight = array.getDimensionPixelSize(R.styleable.TouchListView_normal_height, 0);
            spaceHeight = array.getDimensionPixelSize(R.styleable.TouchListView_expanded_height, normalHeight);
            handleId = array.getResourceId(R.styleable.TouchListView_grabber, -1);
            backgroundColor = array.getColor(R.styleable.TouchListView_dragndrop_background, 0);
            removeMode = array.getInt(R.styleable.TouchListView_remove_mode, -1);
            array.recycle();
        }
    }
    
    /**
     * The move listener.
     */
    private StockSelectionCallback moveListener;

    private PositionChangeListener dropListener;

    public final void setDropListener(PositionChangeListener listener) {
        dropListener = listener;
    }
    
    /**
     * Removes the floating drag image from the window and frees its bitmap. It does nothing when
     * no drag is showing, so repeated calls are harmless.
     */
    final void recycleDragView () {
        if (dragView != null) {
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            wm.removeView(dragView);
            dragView.setImageDrawable(null);
            dragView = null;
        }
        // The bitmap is recycled only after the image view has let go of it.
        if (dragBitmap != null) {
            dragBitmap.recycle();
            dragBitmap = null;
        }
        
    }


    /**
     <p>Set visibility of each item view as View.VISIBLE
     *  and size as normalHeight.</p>
     *  
     * @param updateChildren true if the content of the adapter
     * has to be reset by setAdapter
     */
    private void resetChildren (boolean updateChildren) {
        // Walks the attached children until getChildAt returns null. Layout then runs once more;
        // if it attached a row at that index, the walk goes on, so rows that appear as heights
        // shrink are reset too.
        int i = 0;
        View vi;
        while (true) {
            vi = getChildAt(i);
            if (vi == null) {
                if (updateChildren) {
                    // reload the adapter and keep the scroll position
                    int firstPosition = getFirstVisiblePosition();
                    int top = getChildAt(0).getTop();
                    
                    // Setting the same adapter again rebuilds every row and loses the scroll; the
                    // first position and top offset read above restore it.
                    setAdapter(getAdapter());
                    
                    setSelectionFromTop(firstPosition, top);
                }
                
                layoutChildren();
                
                vi = getChildAt(i);
                if (vi == null) {
                    return;
                }
            }
            
            ViewGroup.LayoutParams params = vi.getLayoutParams();
            
            params.height = normalHeight;
            
            vi.setLayoutParams(params);
            vi.setVisibility(View.VISIBLE);
            i ++;
        }
    }

    /**
     * Ends a drag whose floating view is already gone: rows get their normal height back and the
     * adapter is set again, keeping the scroll.
     */
    final void stopDragging() {
        resetChildren(true);
    }

    /**
     * The flingListener is invoked when stock is changed
     * by flip the stock code.
     */
    private StockMarkerCallback flingListener;

    public final void setFlingListener(StockMarkerCallback listener) {
        flingListener = listener;
    }

    
    /**
     * Temporary bitmap use for drag item view
     * that be transformed to the bitmap view of item.
     */
    private Bitmap dragBitmap;

    /**
     * The detector for detecting change stock code.
     */
    private GestureDetector gestureDetector;

    /**
     * The view for drag item.
     */
    ImageView dragView;


    /**
     * The layout of the window.  
     */
    private WindowManager.LayoutParams windowParams;


    /**
     * Where did the drag item view start from its parent.
     */
    private int offsetY;

    /**
     * Where did the raw position start from.
     */
    private int rawOffsetY;



    /**
     * The first position of the drag item view.
     */
    private int srcPosition;

    /**
     * The current position of the drag item view.
     */
    private int dragPosition;

    private WindowManager windowManager;

    /**
     * Record current valid screen height.
     */
    private int listHeight;


    /**
     * If the position of drag item view is less than
     * it, screen will auto scroll that tend to
     * show top item. 
     */
    private int upScrollBound;

    /**
     * If the position of drag item view is greater than
     * it, the screen will auto scroll that leads to
     * show last item.
     */
    private int downScrollBound;


    /**
     * Starts a drag when the handle of an item is touched
     * and caches the drag view for following operation.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // The detector is built once, and only when a fling listener is set and removeMode is
        // 0.
        if (flingListener != null
                && gestureDetector == null
                && removeMode == 0) {
            gestureDetector = new GestureDetector(getContext(),
                    new TouchListFlingListener (TouchListView.this));
        }

        if (moveListener != null
                || dropListener != null) {

            final int action = ev.getAction();
            int x;
            int y;
            switch (action) {
            case MotionEvent.ACTION_DOWN:
                x = (int) ev.getX();
                y = (int) ev.getY();
                final int position = pointToPosition(x, y);
                if (position != AdapterView.INVALID_POSITION) {
                    // The child index is the adapter position minus the first visible position.
                    // The row must be a ViewGroup that holds a view with handleId.
                    final ViewGroup item = (ViewGroup) getChildAt(position
                            - getFirstVisiblePosition());
                    // offsetY is the grab point inside the row; rawOffsetY is the list's top in
                    // screen coordinates (rawY minus local y).
                    offsetY = y - item.getTop();
                    rawOffsetY = (int) ev.getRawY() - y;
                    View dragHandle = item.findViewById(handleId);
                    Rect hitRect = this.hitRect;
                    hitRect.left = dragHandle.getLeft();
                    hitRect.right = dragHandle.getRight();
                    hitRect.top = dragHandle.getTop();
                    hitRect.bottom = dragHandle.getBottom();
                    // Only the handle's horizontal extent is tested, so a touch at any height in
                    // that column starts a drag.
                    if (hitRect.left < x && x < hitRect.right) {
                        item.setDrawingCacheEnabled(true);
                        // Copy the drawing cache into a bitmap of its own
                        Bitmap bitmap = Bitmap.createBitmap(item
                                .getDrawingCache());
                        // A floating view left over from an earlier drag is removed before the new
                        // one is added.
                        recycleDragView();

                        windowParams = new WindowManager.LayoutParams();
                        windowParams.gravity = Gravity.TOP;
                        windowParams.x = 0;
                        // Screen y of the row top. Example: row top 200, touch y 250 and rawY 350
                        // give offsetY 50, rawOffsetY 100 and window y 300.
                        windowParams.y = y - offsetY + rawOffsetY;

                        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                        // The floating window takes neither touches nor focus, so move and up
                        // events keep reaching this list.
                        windowParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                        windowParams.format = PixelFormat.TRANSLUCENT;
                        windowParams.windowAnimations = 0;

                        Context context = getContext();
                        ImageView v = new ImageView(context);
                        v.setBackgroundColor(backgroundColor);
                        v.setImageBitmap(bitmap);

                        dragBitmap = bitmap;

                        windowManager = (WindowManager) context
                                .getSystemService(Context.WINDOW_SERVICE);
                        windowManager.addView(v, windowParams);
                        dragView = v;

                        dragPosition = srcPosition = position;
                        listHeight = getHeight();

                        // Bounds start at the thirds of the height. When the drag begins inside an
                        // edge zone, they are pushed past the touch by the slop so the list does
                        // not scroll at once. Example: height 900, y 100, slop 16 give 84 and 600.
                        upScrollBound = Math.min(y - touchSlop,
                                listHeight / 3);
                        downScrollBound = Math.max(touchSlop + y,
                                listHeight * 2 / 3);
                        // The down event is not intercepted; onTouchEvent drives the drag while
                        // dragView is set.
                        return false;
                    }
                    
                    // The touch missed the handle; with dragView null, onTouchEvent falls back to
                    // normal list handling.
                    dragView = null;
                }
                break;

            default:
                break;
            }
        }
        return super.onInterceptTouchEvent(ev);
    } 

    
    /**
     *  Handle change stock code event and drag stock item event.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The fling detector sees every event, drag events included.
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(ev);
        }
        // While a drag view exists, every event is consumed here and the list's own scrolling does
        // not run.
        if ((moveListener != null || dropListener != null)
                && dragView != null) {

            int action = ev.getAction(); 
            switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The floating bounds must be read before recycleDragView clears dragView.
                Rect r = hitRect;
                dragView.getDrawingRect(r);

                recycleDragView();

                // A release in the outer quarter on the configured side drops nothing and reloads
                // the rows. Example: at width 480, SLIDE_RIGHT cancels beyond x 360 and
                // SLIDE_LEFT below x 120.
                if (removeMode == SLIDE_RIGHT
                        && ev.getX() > r.left + r.width() * 3 / 4) {
                    resetChildren(true);
                } else if (removeMode == SLIDE_LEFT
                        && ev.getX() < r.left + r.width() / 4) {
                    resetChildren(true);
                } else {
                    // The drop listener only hears of targets from 0 to getCount() - 1.
                    if (dropListener != null && dragPosition >= 0
                        && dragPosition < getCount()) {
                        dropListener.onPositionChanged(srcPosition, dragPosition);
                    }
                    
                    resetChildren(false);
                }
                
                break;

            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int x = (int) ev.getX();
                int y = (int) ev.getY();
                
                int width = dragView.getWidth();  
                // The view fades linearly across the half of the width toward the cancel side.
                // Example: width 480, x 360 gives (480 - 360) / 240 = 0.5.
                if (removeMode == SLIDE_RIGHT) {
                    float alpha = 1.0f; // fully opaque by default
                    if (x > width / 2) {
                        alpha = (float) (width - x)
                                / (width / 2);
                    }
                    windowParams.alpha = alpha;
                } else if (removeMode == SLIDE_LEFT) {
                    float alpha = 1.0f; // fully opaque by default
                    if (x < width / 2) {
                        alpha = (float) x / (width / 2);
                    }
                    windowParams.alpha = alpha;
                }

                windowParams.y = y - offsetY + rawOffsetY;
                windowManager.updateViewLayout(dragView, windowParams);

                // Probe y for the target row is the dragged row's top lifted by 32 pixels.
                // Example: y 300 and offsetY 50 give 218.
                int adjustedY = y - offsetY - 32;

                int newPosition = -1;

                int childCount = getChildCount();

                Rect hitRect = this.hitRect;
                View child;
                // Children are tested from the bottom up at x 0; the first one containing the
                // probe wins.
                for (int i = childCount - 1; i >= 0; i--) {
                    child = getChildAt(i);
                    child.getHitRect(hitRect);
                    if (hitRect.contains(0, adjustedY)) {
                        newPosition = i + getFirstVisiblePosition();
                        break;
                    }
                }
                // A hit at or above the source moves one slot down. Example: with source 5, a hit
                // on row 3 gives 4 and a hit on row 7 stays 7.
                if (newPosition >= 0) {
                    if (newPosition <= srcPosition) {
                        newPosition++;
                    }
                } else if (adjustedY < 0) {
                    newPosition = 0;
                }

                if (newPosition >= 0) {
                    // Rows are laid out again only on the first event or when the target slot
                    // changes.
                    if (action == MotionEvent.ACTION_DOWN
                            || newPosition != dragPosition) {

                        dragPosition = newPosition;
                        int deleteAt = dragPosition - getFirstVisiblePosition();
                        if (dragPosition > srcPosition) {
                            // below the source the gap goes one row further down
                            deleteAt ++;
                        }
                        // Null when the source row has scrolled out of view; then no child matches
                        // it.
                        View item = getChildAt(srcPosition
                                - getFirstVisiblePosition());
                        int height;
                        int visibility;
                        for (int i = 0; ; i ++) {
                            child = getChildAt(i);
                            if (child == null) {
                                break;
                            }
                            // Rows start at the standard height and visible. No gap opens when the
                            // target is the last position or beyond.
                            height = normalHeight;
                            visibility = View.VISIBLE;
                            
                            if (child.equals(item)) {
                                // source cell view
                                if (dragPosition == srcPosition) {
                                    // Over its own slot the source row keeps its space but is
                                    // hidden.
                                    visibility = View.INVISIBLE;
                                } else {
                                    // Elsewhere it shrinks to 1 pixel so neighbouring rows close
                                    // up.
                                    height = 1;
                                }
                            } else if (i == deleteAt && dragPosition < getCount() - 1){
                                // the target cell to insert before
                                height = spaceHeight;
                            }
                            
                            ViewGroup.LayoutParams params = child.getLayoutParams();
                            params.height = height;
                            child.setLayoutParams(params);
                            child.setVisibility(visibility);
                        }
                    }

                    // Auto-scroll when the drag is near the top or bottom edge
                    if (y >= listHeight / 3) {
                        // Once the finger passes the third, the widened bound from the down event
                        // is dropped.
                        upScrollBound = listHeight / 3;
                    }
                    if (y <= listHeight * 2 / 3) {
                        downScrollBound = listHeight * 2 / 3;
                    }
                    int scrollLength = 0;
                    // Example: height 900 and down bound 600 give 4 px for y 601 to 750 and 16 px
                    // beyond. Up bound 300 gives 4 px up for y 150 to 299 and 16 px below 150.
                    if (y > downScrollBound) {
                        if (y > (downScrollBound + listHeight) / 2) {
                            scrollLength = SCROLL_LENGTH_MAX;
                        } else {
                            scrollLength = SCROLL_LENGTH_MIN;
                        }
                        
                    } else if (y < upScrollBound) {
                        if (y < upScrollBound / 2) {
                            scrollLength = -SCROLL_LENGTH_MAX;
                        } else {
                            scrollLength = -SCROLL_LENGTH_MIN;
                        }
                    }
                    if (scrollLength != 0) { 
                        // Scrolling re-anchors the row at mid-height. If that point lands on a
                        // divider, a point lower by the divider height plus 64 pixels is tried.
                        int pos = pointToPosition(0, listHeight / 2);
                        if (pos == AdapterView.INVALID_POSITION) {
                            pos = pointToPosition(0, listHeight / 2 + getDividerHeight() + 64);
                        }
                        // An invalid position gives a negative index; getChildAt returns null for
                        // it, so the scroll is skipped.
                        child = getChildAt(pos - getFirstVisiblePosition());
                        if (child != null) {
                            int top = child.getTop();
                            // A positive length lifts the row, which shows later items.
                            setSelectionFromTop(pos, top - scrollLength);
                        }
                    }
                }
                break;
            default:
                break;
            }
            
            return true;
        }

        return super.onTouchEvent(ev);
    }


}
