// Stand-in for MaterialShowcaseView's MaterialShowcaseSequence (uk.co.deanwild.materialshowcaseview,
// not served), a small working replacement: start() shows the added items one after another over the
// activity, each as its text with a button carrying its dismiss word (the target is not highlighted).
// Once the last item is dismissed the sequence id is kept in SharedPreferences and never shown again.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class MaterialShowcaseSequence {

    private static final String PREFERENCES = "material_showcase_sequences";

    private final Activity activity;
    private final String sequenceId;
    private final List<String[]> items = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ShowcaseConfig config = new ShowcaseConfig();

    public MaterialShowcaseSequence(final Activity activity, final String sequenceId) {
        this.activity = activity;
        this.sequenceId = sequenceId;
    }

    public void setConfig(final ShowcaseConfig config) {
        this.config = config;
    }

    /**
     * Adds an item: the text that tells of the target and the word of its dismiss button.
     */
    public MaterialShowcaseSequence addSequenceItem(final View target, final String content, final String dismissText) {
        items.add(new String[]{content, dismissText});
        return this;
    }

    /**
     * Shows the items in turn, unless this sequence id was already finished.
     */
    public void start() {
        if (!items.isEmpty() && !preferences().getBoolean(sequenceId, false)) {
            showAfterDelay(0);
        }
    }

    private void showAfterDelay(final int index) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    show(index);
                }
            }
        }, config.getDelay());
    }

    private void show(final int index) {
        final ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        final FrameLayout overlay = new FrameLayout(activity);
        overlay.setBackgroundColor(0xDD000000);
        // Takes the touches meant for the screen below.
        overlay.setClickable(true);

        final LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        final int padding = (int) (24 * activity.getResources().getDisplayMetrics().density);
        box.setPadding(padding, padding, padding, padding);

        final TextView content = new TextView(activity);
        content.setText(items.get(index)[0]);
        content.setTextColor(Color.WHITE);
        content.setTextSize(18);
        box.addView(content);

        final Button dismiss = new Button(activity);
        dismiss.setText(items.get(index)[1]);
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                root.removeView(overlay);
                if (index + 1 < items.size()) {
                    showAfterDelay(index + 1);
                } else {
                    preferences().edit().putBoolean(sequenceId, true).apply();
                }
            }
        });
        box.addView(dismiss);

        overlay.addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        root.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private SharedPreferences preferences() {
        return activity.getSharedPreferences(PREFERENCES, Activity.MODE_PRIVATE);
    }
}
