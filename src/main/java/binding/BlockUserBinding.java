/*
 * View binding for the block-user sheet. inflate creates the layout, and bind looks up the four
 * required children, failing with a message that names the first missing one. The root also serves
 * as container, and getRoot returns it for the ViewBinding contract.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.norrivio.joyisland.R;

/** Binding of block_user_sheet: the block switch, report and back. container is the root. */
public final class BlockUserBinding implements ViewBinding {
    /**
     * rootView and container point to the same LinearLayout.
     */
    public final LinearLayout rootView;
    public final LinearLayout container;
    public final TextView nameText;
    public final CompoundButton switchBlock;
    public final TextView reportButton;
    public final TextView backButton;

    private BlockUserBinding(LinearLayout rootView, TextView nameText, CompoundButton switchBlock, TextView reportButton, TextView backButton) {
        this.rootView = rootView;
        this.container = rootView;
        this.nameText = nameText;
        this.switchBlock = switchBlock;
        this.reportButton = reportButton;
        this.backButton = backButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static BlockUserBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attach set to false, so parent still supplies the layout parameters. The
        // view is added by hand only when asked, and parent must then be non-null.
        View view = inflater.inflate(R.layout.block_user_sheet, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static BlockUserBinding bind(View view) {
        // id always holds the last id looked up, so on failure it names the first view that was
        // missing.
        int id = R.id.block_user_name;
        TextView nameText = view.findViewById(id);
        if (nameText != null) {
            id = R.id.block_user_switch;
            CompoundButton switchBlock = view.findViewById(id);
            if (switchBlock != null) {
                id = R.id.block_user_report;
                TextView reportButton = view.findViewById(id);
                if (reportButton != null) {
                    id = R.id.block_user_back;
                    TextView backButton = view.findViewById(id);
                    if (backButton != null) {
                        // The cast assumes the layout's root is a LinearLayout; any other root
                        // throws ClassCastException.
                        return new BlockUserBinding((LinearLayout) view, nameText, switchBlock, reportButton, backButton);
                    }
                }
            }
        }
        // Reached when any lookup returns null; for example, a missing report view gives the
        // resource name of block_user_report.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
