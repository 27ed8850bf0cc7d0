/*
 * Fills a Spinner with contracts, labelling each one "Contrat n° " followed by its contract
 * reference with every "|" turned into a space. The collapsed spinner and its opened list build
 * the same label: a new black TextView on a white background, with fixed padding, size and font.
 * Count, item and id all come from the list given to the constructor, which is also the list
 * passed to the superclass.
 */
package apps.bkh.erilia.views.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import apps.bkh.erilia.R;
import apps.bkh.erilia.models.ContractAppObject;

import java.util.ArrayList;
import java.util.List;

public class SpinnerContractAdapter extends ArrayAdapter<ContractAppObject> {
    private Context context;
    /**
     * The constructor replaces this empty list with the caller's list, so the caller's changes
     * appear here.
     */
    private List<ContractAppObject> values = new ArrayList<>();

    public SpinnerContractAdapter(@NonNull Context context, int resource, @NonNull List<ContractAppObject> objects) {
        super(context, resource, objects);
        this.context = context;
        values = objects;
    }

    /**
     * Reads the stored list directly instead of the superclass's copy of the data.
     */
    public int getCount(){
        return values.size();
    }

    public ContractAppObject getItem(int position){
        return values.get(position);
    }

    public long getItemId(int position){
        // The id is just the position, so ids are not stable if the list is reordered.
        return position;
    }

    // This is for the "passive" state of the spinner
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so every call creates a fresh TextView.
        TextView label = new TextView(context);
        label.setTextColor(Color.BLACK);
        // For a reference such as "AB|123|4", the label reads "Contrat n° AB 123 4".
        label.setText("Contrat n° "+ values.get(position).getContractObject().getReference().replace("|", " "));

        label.setBackgroundColor(getContext().getResources().getColor(R.color.white));
        label.setPadding(10, 10, 10, 10);
        label.setTextSize(15);
        label.setTypeface(ResourcesCompat.getFont(context, R.font.flamabasic));

        return label;
    }

    // And here is when the "chooser" is popped up
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Builds the same label as getView, so the opened list matches the closed spinner.
        TextView label = new TextView(context);
        label.setTextColor(Color.BLACK);
        label.setText("Contrat n° "+values.get(position).getContractObject().getReference().replace("|", " "));
        label.setBackgroundColor(getContext().getResources().getColor(R.color.white));
        label.setPadding(10, 10, 10, 10);
        label.setTextSize(15);
        label.setTypeface(ResourcesCompat.getFont(context, R.font.flamabasic));

        return label;
    }
}
