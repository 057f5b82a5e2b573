// Stand-in for BlurView's RenderScript blur (com.github.Dimezis:BlurView, not served here): no blur.
package eightbitlab.com.blurview;

import android.content.Context;

public class RenderScriptBlur implements BlurAlgorithm {
    public RenderScriptBlur(Context context) {
    }
}
