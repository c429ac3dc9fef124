// Stand-in for the wearable support library's CircledImageView, which is not available to this
// build: an ImageView drawn on top of a filled circle. The radius and colour come from the app's
// attributes circle_radius and circle_color (res/values/attrs_wearable.xml), looked up by name
// at runtime because this class cannot import the app's R.
package android.support.wearable.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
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
        mCirclePaint.setStyle(Paint.Style.FILL);
        mCirclePaint.setColor(Color.BLACK);
        if (attrs != null) {
            TypedArray a = obtain(context, attrs, "circle_radius");
            if (a != null) {
                mCircleRadius = a.getDimension(0, 0f);
                a.recycle();
            }
            a = obtain(context, attrs, "circle_color");
            if (a != null) {
                mCirclePaint.setColor(a.getColor(0, Color.BLACK));
                a.recycle();
            }
        }
    }

    private static TypedArray obtain(Context context, AttributeSet attrs, String attrName) {
        int id = context.getResources().getIdentifier(attrName, "attr", context.getPackageName());
        return id == 0 ? null : context.obtainStyledAttributes(attrs, new int[] {id});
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
