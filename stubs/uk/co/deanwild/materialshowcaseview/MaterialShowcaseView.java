// Stand-in for uk.co.deanwild.materialshowcaseview.MaterialShowcaseView (MaterialShowcaseView, not
// served by any registry): a mask over the activity with a hole round the target view and the
// content text beside it; shown once per singleUse id, removed by a touch when dismissOnTouch is set.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MaterialShowcaseView extends FrameLayout {

    private View target;
    private final TextView contentView;
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int maskColour = Color.parseColor("#dd335075");
    private boolean dismissOnTouch;
    private boolean rectangle;
    private int shapePadding = 10;
    private int delay;
    private String singleUseId;
    private Runnable onDismissed;

    public MaterialShowcaseView(Context context) {
        super(context);
        setWillNotDraw(false);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        contentView = new TextView(context);
        contentView.setTextColor(Color.WHITE);
        contentView.setTextSize(18);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        contentView.setPadding(pad, pad, pad, pad);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("material_showcaseview_prefs", Context.MODE_PRIVATE);
    }

    public void setTarget(View target) {
        this.target = target;
    }

    void setContentText(CharSequence text) {
        contentView.setText(text);
    }

    void setDismissOnTouch(boolean dismissOnTouch) {
        this.dismissOnTouch = dismissOnTouch;
    }

    void setMaskColour(int maskColour) {
        this.maskColour = maskColour;
    }

    void setDelay(int delay) {
        this.delay = delay;
    }

    void setShapePadding(int shapePadding) {
        this.shapePadding = shapePadding;
    }

    void setOnDismissed(Runnable onDismissed) {
        this.onDismissed = onDismissed;
    }

    public boolean hasFired() {
        return singleUseId != null && prefs(getContext()).getBoolean("status_" + singleUseId, false);
    }

    public boolean show(final Activity activity) {
        if (hasFired()) {
            return false;
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing() || getParent() != null) {
                    return;
                }
                ((ViewGroup) activity.getWindow().getDecorView()).addView(MaterialShowcaseView.this,
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }, delay);
        return true;
    }

    public void hide() {
        // In this stub the singleUse id is marked as fired only here, when the showcase is
        // dismissed, so one that is never dismissed shows again next time; the library marks it
        // inside show(), as soon as it is shown.
        if (singleUseId != null) {
            prefs(getContext()).edit().putBoolean("status_" + singleUseId, true).apply();
        }
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (onDismissed != null) {
            onDismissed.run();
        }
    }

    private Rect targetBounds() {
        if (target == null || !target.isShown()) {
            return null;
        }
        int[] at = new int[2];
        int[] me = new int[2];
        target.getLocationInWindow(at);
        getLocationInWindow(me);
        int left = at[0] - me[0];
        int top = at[1] - me[1];
        return new Rect(left - shapePadding, top - shapePadding,
                left + target.getWidth() + shapePadding, top + target.getHeight() + shapePadding);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        Rect hole = targetBounds();
        // The text goes below the target when it sits in the upper half, else above it.
        int y = hole == null ? (b - t - contentView.getHeight()) / 2
                : hole.centerY() < (b - t) / 2 ? hole.bottom : hole.top - contentView.getHeight();
        contentView.setY(y);
        contentView.setGravity(Gravity.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(maskColour);
        Rect hole = targetBounds();
        if (hole == null) {
            return;
        }
        if (rectangle) {
            canvas.drawRect(hole, clearPaint);
        } else {
            canvas.drawCircle(hole.exactCenterX(), hole.exactCenterY(),
                    Math.max(hole.width(), hole.height()) / 2f, clearPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dismissOnTouch && event.getAction() == MotionEvent.ACTION_UP) {
            hide();
        }
        return true;
    }

    public static class Builder {
        private final Activity activity;
        private final MaterialShowcaseView showcaseView;

        public Builder(Activity activity) {
            this.activity = activity;
            this.showcaseView = new MaterialShowcaseView(activity);
        }

        public Builder setTarget(View target) {
            showcaseView.setTarget(target);
            return this;
        }

        public Builder setContentText(CharSequence text) {
            showcaseView.setContentText(text);
            return this;
        }

        public Builder setDismissOnTouch(boolean dismissOnTouch) {
            showcaseView.setDismissOnTouch(dismissOnTouch);
            return this;
        }

        public Builder setMaskColour(int maskColour) {
            showcaseView.setMaskColour(maskColour);
            return this;
        }

        public Builder setDelay(int delayInMillis) {
            showcaseView.setDelay(delayInMillis);
            return this;
        }

        public Builder setShapePadding(int padding) {
            showcaseView.setShapePadding(padding);
            return this;
        }

        public Builder withRectangleShape() {
            showcaseView.rectangle = true;
            return this;
        }

        public Builder singleUse(String showcaseId) {
            showcaseView.singleUseId = showcaseId;
            return this;
        }

        public MaterialShowcaseView build() {
            return showcaseView;
        }

        public MaterialShowcaseView show() {
            showcaseView.show(activity);
            return showcaseView;
        }
    }
}
