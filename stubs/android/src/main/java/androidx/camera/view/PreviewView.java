// Stand-in for CameraX's PreviewView: a plain FrameLayout handing a surface provider to the preview use case (nothing
// is drawn: the camera stand-in's frames go to the analysis only).
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import androidx.camera.core.Preview;

public class PreviewView extends FrameLayout {
    private final Preview.SurfaceProvider surfaceProvider = new Preview.SurfaceProvider() {};

    public PreviewView(Context context) { super(context); }
    public PreviewView(Context context, AttributeSet attrs) { super(context, attrs); }
    public PreviewView(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }

    public Preview.SurfaceProvider getSurfaceProvider() { return surfaceProvider; }
}
