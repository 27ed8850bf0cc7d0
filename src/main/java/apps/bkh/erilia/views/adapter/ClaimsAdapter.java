/*
 * Feeds a RecyclerView with one ClaimView per ClaimObject in a list shared with the caller. Each
 * bind fills the row through initItem and attaches a click handler. The handler passes that row's
 * claim to the OnClaimClick listener supplied at construction.
 */
package apps.bkh.erilia.views.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import apps.bkh.erilia.models.ClaimObject;
import apps.bkh.erilia.views.ClaimView;
import apps.bkh.erilia.views.listener.OnClaimClick;

import java.util.ArrayList;

public class ClaimsAdapter extends RecyclerView.Adapter<ClaimsAdapter.ViewHolder> {

    private final Context applicationContext;
    private ArrayList<ClaimObject> claimObjects;
    /**
     * Receives every row tap; the listener is fixed for the adapter's lifetime.
     */
    private final OnClaimClick onClaimClick;

    public ClaimsAdapter(ArrayList<ClaimObject> myDataset, Context context, OnClaimClick listener) {
        claimObjects = myDataset;
        applicationContext = context;
        onClaimClick = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ClaimView v;

        public ViewHolder(ClaimView v) {
            super(v);
            this.v = v;
        }

        public View getV() {
            return v;
        }
    }

    @Override
    public ClaimsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        ClaimView v = new ClaimView(applicationContext);
        ClaimsAdapter.ViewHolder vh = new ClaimsAdapter.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ClaimsAdapter.ViewHolder holder, int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        final ClaimObject claimObject = claimObjects.get(position);
        holder.v.initItem(claimObject);
        // A new listener is set on every bind and replaces the previous one, so a recycled row
        // reports the claim it currently shows rather than an older one.
        holder.v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // claimObject is captured when the row is bound, so if the list changes without a
                // rebind, the tap reports the claim that was shown.
                onClaimClick.onClaimClick(claimObject);
            }
        });
    }

    @Override
    public int getItemCount() {
        return claimObjects.size();
    }
}
