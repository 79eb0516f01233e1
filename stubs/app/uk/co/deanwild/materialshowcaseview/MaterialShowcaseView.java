// Replacement for the materialshowcaseview library, which no registry here serves: an overlay on
// the activity in the mask colour with a hole around its target, and the content and dismiss texts
// beside it. A tap on the dismiss text, or anywhere when dismiss on touch is set, dismisses it.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MaterialShowcaseView extends FrameLayout {
    private final Paint maskPaint = new Paint();
    private final LinearLayout texts;
    private final TextView contentText;
    private final TextView dismissText;
    private View target;
    private boolean circle;
    private boolean dismissOnTouch;
    private Runnable onDismissed;

    private MaterialShowcaseView(Activity activity) {
        super(activity);
        setWillNotDraw(false);
        texts = new LinearLayout(activity);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(48, 48, 48, 48);
        contentText = new TextView(activity);
        dismissText = new TextView(activity);
        dismissText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        texts.addView(contentText);
        texts.addView(dismissText);
        addView(texts, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    void show(Activity activity, Runnable onDismissed) {
        this.onDismissed = onDismissed;
        ViewGroup content = activity.findViewById(android.R.id.content);
        // the texts go in the half of the screen that the target leaves free
        boolean targetAbove = targetAt(content)[1] + target.getHeight() / 2 < content.getHeight() / 2;
        ((LayoutParams) texts.getLayoutParams()).gravity = targetAbove ? Gravity.BOTTOM : Gravity.TOP;
        content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The target's left and top, relative to the given view in the same window. */
    private int[] targetAt(View view) {
        int[] viewAt = new int[2];
        int[] targetAt = new int[2];
        view.getLocationInWindow(viewAt);
        target.getLocationInWindow(targetAt);
        return new int[] {targetAt[0] - viewAt[0], targetAt[1] - viewAt[1]};
    }

    private void dismiss() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
            onDismissed.run();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int[] targetAt = targetAt(this);
        float left = targetAt[0];
        float top = targetAt[1];
        Path mask = new Path();
        if (circle) {
            mask.addCircle(left + target.getWidth() / 2f, top + target.getHeight() / 2f,
                    Math.max(target.getWidth(), target.getHeight()) / 2f, Path.Direction.CW);
        } else {
            mask.addRect(left, top, left + target.getWidth(), top + target.getHeight(), Path.Direction.CW);
        }
        mask.setFillType(Path.FillType.INVERSE_WINDING);
        canvas.drawPath(mask, maskPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // the page below takes no touch while the overlay is shown
        if (dismissOnTouch && event.getAction() == MotionEvent.ACTION_DOWN) {
            dismiss();
        }
        return true;
    }

    public static class Builder {
        private final MaterialShowcaseView view;

        public Builder(Activity activity) {
            view = new MaterialShowcaseView(activity);
        }

        public Builder setTarget(View target) {
            view.target = target;
            return this;
        }

        public Builder setContentText(CharSequence text) {
            view.contentText.setText(text);
            return this;
        }

        public Builder setDismissText(CharSequence text) {
            view.dismissText.setText(text);
            return this;
        }

        public Builder withRectangleShape() {
            view.circle = false;
            return this;
        }

        public Builder withCircleShape() {
            view.circle = true;
            return this;
        }

        public Builder setMaskColour(int colour) {
            view.maskPaint.setColor(colour);
            return this;
        }

        public Builder setContentTextColor(int colour) {
            view.contentText.setTextColor(colour);
            return this;
        }

        public Builder setDismissTextColor(int colour) {
            view.dismissText.setTextColor(colour);
            return this;
        }

        // no caller sets a title, so there is no title text to colour
        public Builder setTitleTextColor(int colour) {
            return this;
        }

        public Builder setDismissOnTouch(boolean dismissOnTouch) {
            view.dismissOnTouch = dismissOnTouch;
            return this;
        }

        public MaterialShowcaseView build() {
            return view;
        }
    }
}
