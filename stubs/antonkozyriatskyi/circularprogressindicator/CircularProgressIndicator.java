// Stand-in for antonKozyriatskyi's CircularProgressIndicator, which can't be had here: served only by JitPack.
package antonkozyriatskyi.circularprogressindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A ring whose arc, drawn clockwise from the top in the progress colour, shows current/max. */
public class CircularProgressIndicator extends View {

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private double current;
    private double max = 100;

    /**
     * The attributes go only to View here, while the library also reads its own styling from them
     * (colours, stroke widths, direction, text), so ring styling set in a layout has no effect in
     * this stub.
     */
    public CircularProgressIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setColor(0x40FFFFFF);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.WHITE);
    }

    public void setProgress(double current, double max) {
        this.current = current;
        this.max = max;
        invalidate();
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        float stroke = size / 10;
        backgroundPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeWidth(stroke);
        float left = getPaddingLeft() + stroke / 2, top = getPaddingTop() + stroke / 2;
        bounds.set(left, top, left + size - stroke, top + size - stroke);
        canvas.drawOval(bounds, backgroundPaint);
        canvas.drawArc(bounds, -90, (float) (360 * current / max), false, progressPaint);
    }
}
