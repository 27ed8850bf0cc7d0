/*
 * Feeds a RecyclerView with one PaymentDetailView per PaymentDetailObject in a list shared with
 * the caller. Each row is built from the stored context when created. On bind it receives both its
 * item and its position through initDetail.
 */
package apps.bkh.erilia.views.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import apps.bkh.erilia.models.PaymentDetailObject;
import apps.bkh.erilia.views.PaymentDetailView;

import java.util.ArrayList;

public class PaymentDetailAdapter extends RecyclerView.Adapter<PaymentDetailAdapter.ViewHolder> {

    private final Context applicationContext;
    /**
     * The caller's list, not a copy; the caller must notify the adapter after changing it.
     */
    private ArrayList<PaymentDetailObject> detailObjects;

    public PaymentDetailAdapter(ArrayList<PaymentDetailObject> myDataset, Context context) {
        detailObjects = myDataset;
        applicationContext = context;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private PaymentDetailView v;

        public ViewHolder(PaymentDetailView v) {
            super(v);
            this.v = v;
        }

        public View getV() {
            return v;
        }
    }

    @Override
    public PaymentDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        PaymentDetailView v = new PaymentDetailView(applicationContext);
        PaymentDetailAdapter.ViewHolder vh = new PaymentDetailAdapter.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(PaymentDetailAdapter.ViewHolder holder, int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        final PaymentDetailObject detailObject = detailObjects.get(position);
        // The position goes to initDetail along with the item, so whatever the row does with it
        // depends on its place in the list. If an item moves, the row needs rebinding to get the
        // new index.
        holder.v.initDetail(detailObject, position);
    }

    @Override
    public int getItemCount() {
        return detailObjects.size();
    }
}
