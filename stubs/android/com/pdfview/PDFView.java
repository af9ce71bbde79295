// Stand-in for com.pdfview.PDFView (a PDF viewer widget, not served): a View that keeps the file it is
// given with fromFile(...) and, once show() is called, draws a page card naming that file. The PDF itself
// is not rendered (there is no PDF renderer here); callers and tests can read the file back.
package com.pdfview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import java.io.File;

public class PDFView extends View {

    private File file;
    private boolean shown;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PDFView(Context context) {
        super(context);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PDFView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PDFView fromFile(String path) {
        return fromFile(new File(path));
    }

    public PDFView fromFile(File file) {
        this.file = file;
        this.shown = false;
        return this;
    }

    public void show() {
        shown = true;
        invalidate();
    }

    public File getFile() {
        return file;
    }

    public boolean isDocumentShown() {
        return shown;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!shown || file == null) return;
        float pad = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawRect(pad, pad, getWidth() - pad, getHeight() - pad, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.GRAY);
        canvas.drawRect(pad, pad, getWidth() - pad, getHeight() - pad, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        paint.setTextSize(pad * 1.2f);
        canvas.drawText(file.getName(), pad * 2, pad * 3.5f, paint);
    }
}
