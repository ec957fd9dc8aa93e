/* Stand-in for the device's drawing surface under Robolectric: the holder draws into a Bitmap of the view's size. */
package stubs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

@Implements(SurfaceView.class)
public class ShadowCanvasSurfaceView extends ShadowSurfaceView {
  @RealObject SurfaceView view;
  private final Holder holder = new Holder();
  private int width, height;

  @Implementation
  protected SurfaceHolder getHolder() { return holder; }

  /** Once laid out the surface is created, then changed at each new size. */
  @Implementation
  protected void updateSurface() {
    int w = view.getWidth(), h = view.getHeight();
    if (w * h == 0 || w == width && h == height) return;
    if (width == 0) for (SurfaceHolder.Callback c : holder.getCallbacks()) c.surfaceCreated(holder);
    holder.emitSurfaceChanged(holder.getRequestedFormat(), width = w, height = h);
  }

  /** Shows what was drawn on the surface. */
  @Implementation
  protected void dispatchDraw(Canvas canvas) {
    if (holder.bitmap != null) canvas.drawBitmap(holder.bitmap, 0, 0, null);
  }

  public class Holder extends FakeSurfaceHolder {
    public Bitmap bitmap;
    @Override public Canvas lockCanvas() {
      // Returns a canvas of at least 1x1 even before layout, unlike Android, whose lockCanvas
      // gives null without a valid surface.
      int w = Math.max(1, view.getWidth()), h = Math.max(1, view.getHeight());
      if (bitmap == null || bitmap.getWidth() != w || bitmap.getHeight() != h) bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
      return new Canvas(bitmap);
    }
  }
}
