/*
 * Lists learning subjects as cards, each with a title and an icon picked from keywords in the
 * subject's name. The adapter keeps the raw subjects JSON next to the parsed list. A tap on a card
 * goes through LearningOpenListener, which reads the card's tag for the position and forwards that
 * JSON and position to the learning screen.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.dalbenia.diskompally.activity.R;

import java.util.ArrayList;

import app.model.Subject;
import app.utils.ViewUtils;

public class LearningSubjectsAdapter extends BaseAdapter {

    public Context context;
    public Activity activity;
    public ArrayList<Subject> subjects = new ArrayList<>();
    public LayoutInflater inflater;
    public Typeface typeface;
    /**
     * Passed unchanged to the learning screen on every card tap, together with the tapped
     * position.
     */
    public String subjectsJson;

    public LearningSubjectsAdapter(Context context, Activity activity, ArrayList<Subject> subjects, String subjectsJson) {
        this.context = context;
        this.activity = activity;
        this.subjects = subjects;
        this.subjectsJson = subjectsJson;
        inflater = (LayoutInflater) this.context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        int apiVersion = Build.VERSION.SDK_INT;
        typeface = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");
    }

    @Override
    public int getCount() {
        return subjects.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SubjectViewHolder holder = null;
        if (convertView == null) {
            holder = new SubjectViewHolder();
            convertView = inflater.inflate(R.layout.grid_item_learning_subjects, null);
            holder.titleText            = (TextView) convertView.findViewById(R.id.txv_subject);
            holder.iconImage            = (ImageView) convertView.findViewById(R.id.img);
            holder.cardView             = (CardView) convertView.findViewById(R.id.cv);

            holder.titleText.setTypeface(typeface);

            // One listener per inflated card; it finds the subject through the card's tag instead
            // of capturing a position, so recycled cards stay correct.
            holder.cardView.setOnClickListener(new LearningOpenListener(this));

            convertView.setTag(holder);
        } else {
            holder = (SubjectViewHolder) convertView.getTag();
        }

        // Refreshed on every bind, recycled or not, so the tag always matches the subject now
        // shown; the listener parses it back through toString.
        holder.cardView.setTag(position);
        String name = subjects.get(position).getName();
        // The first keyword that matches wins, checked in the order English, social, language,
        // math, science, computer. So "English Language" gets the English icon and "Computer
        // Science" gets the science icon, and a name with none of these gets the random icon.
        ViewUtils.setText(holder.titleText, name);
        // pick an icon by keyword in the subject name
        if (name.toLowerCase().contains("english")) {
            holder.iconImage.setImageResource(R.drawable.english);
        } else if (name.toLowerCase().contains("social")) {
            holder.iconImage.setImageResource(R.drawable.social);
        } else if (name.toLowerCase().contains("language")) {
            holder.iconImage.setImageResource(R.drawable.language);
        } else if (name.toLowerCase().contains("math")) {
            holder.iconImage.setImageResource(R.drawable.maths);
        } else if (name.toLowerCase().contains("science")) {
            holder.iconImage.setImageResource(R.drawable.science);
        } else if (name.toLowerCase().contains("computer")) {
            holder.iconImage.setImageResource(R.drawable.computer);
        } else {
            holder.iconImage.setImageResource(R.drawable.random);
        }
        return convertView;
    }

    /**
     * Holds the looked-up views of one card so recycled cards skip findViewById.
     */
    public static class SubjectViewHolder
    {
        public TextView      titleText;
        public ImageView     iconImage;
        public CardView      cardView;
    }

}
