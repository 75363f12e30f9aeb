// Stands in for the shrunk RecyclerView.ViewHolder known as U1.g0_2: the app's list rows extend it.
package U1;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class g0_2 extends RecyclerView.ViewHolder {
    public g0_2(View itemView) {
        super(itemView);
    }
}
