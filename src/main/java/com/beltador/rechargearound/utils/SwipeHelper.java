/*
 * Turns a RecyclerView swipe into a strip of tappable buttons revealed beside the row, with the
 * buttons supplied by a subclass through instantiateUnderlayButton. While a row is swiped,
 * onChildDraw creates and caches its buttons per adapter position, scales the offset so the row
 * moves no further than the buttons are wide, and paints them. onSwiped records that row and makes
 * its cached buttons the tap targets. A touch listener on the list sends taps inside the swiped
 * row to those buttons, stops tap handling on touches outside it, and, for a CreditCardsAdapter,
 * routes taps on one card type to a separate listener.
 */
package com.beltador.rechargearound.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltador.rechargearound.Adapters.CreditCardsAdapter;
import com.beltador.rechargearound.models.profile.CreditCard;
import com.beltador.rechargearound.models.profile.CreditCardItem;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

public abstract class SwipeHelper extends ItemTouchHelper.SimpleCallback {//Extends ItemTouchHelper.SimpleCallback and defines swipe controls

    public static final int BUTTON_WIDTH = 250;//width of swipe buttons
    /**
     * Pixels trimmed from the top of every button rectangle, so the drawn buttons start that far
     * below the row's top edge.
     */
    private final int heightReduce;

    /**
     * swipedPos is the adapter position of the row whose buttons are open, or negative when none,
     * and the touch listener ignores events while it is negative; previousSwipedPos remembers the
     * last swiped row so it can be rebound when another row is swiped.
     */
    private int swipedPos = -1, previousSwipedPos = -1;
    /**
     * Fraction of the list width a row must travel to count as swiped; it starts at half and is
     * recomputed in onSwiped from the button count.
     */
    private float swipeThreshold = 0.5f;
    /**
     * Buttons created while drawing, keyed by adapter position; cleared after each swipe and by
     * refreshAllSwipeButtons so they are rebuilt on the next draw.
     */
    private final Map<Integer, List<UnderlayButton>> buttonsBuffer;
    /**
     * Buttons of the currently swiped row; these are the only ones the tap detector tests.
     */
    private List<UnderlayButton> buttons;

    private final GestureDetector gestureDetector;
    private NotSwipableClickListener notSwipableClickListener;
    private final RecyclerView recyclerView;

    @SuppressLint("ClickableViewAccessibility")
    public SwipeHelper(Context context, @NonNull RecyclerView recyclerView, int heightReduce, int swipeFlags) {
        // Drag flags are zero, so rows can only be swiped, and only in the directions given by
        // swipeFlags.
        super(0, swipeFlags);
        this.heightReduce = heightReduce;
        this.recyclerView = recyclerView;

        this.buttons = new ArrayList<>();

        GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() { //Defines single tap listener for recyclerview

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Stops at the first button whose last drawn rectangle contains the tap; the event
                // coordinates are relative to the list, the same space the buttons are drawn in,
                // so no conversion is needed.
                for (UnderlayButton button : buttons) {
                    if (button.onClick(e.getX(), e.getY()))
                        break;
                }
                return true;
            }
        };
        gestureDetector = new GestureDetector(context, gestureListener);

        // Every path returns false, so the list and ItemTouchHelper still receive each event; the
        // listener only observes touches to find taps on open buttons.
        recyclerView.setOnTouchListener((v, e) -> {
            if (swipedPos < 0) return false;
            // Raw screen coordinates, because they are compared with the row's global visible
            // rectangle.
            Point point = new Point((int) e.getRawX(), (int) e.getRawY());

            RecyclerView.ViewHolder swipedViewHolder = recyclerView.findViewHolderForAdapterPosition(swipedPos);
            if (swipedViewHolder != null && swipedViewHolder.itemView != null) {
                View swipedItem = swipedViewHolder.itemView;
                Rect rect = new Rect();
                swipedItem.getGlobalVisibleRect(rect);

//                do not swipe for not swipable credit cards
                if (e.getAction() == MotionEvent.ACTION_DOWN || e.getAction() == MotionEvent.ACTION_UP) {
                    int adapterPosition = swipedViewHolder.getAbsoluteAdapterPosition();
                    // If the list's adapter is not a CreditCardsAdapter the cast throws, and the
                    // catch below skips this check so the helper still works for other lists.
                    try {
                        CreditCardsAdapter creditCardsAdapter = (CreditCardsAdapter) recyclerView.getAdapter();
                        CreditCardItem creditCardItem = creditCardsAdapter.getCreditCardItem(adapterPosition);

                        // Case-insensitive match of the item's type name against the excluded card
                        // type: the touch goes to notSwipableClickListener and never reaches the
                        // buttons; with no listener set, swipedPos is left unchanged.
                        if (Objects.equals(creditCardItem.getType().name.toUpperCase(), CreditCard.Type.GOOGLE_PAY.getValue().toUpperCase())) {
                            if (notSwipableClickListener != null) {
                                notSwipableClickListener.onClick(creditCardItem);
                                swipedPos = -1;
                            }
                            return false;
                        }
                    } catch (Exception ignore) {
                        Log.d("SWIPE_HELPER", "onTouch: Not in CreditCards View! Aborting check for GPay!");
                    }
                }

                if (e.getAction() == MotionEvent.ACTION_DOWN || e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_MOVE) {
                    // Only the row's vertical span is tested; a down, up or move anywhere above or
                    // below it resets swipedPos, which stops tap handling until the next swipe.
                    if (rect.top < point.y && rect.bottom > point.y)
                        gestureDetector.onTouchEvent(e);
                    else {
                        swipedPos = -1;
                    }
                }
            }
            return false;
        });

