/*
 * Adds pull-to-stretch ends to a RecyclerView: setAdapter wraps any adapter in StretchAdapter,
 * which puts a one-pixel placeholder before the first item and after the last. On each touch
 * event, onTouchEvent fetches both placeholders. While the list sits at its start or end under a
 * LinearLayoutManager, it grows the matching placeholder along the scroll axis as the finger
 * drags, up to a maximum. On release it reports the stretch, then a ValueAnimator shrinks the
 * placeholder back to one pixel while touches are swallowed. StretchListener mostly receives
 * placeholder size minus the one-pixel base, together with the maximum.
 */
package tw.com.zaltalin.android.custom.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import com.dianping.agentsdk.framework.x;

public class StretchRecyclerView extends RecyclerView {
    private StretchListener listener;
    private View headView;
    private View footView;
    /**
     * Set by either snap-back animator while it runs, and onTouchEvent ignores touches while it is
     * true. Both animators share it, so whichever ends first clears it.
     */
    private boolean animating = false;
    /**
     * Caps on the stretch beyond the one-pixel base, in pixels; a placeholder is clamped to max +
     * 1.
     */
    private int headMaxLength = 300;
    private int footMaxLength = 300;
    /**
     * Snap-back duration in milliseconds.
     */
    private int animationDuration = 200;
    /**
     * Last finger coordinate along the scroll axis, truncated to int; ACTION_MOVE turns the change
     * from it into a stretch.
     */
    private int lastTouchPosition = 0;
    /**
     * Finger travel is divided by this, so a 40 px drag stretches a placeholder by 20 px.
     */
    private float stretchFactor = 2f;
    private boolean headStretchable = true;
    private boolean footStretchable = true;

    public StretchRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StretchRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Turns off the platform edge effect so only the placeholder stretch shows at the ends.
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    private boolean isHeadAtStart() {
        // True only when a head view exists, the layout manager is linear and its first visible position is 0.
        return headView != null && getLayoutManager() instanceof LinearLayoutManager && ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition() == 0;
    }

    private boolean isFootAtEnd() {
        // True only when a foot view exists, the layout manager is linear and its last visible position equals the
        // last adapter position, which is the foot placeholder.
        return footView != null && getLayoutManager() instanceof LinearLayoutManager && ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition() == getAdapter().getItemCount() - 1;
    }

    /**
     * At touch-down, resets the head to its one-pixel base, scrolls one pixel forward and reports
     * a stretch of 0. It does nothing unless the head is at the start.
     */
    private void stretchHead(boolean vertical) {
        if (isHeadAtStart()) {
            if (vertical) {
                headView.getLayoutParams().height = 1;
            } else {
                headView.getLayoutParams().width = 1;
            }

            headView.requestLayout();

            if (vertical) {
                scrollBy(0, 1);
            } else {
                scrollBy(1, 0);
            }

            if (listener != null) {
                listener.onHeadStretch(0, headMaxLength);
            }
        }
    }

    /**
     * Mirror of stretchHead for the foot, scrolling one pixel back instead; it acts only when the
     * foot is at the end.
     */
    private void stretchFoot(boolean vertical) {
        if (isFootAtEnd()) {
            if (vertical) {
                footView.getLayoutParams().height = 1;
            } else {
                footView.getLayoutParams().width = 1;
            }
            footView.requestLayout();
            if (vertical) {
                scrollBy(0, -1);
            } else {
                scrollBy(-1, 0);
            }
            if (listener != null) {
                listener.onFootStretch(0, footMaxLength);
            }
        }
    }

