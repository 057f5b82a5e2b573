package tabs;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.flyco.tablayout.widget.MsgView;

public class BadgeUtils {
    /**
     * A null view is ignored. The layout params must be RelativeLayout.LayoutParams, or the cast
     * throws. Sizes are dp times density, truncated: at density 2.75, 18dp gives 49px.
     */
    public static void updateBadge(MsgView view, int num) {
        if (null == view) {
            return;
        }

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();

        view.setVisibility(View.VISIBLE);
        if(num <= 0){
            //圆点,设置默认宽高
            view.setStrokeWidth(0);
            view.setText("");
            params.width = (int) (5 * metrics.density);
            params.height = (int) (5 * metrics.density);
            view.setLayoutParams(params);
        }else {
            // Counts of 10 and above switch to wrap-content width with 6dp side padding so two
            // digits or "99+" fit. The height stays 18dp.
            params.height = (int) (18 * metrics.density);
            if(0 < num && num < 10){
                //圆
                params.width = (int) (18 * metrics.density);
                view.setText(num + "");
            }else if(9 < num && num < 100){
                //椭圆
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                view.setPadding((int) (6 * metrics.density), 0, (int) (6 * metrics.density), 0);
                view.setText(num + "");
            }else {
                //超过99显示99+
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                view.setPadding((int) (6 * metrics.density), 0, (int) (6 * metrics.density), 0);
                view.setText("99+");
            }
            view.setLayoutParams(params);
        }

    }


}