        buttonsBuffer = new HashMap<>();

        // Attaching here means constructing the subclass is enough to activate swiping.
        attachSwipe();
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        // Returning false reports that no move happened; with drag flags at zero no drag starts
        // anyway.
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        int pos = viewHolder.getBindingAdapterPosition();

        // Rebinds the row swiped before, if it is a different one, so the adapter redraws it; the
        // checks skip this on the first swipe and when the same row is swiped again.
        if (previousSwipedPos != -1 && previousSwipedPos != pos && recyclerView.getAdapter() != null)
            recyclerView.getAdapter().notifyItemChanged(previousSwipedPos);

        previousSwipedPos = pos;
        swipedPos = pos;

        // Adopts the buttons last drawn for this row as the tap targets; that list stays
        // referenced after the map is cleared below. With no entry, the current list is emptied so
        // taps hit nothing.
        if (buttonsBuffer.containsKey(swipedPos))
            buttons = buttonsBuffer.get(swipedPos);
        else
            buttons.clear();

        buttonsBuffer.clear();
        // Applies to the next swipe on any row. For example, two buttons give 0.5 × 2 × 250 = 250 px,
        // divided by the list width because ItemTouchHelper reads this value as a fraction of it.
        if (!buttons.isEmpty() && recyclerView.getWidth() > 0)
            swipeThreshold = 0.5f * buttons.size() * BUTTON_WIDTH / recyclerView.getWidth();
    }

    @Override
    public float getSwipeThreshold(@NonNull RecyclerView.ViewHolder viewHolder) {
        return swipeThreshold;
    }

    @Override
    public float getSwipeEscapeVelocity(float defaultValue) {
        // A fling counts as a swipe at a tenth of the default minimum speed, so quick flicks open
        // the buttons easily.
        return 0.1f * defaultValue;
    }

    @Override
    public float getSwipeVelocityThreshold(float defaultValue) {
        // Raises the cap on measured pointer velocity to five times the default.
        return 5.0f * defaultValue;
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        int pos = viewHolder.getBindingAdapterPosition();
        View itemView = viewHolder.itemView;
        // A negative position means the holder is no longer bound to an adapter item; storing it
        // disables the touch listener, and returning early skips both the buttons and the
        // translation done by super.
        if (pos < 0) {
            swipedPos = pos;
            return;
        }

        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            if (dX < 0) {//Swipe to left
                List<UnderlayButton> buffer = new ArrayList<>();

                // Buttons are created once per position and reused on later frames of the same
                // swipe; the direction of the first frame decides what instantiateUnderlayButton
                // fills, and the filter keeps only buttons marked LEFT.
                if (!buttonsBuffer.containsKey(pos)) {
                    instantiateUnderlayButton(viewHolder, buffer, ItemTouchHelper.LEFT);
                    buttonsBuffer.put(pos, buffer);
                } else {
                    buffer = buttonsBuffer.get(pos);
                }

                List<UnderlayButton> finalBuffer = buffer;
                List<UnderlayButton> leftButtons = finalBuffer.stream()
                        .filter(button -> button.swipeDirection == ItemTouchHelper.LEFT)
                        .collect(Collectors.toList());

                // scaled offset is used for the buttons and for the item translation
                dX = leftButtons.size() * dX * BUTTON_WIDTH / itemView.getWidth();
                // At a full swipe the scaled offset equals the total button width: for a 1000 px
                // row with two buttons, a raw dX of -1000 becomes 2 × -1000 × 250 / 1000 = -500,
                // giving each button 250 px.
                drawButtons(c, itemView, leftButtons, pos, dX);
            } else if (dX > 0) {//Swipe to right
                List<UnderlayButton> buffer = new ArrayList<>();

                if (!buttonsBuffer.containsKey(pos)) {
                    instantiateUnderlayButton(viewHolder, buffer, ItemTouchHelper.RIGHT);
                    buttonsBuffer.put(pos, buffer);
                } else {
                    buffer = buttonsBuffer.get(pos);
                }

                List<UnderlayButton> finalBuffer = buffer;
                List<UnderlayButton> rightButtons = finalBuffer.stream()
                        .filter(button -> button.swipeDirection == ItemTouchHelper.RIGHT)
                        .collect(Collectors.toList());

                // Same scaling as the left case, with a positive offset, so the row stops at the
                // width of the right-side buttons.
                dX = rightButtons.size() * dX * BUTTON_WIDTH / itemView.getWidth();
                drawButtonsRight(c, itemView, rightButtons, pos, dX);
            }
        }

        // Receives the scaled dX, so the row slides exactly as far as the drawn buttons extend.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    //Fills underlayButtons with the buttons for the given swipe direction
    public abstract void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder, List<UnderlayButton> underlayButtons, int direction);

    /**
     * Lays buttons out leftward from the row's right edge, each taking an equal share of the
     * uncovered width, e.g. a 300 px offset over two buttons gives 150 px each.
     */
    private void drawButtons(Canvas c, View itemView, List<UnderlayButton> buttons, int pos, float dX) {
        float right = itemView.getRight();
        float dButtonWidth = (-1 * dX) / buttons.size();

        // Descending order puts the highest orderingPosition at the right edge: with orders 0 and
        // 1, button 1 is outermost and button 0 sits next to the row.
        if (buttons.size() > 1)
            buttons.sort((b1, b2) -> b2.getOrderingPosition() - b1.getOrderingPosition());

        for (UnderlayButton button : buttons) {
            float left = right - dButtonWidth;
            float top = itemView.getTop() + heightReduce;
            float bottom = itemView.getBottom();
            // dX passed here is the whole scaled offset, not this button's share; onDraw uses it
            // only for fading in the label.
            button.onDraw(c, new RectF(left, top, right, bottom), pos, dX, itemView);

            right = left;
        }
    }

    /**
     * Mirror of drawButtons: starts at the row's left edge and moves right in ascending order, so
     * the lowest orderingPosition touches the list's left edge.
     */
    private void drawButtonsRight(Canvas c, View itemView, List<UnderlayButton> buttons, int pos, float dX) {
        float left = itemView.getLeft();
        float dButtonWidth = dX / buttons.size();

        if (buttons.size() > 1)
            buttons.sort(Comparator.comparingInt(UnderlayButton::getOrderingPosition));

        for (UnderlayButton button : buttons) {
            float right = left + dButtonWidth;
            float top = itemView.getTop() + heightReduce;
            float bottom = itemView.getBottom();
            button.onDraw(c, new RectF(left, top, right, bottom), pos, dX, itemView);
            left = right;
        }
    }

    public void attachSwipe() {
        new ItemTouchHelper(this).attachToRecyclerView(recyclerView);
    }

    public interface UnderlayButtonClickListener {
        /**
         * Receives the adapter position recorded when the button was last drawn.
         */
        void onClick(int pos);
    }

