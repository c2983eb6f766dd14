// Stand-in for android.viewbinding.ViewBinding (com.android.databinding:viewbinding, not served):
// the interface that android.databinding.ViewDataBinding of the 9.5.0 runtime implements.
package android.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
