// Stand-in for the wearable support library's CircledImageView, which is not available to this
// build: an ImageView drawn on top of a filled circle. The radius comes from the app's attribute
// circle_radius (res/values/attrs_wearable.xml), looked up by name at runtime because this class
// cannot import the app's R.
package android.support.wearable.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircledImageView extends ImageView {
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mCircleRadius;

    public CircledImageView(Context context) {
        this(context, null);
    }

    public CircledImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int id = context.getResources().getIdentifier("circle_radius", "attr", context.getPackageName());
        if (attrs != null && id != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[] {id});
            mCircleRadius = a.getDimension(0, 0f);
            a.recycle();
        }
    }

    public float getCircleRadius() {
        return mCircleRadius;
    }

    public void setCircleRadius(float radius) {
        if (radius != mCircleRadius) {
            mCircleRadius = radius;
            invalidate();
        }
    }

    public void setCircleColor(int color) {
        mCirclePaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mCircleRadius > 0) {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, mCircleRadius, mCirclePaint);
        }
        super.onDraw(canvas);
    }
}