//    Swipe button for recyclerview

    public static class UnderlayButton {
        private final Context context;
        private final int swipeDirection;
        private final String text;
        private final int imageResId;
        private final int color;
        private final int orderingPosition;
        /**
         * Rectangle from the latest onDraw; null until the first draw, so onClick reports no hit
         * before then.
         */
        private RectF clickRegion;
        private final UnderlayButtonClickListener clickListener;
        /**
         * Adapter position of the row this button was last drawn for, passed to the listener on
         * click.
         */
        private int pos;

        public UnderlayButton(int orderingPosition, String text, int imageResId, int color, UnderlayButtonClickListener clickListener, Context context, int swipeDirection) {
            this.orderingPosition = orderingPosition;
            this.text = text;
            this.imageResId = imageResId;
            this.color = color;
            this.clickListener = clickListener;
            this.context = context;
            this.swipeDirection = swipeDirection;
        }

        public boolean onClick(float x, float y) {
            if (clickRegion != null && clickRegion.contains(x, y)) {
                clickListener.onClick(pos);
                return true;
            }
            return false;
        }

        public void onDraw(Canvas c, RectF rectF, int pos, float dX, View view) {
            // A new Paint each frame, using the typeface TypefaceUtils returns for "plain".
            Paint p = new Paint();
            p.setTypeface(TypefaceUtils
                    .shared(context)
                    .loadFont("plain"));

            p.setColor(color);
            c.drawRect(rectF, p);

            float width = rectF.width();
            float height = rectF.height();

            // For example, an offset of -125 draws text and icon at alpha 127; from 250 px on they
            // are fully opaque.
            int alpha = (int) (255 * Math.min(1, Math.abs(dX) / BUTTON_WIDTH)); // clamp to 1
            p.setColor(Color.WHITE);
            p.setTextSize(40);

            Rect boundsText = new Rect();
            p.setTextAlign(Paint.Align.LEFT);
            p.setAlpha(alpha);
            // Tight text bounds, measured after size and alignment are set; they drive both the
            // centring and the baseline.
            p.getTextBounds(text, 0, text.length(), boundsText);

            float textHeight = boundsText.height();
            float textWidth = boundsText.width();

            Bitmap bitmap = null;
            float iconWidth = 0;
            float iconHeight = 0;
            if (imageResId != 0) {
                Drawable icon = AppCompatResources.getDrawable(context, imageResId);
                if (icon != null) {
                    Drawable current = icon.getCurrent();
                    // Non-bitmap drawables, such as vectors, are turned into a bitmap through
                    // ImageUtils; if that throws, the error is logged and the button shows text
                    // only.
                    if (!(current instanceof BitmapDrawable))
                        try {
                            current = new BitmapDrawable(context.getResources(),
                                    ImageUtils.createBitmapFromVector(context, imageResId));
                        } catch (Exception e) {
                            Log.e("SWIPE_HELPER", "onDraw: ", e);
                        }

                    if (current instanceof BitmapDrawable) {
                        bitmap = ((BitmapDrawable) current).getBitmap();
                        iconHeight = bitmap.getHeight();
                        iconWidth = bitmap.getWidth();
                    }
                }
            }

            float iconPadding = 16; // space between icon and text

            float totalDrawingHeight = bitmap != null ? iconHeight + iconPadding + textHeight : textHeight;

            // Centres icon, padding and text as one block: in a 200 px rectangle with a 48 px icon
            // and 30 px text, the block is 94 px, so the icon starts 53 px down and the text
            // baseline lands 147 px down.
            float startY = rectF.top + (height - totalDrawingHeight) / 2;

            if (bitmap != null) {
                float iconX = rectF.left + (width - iconWidth) / 2;
                float iconY = startY;
                c.drawBitmap(bitmap, iconX, iconY, p);

                startY += iconHeight + iconPadding;
            }

            // Subtracting boundsText.left removes the gap between the draw origin and the first
            // glyph so the visible text is centred.
            float textX = rectF.left + (width - textWidth) / 2 - boundsText.left;
            float textY = startY + textHeight;
            c.drawText(text, textX, textY, p);

            // Stored after drawing so the tap test uses exactly the rectangle just painted.
            clickRegion = rectF;
            this.pos = pos;
        }

        public int getOrderingPosition() {
            return orderingPosition;
        }
    }

    public void refreshAllSwipeButtons() {
        // Dropping the cache makes the next draw call instantiateUnderlayButton again for every
        // row.
        buttonsBuffer.clear();

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only a LinearLayoutManager gives the visible range used here; with other layout managers
        // the cache is still cleared but no row is rebound.
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int firstVisible = linearLayoutManager.findFirstVisibleItemPosition();
            int lastVisible = linearLayoutManager.findLastVisibleItemPosition();

            for (int i = firstVisible; i <= lastVisible; i++) {
                // Throws NullPointerException if the list has no adapter.
                Objects.requireNonNull(recyclerView.getAdapter()).notifyItemChanged(i);
            }
        }
    }

    public interface NotSwipableClickListener {
        void onClick(CreditCardItem creditCardItem);
    }

    public void setNotSwipableClickListener(NotSwipableClickListener notSwipableClickListener) {
        this.notSwipableClickListener = notSwipableClickListener;
    }
}