    /**
     * When the head is visible at the start, animates its size from the current value down to 1.
     * Each frame sets that size, scrolls by minus the length and reports length - 1, so the last
     * frame reports 0. E.g. a 201 px head animates from 201 to 1 over 200 ms. Otherwise the head
     * is set to 1 at once and 0 is reported.
     */
    private void animateHeadBack(final boolean vertical) {
        if (isHeadAtStart()) {
            final ValueAnimator animator = ValueAnimator.ofInt(vertical ? headView.getHeight() : headView.getWidth(), 1);
            animator.setDuration(animationDuration);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    animating = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animating = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    animating = false;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int length = (Integer) animation.getAnimatedValue();
                    if (vertical) {
                        headView.getLayoutParams().height = length;
                    } else {
                        headView.getLayoutParams().width = length;
                    }
                    headView.requestLayout();
                    if (vertical) {
                        scrollBy(0, -length);
                    } else {
                        scrollBy(-length, 0);
                    }

                    if (listener != null) {
                        listener.onHeadStretch(length - 1, headMaxLength);
                    }
                }
            });
            animator.start();
        } else {
            if (headView != null) {
                if (vertical) {
                    headView.getLayoutParams().height = 1;
                } else {
                    headView.getLayoutParams().width = 1;
                }
                headView.requestLayout();
            }
            if (listener != null) {
                listener.onHeadStretch(0, headMaxLength);
            }
        }
    }

    /**
     * Mirror of animateHeadBack for the foot, except that each frame scrolls forward by that
     * frame's length.
     */
    private void animateFootBack(final boolean vertical) {
        if (isFootAtEnd()) {
            final ValueAnimator animator = ValueAnimator.ofInt(vertical ? footView.getHeight() : footView.getWidth(), 1);
            animator.setDuration(animationDuration);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    animating = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animating = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    animating = false;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int length = (Integer) animation.getAnimatedValue();
                    if (vertical) {
                        footView.getLayoutParams().height = length;
                    } else {
                        footView.getLayoutParams().width = length;
                    }
                    footView.requestLayout();
                    if (vertical) {
                        scrollBy(0, length);
                    } else {
                        scrollBy(length, 0);
                    }

                    if (listener != null) {
                        listener.onFootStretch(length - 1, footMaxLength);
                    }
                }
            });
            animator.start();
        } else {
            if (footView != null) {
                if (vertical) {
                    footView.getLayoutParams().height = 1;
                } else {
                    footView.getLayoutParams().width = 1;
                }
                footView.requestLayout();
            }
            if (listener != null) {
                listener.onFootStretch(0, footMaxLength);
            }
        }
    }

    public StretchRecyclerView setStretchListener(StretchListener listener) {
        this.listener = listener;
        return this;
    }

    public StretchRecyclerView setFootMaxLength(int footMaxLength) {
        this.footMaxLength = footMaxLength;
        return this;
    }

    /**
     * Returns true without calling super while a snap-back runs, so the list cannot be dragged
     * then.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (animating) {
            return true;
        }

        // Any layout manager that is not a vertical LinearLayoutManager is treated as horizontal.
        final boolean vertical;
        if (getLayoutManager() instanceof LinearLayoutManager && ((LinearLayoutManager) getLayoutManager()).getOrientation() == RecyclerView.VERTICAL) {
            vertical = true;
        } else {
            vertical = false;
        }

        // The placeholders are read from the adapter on every touch, because they exist only
        // after the adapter has created them, a new holder or adapter replaces them, and they can
        // still be null here. The cast relies on setAdapter always wrapping in StretchAdapter.
        headView = ((StretchAdapter) getAdapter()).getHeadView();
        footView = ((StretchAdapter) getAdapter()).getFootView();

        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchPosition = (int) (vertical ? e.getY() : e.getX());
                // The foot is reset before the head, and each acts only when at its end.
                stretchFoot(vertical);
                stretchHead(vertical);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release values are reported before the snap-back starts, while the placeholders
                // still have their stretched size.
                if (isHeadAtStart() && listener != null && headView != null) {
                    listener.onHeadReleased((vertical ? headView.getHeight() : headView.getWidth()) - 1, headMaxLength);
                }
                if (isFootAtEnd() && listener != null && footView != null) {
                    listener.onFootReleased((vertical ? footView.getHeight() : footView.getWidth()) - 1, footMaxLength);
                }
                animateHeadBack(vertical);
                animateFootBack(vertical);
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves toward smaller coordinates (up or left), and
                // negative when it moves down or right.
                int delta = (int) (lastTouchPosition - (vertical ? e.getY() : e.getX()));
                lastTouchPosition = (int) (vertical ? e.getY() : e.getX());
                // The head takes priority, so when both ends are visible only the head is
                // stretched.
                if (isHeadAtStart() && headStretchable) {
                    // Dragging down makes delta negative, which grows the head. E.g. head 1,
                    // finger 500 to 540: delta -40, and 1 - (-40 / 2) = 21. Results below 1 become
                    // 1, and results above headMaxLength + 1 become headMaxLength + 1 (301 by
                    // default).
                    int newLength = (int) ((vertical ? headView.getHeight() : headView.getWidth()) - delta / stretchFactor);
                    if (newLength <= 1) {
                        newLength = 1;
                    } else if (newLength - 1 > headMaxLength) {
                        newLength = headMaxLength + 1;
                    }
                    if (vertical) {
                        headView.getLayoutParams().height = newLength;
                    } else {
                        headView.getLayoutParams().width = newLength;
                    }
                    headView.requestLayout();
                    if (listener != null) {
                        listener.onHeadStretch((vertical ? headView.getHeight() : headView.getWidth()) - 1, headMaxLength);
                    }
                } else if (isFootAtEnd() && footStretchable) {
                    // Dragging up gives a positive delta that grows the foot, and the list scrolls
                    // by the same amount so the growing foot stays in view.
                    int needScrollLength = (int) (delta / stretchFactor);
                    int newLength = (vertical ? footView.getHeight() : footView.getWidth()) + needScrollLength;
                    if (newLength <= 1) {
                        newLength = 1;
                        needScrollLength = newLength - (vertical ? footView.getHeight() : footView.getWidth());
                    } else if (newLength - 1 > footMaxLength) {
                        newLength = footMaxLength + 1;
                        needScrollLength = newLength - (vertical ? footView.getHeight() : footView.getWidth());
                    }
                    if (vertical) {
                        footView.getLayoutParams().height = newLength;
                    } else {
                        footView.getLayoutParams().width = newLength;
                    }
                    footView.requestLayout();
                    // Shrinking the foot does not scroll the list back.
                    if (needScrollLength >= 0) {
                        if (vertical) {
                            scrollBy(0, needScrollLength);
                        } else {
                            scrollBy(needScrollLength, 0);
                        }
                    }
                    // Once the foot reaches its maximum, the list also scrolls forward by
                    // footMaxLength more.
                    if (newLength - 1 == footMaxLength) {
                        if (vertical) {
                            scrollBy(0, footMaxLength);
                        } else {
                            scrollBy(footMaxLength, 0);
                        }
                    }
                    // Unlike the other reports, this passes x.b (or x.a) minus the foot's top (or
                    // left) edge rather than size - 1.
                    if (listener != null && footView != null) {
                        int delta1;
                        if (vertical) {
                            delta1 = x.b(getContext()) - footView.getTop();
                        } else {
                            delta1 = x.a(getContext()) - footView.getLeft();
                        }
                        listener.onFootStretch(delta1, footMaxLength);
                    }
                } else {
                    // Neither end is both active and stretchable, so both stretches are reported
                    // as 0.
                    if (listener != null) {
                        listener.onHeadStretch(0, headMaxLength);
                        listener.onFootStretch(0, footMaxLength);
                    }
                }
                break;
        }
        // After the stretch logic, the event always reaches RecyclerView's own handling unless an
        // animation is running.
        return super.onTouchEvent(e);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Every adapter set here is wrapped, which the StretchAdapter cast in onTouchEvent relies
        // on; getAdapter then returns the wrapper.
        super.setAdapter(new StretchAdapter(adapter, this));
    }

    /**
     * Checked only during ACTION_MOVE; the touch-down reset and the snap-back still run when this
     * is false.
     */
    public void setFootStretchable(boolean stretchable) {
        this.footStretchable = stretchable;
    }

    public void setHeadStretchable(boolean stretchable) {
        this.headStretchable = stretchable;
    }

    public interface StretchListener {
        void onHeadStretch(int stretchLength, int maxLength);

        void onFootStretch(int stretchLength, int maxLength);

        void onHeadReleased(int stretchLength, int maxLength);

        void onFootReleased(int stretchLength, int maxLength);
    }

    /**
     * Wraps an adapter with a stretchable placeholder before the first and after the last item.
     */
    public static class StretchAdapter extends Adapter {
        /**
         * View types reserved for the placeholders. A wrapped adapter that returns either type at
         * an item position gets a placeholder holder and no bind call.
         */
        private static final int HEAD_VIEW_TYPE = -10000;
        private static final int FOOT_VIEW_TYPE = -10001;
        Adapter wrappedAdapter;
        RecyclerView recyclerView;
        ViewGroup headContainer;
        ViewGroup footContainer;

        public StretchAdapter(Adapter adapter, RecyclerView recyclerView) {
            wrappedAdapter = adapter;
            this.recyclerView = recyclerView;
            // The wrapped adapter's changes are passed on, shifted past the head placeholder.
            wrappedAdapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart + 1, itemCount);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + 1, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + 1, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyItemMoved(fromPosition + 1, toPosition + 1);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Two extra positions: 0 is the head and getItemCount() - 1 is the foot. An empty
            // wrapped adapter gives a count of 2.
            return wrappedAdapter.getItemCount() + 2;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each placeholder is one pixel along the scroll axis and fills the other axis; the
            // orientation is read when the holder is created.
            boolean vertical = recyclerView.getLayoutManager() instanceof LinearLayoutManager && ((LinearLayoutManager) recyclerView.getLayoutManager()).getOrientation() == RecyclerView.VERTICAL;
            if (viewType == HEAD_VIEW_TYPE) {
                // Each new head holder replaces headContainer, so getHeadView returns the most
                // recently created one.
                headContainer = new FrameLayout(parent.getContext());
                headContainer.setLayoutParams(new ViewGroup.LayoutParams(vertical ? ViewGroup.LayoutParams.MATCH_PARENT : 1, vertical ? 1 : ViewGroup.LayoutParams.MATCH_PARENT));
                return new PlaceholderViewHolder(headContainer);
            } else if (viewType == FOOT_VIEW_TYPE) {
                footContainer = new FrameLayout(parent.getContext());
                footContainer.setLayoutParams(new ViewGroup.LayoutParams(vertical ? ViewGroup.LayoutParams.MATCH_PARENT : 1, vertical ? 1 : ViewGroup.LayoutParams.MATCH_PARENT));
                return new PlaceholderViewHolder(footContainer);
            }
            return wrappedAdapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Placeholders are not bound, and every other position is shifted down by one for the
            // wrapped adapter.
            if (getItemViewType(position) != HEAD_VIEW_TYPE && getItemViewType(position) != FOOT_VIEW_TYPE) {
                wrappedAdapter.onBindViewHolder(holder, position - 1);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Position 0 is checked first, so with an empty wrapped adapter position 0 is the head
            // and 1 is the foot.
            if (position == 0) {
                return HEAD_VIEW_TYPE;
            } else if (position == getItemCount() - 1) {
                return FOOT_VIEW_TYPE;
            } else {
                return wrappedAdapter.getItemViewType(position - 1);
            }
        }

        public View getHeadView() {
            return headContainer;
        }

        public View getFootView() {
            return footContainer;
        }

        /**
         * Holder with no behaviour of its own, used only for the two placeholders.
         */
        public static class PlaceholderViewHolder extends ViewHolder {
            public PlaceholderViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
