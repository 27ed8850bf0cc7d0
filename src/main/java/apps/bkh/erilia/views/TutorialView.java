/*
 * Shows one tutorial page image chosen by its position and reports tutorial start or end through
 * the default EventBus. Positions 0 to 5 map to the six tutorial images. A tap on the page posts
 * TUTO_START on the first page and TUTO_END on the last, while the close area posts TUTO_END from
 * any page.
 */
package apps.bkh.erilia.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import apps.bkh.erilia.R;
import apps.bkh.erilia.models.event.EriliaEvent;
import apps.bkh.erilia.models.event.EriliaEventType;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;

public class TutorialView extends RelativeLayout {

    @BindView(R.id.ivTutorial)
    ImageView ivTutorial;
    /**
     * Stays -1 unless the position constructor is used; onTutoClick reads it to choose which event
     * to post.
     */
    private int position = -1;

    public TutorialView(Context context, int position) {
        super(context);
        init(position);
    }

    public TutorialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // These constructors pass the field's current value of -1, which matches no case, so no
        // image is set and taps on the page post nothing.
        init(position);

    }

    public TutorialView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(position);

    }

    private void init(int position) {
        Log.d("TutorialActivity", "init " + position);
        inflate(getContext(), R.layout.activity_tutorial_view, this);
        ButterKnife.bind(this);
        // Stored after binding so later taps see the position the image was chosen from; positions
        // outside 0 to 5 set no image.
        this.position = position;
        switch (position) {
            case 0:
                ivTutorial.setImageResource(R.drawable.apptuto01);
                break;
            case 1:
                ivTutorial.setImageResource(R.drawable.apptuto02);
                break;
            case 2:
                ivTutorial.setImageResource(R.drawable.apptuto03);
                break;
            case 3:
                ivTutorial.setImageResource(R.drawable.apptuto04);
                break;
            case 4:
                ivTutorial.setImageResource(R.drawable.apptuto05);
                break;
            case 5:
                ivTutorial.setImageResource(R.drawable.apptuto06);
                break;
        }

    }

    @OnClick(R.id.llTuto)
    public void onTutoClick() {
        switch (position) {
            case 0:
                EventBus.getDefault().post(new EriliaEvent(EriliaEventType.TUTO_START));
                break;
            case 5:
                EventBus.getDefault().post(new EriliaEvent(EriliaEventType.TUTO_END));
                break;

        }
    }
    @OnClick(R.id.llClose)
    public void onTutoClose() {
                EventBus.getDefault().post(new EriliaEvent(EriliaEventType.TUTO_END));

    }





}
