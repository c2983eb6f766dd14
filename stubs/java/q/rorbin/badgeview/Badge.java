// Stand-in for q.rorbin.badgeview.Badge (BadgeView, not served here): a badge on a target view.
package q.rorbin.badgeview;

import android.view.View;

public interface Badge {

    /**
     * 0 hides the badge, a negative number shows a plain dot, a positive one shows the number.
     */
    Badge setBadgeNumber(int badgeNum);

    Badge setBadgeTextSize(float size, boolean isSpValue);

    Badge setBadgePadding(float padding, boolean isDpValue);

    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    Badge bindTarget(View view);

    View getTargetView();
}
