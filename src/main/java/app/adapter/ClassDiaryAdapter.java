/*
 * Binds class diary entries to RecyclerView cards. Each card shows the subject, then five work
 * sections and a description block, each shown only when its text is non-null and non-empty,
 * rendered from HTML with tappable links. Two nested attachment lists get new
 * AttachmentListAdapter instances on every bind. The card and each section layout get a
 * DiaryOpenListener naming the section that was tapped. The Calibri typeface is loaded once in the
 * constructor and applied by each view holder as it is created.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dalbenia.diskompally.activity.R;
import com.dalbenia.diskompally.utils.ExpandedListViewCustom;

import app.model.ClassDiaryEntry;

import java.util.ArrayList;

public class ClassDiaryAdapter extends RecyclerView.Adapter<ClassDiaryAdapter.DiaryViewHolder> {

    /**
     * Read by position in onBindViewHolder and sized by getItemCount; the constructor replaces
     * this empty list with the caller's list, which is kept by reference.
     */
    public ArrayList<ClassDiaryEntry> diaries = new ArrayList<>();
    public Context context;
    /**
     * Shared by every DiaryViewHolder; the inner holder class reads this field in its constructor,
     * so it has to be set before any holder is created, which the constructor guarantees.
     */
    public Typeface typeface;
    public Activity activity;

    public ClassDiaryAdapter(Context context,
                             Activity activity,
                             ArrayList<ClassDiaryEntry> dairies) {
        this.context = context;
        this.activity = activity;
        this.diaries = dairies;
        // The asset "Calibri.ttf" must exist in the app's assets folder, because the holders apply
        // this face to every text view.
        typeface = Typeface.createFromAsset(context.getAssets(),"Calibri.ttf");
    }


    @Override
    public DiaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row's layout params resolve against
        // the RecyclerView, which adds the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_classdairy, parent, false);
        DiaryViewHolder pvh = new DiaryViewHolder(v);
        return pvh;
    }

    @Override
    public void onBindViewHolder(DiaryViewHolder holder, int position) {
        // Position is always below diaries.size() because getItemCount reports that size.
        ClassDiaryEntry diary = diaries.get(position);
        // The subject is parsed as HTML, so tags in it show as formatting rather than as literal
        // text.
        holder.subjectText.setText(Html.fromHtml(diary.getSubject()));

        // Only a flag value of exactly 1 shows the icon; 0 or any other value hides it. Both
        // branches set visibility because recycled holders would otherwise keep the previous
        // entry's state.
        if (diary.getAttachmentFlag() == 1){
            holder.attachmentIcon.setVisibility(View.VISIBLE);
        }else{
            holder.attachmentIcon.setVisibility(View.GONE);
        }

        String classWork = diary.getClassWork();
        String homeWork = diary.getHomeWork();
        String projectWork = diary.getProjectWork();
        String assignmentWork = diary.getAssignmentWork();
        String generalWork = diary.getGeneralWork();
        String description = diary.getDescription();


        // LinkMovementMethod makes links inside the HTML text respond to taps; without it the
        // spans render but do nothing.
        holder.classWorkText.setMovementMethod(LinkMovementMethod.getInstance());
        holder.homeWorkText.setMovementMethod(LinkMovementMethod.getInstance());
        holder.projectWorkText.setMovementMethod(LinkMovementMethod.getInstance());
        holder.assignmentWorkText.setMovementMethod(LinkMovementMethod.getInstance());
        holder.generalWorkText.setMovementMethod(LinkMovementMethod.getInstance());
        holder.descText.setMovementMethod(LinkMovementMethod.getInstance());


        // Each section follows the same rule: hidden with GONE when its text is null or empty,
        // otherwise shown with the text parsed as HTML. For example, homeWork "" hides the
        // homework layout entirely, and a hidden section keeps its stale text but is not laid out.
        if (classWork != null && classWork.length() >0){
            holder.classWorkLayout.setVisibility(View.VISIBLE);
            holder.classWorkText.setText(Html.fromHtml(classWork));
        }else{
            holder.classWorkLayout.setVisibility(View.GONE);
        }

        if (homeWork != null && homeWork.length() >0){
            holder.homeWorkLayout.setVisibility(View.VISIBLE);
            holder.homeWorkText.setText(Html.fromHtml(homeWork));
        }else{
            holder.homeWorkLayout.setVisibility(View.GONE);
        }

        if (projectWork != null && projectWork.length() >0){
            holder.projectWorkLayout.setVisibility(View.VISIBLE);
            holder.projectWorkText.setText(Html.fromHtml(projectWork));
        }else{
            holder.projectWorkLayout.setVisibility(View.GONE);
        }

        if (assignmentWork != null && assignmentWork.length() >0){
            holder.assignmentWorkLayout.setVisibility(View.VISIBLE);
            holder.assignmentWorkText.setText(Html.fromHtml(assignmentWork));
        }else{
            holder.assignmentWorkLayout.setVisibility(View.GONE);
        }

        if (generalWork != null && generalWork.length() >0){
            holder.generalWorkLayout.setVisibility(View.VISIBLE);
            holder.generalWorkText.setText(Html.fromHtml(generalWork));
        }else{
            holder.generalWorkLayout.setVisibility(View.GONE);
        }


        // With a description present, the block is headed "Description". Without one, the block is
        // reused with the heading "Attachments" and empty text when either attachment list has
        // entries, and hidden otherwise. For example, a null description with one video attachment
        // shows the "Attachments" heading alone above the lists.
        if (description != null && description.length() >0){
            holder.descLayout.setVisibility(View.VISIBLE);
            holder.descHeading.setText("Description");
            holder.descText.setText(Html.fromHtml(description));
        }else{
            // Both getAttachments and getVideoAttachments must return non-null lists here, since
            // size() is called on them directly and they are also handed to the adapters below.
            if ((diary.getAttachments().size() >0) || (diary.getVideoAttachments().size() >0)){
                holder.descText.setText("");
                holder.descHeading.setText("Attachments");
                holder.descLayout.setVisibility(View.VISIBLE);
            }else{
                holder.descLayout.setVisibility(View.GONE);
            }

        }


        // A fresh adapter per bind means a recycled card shows only this entry's files;
        // "ClassDiary" is passed through as the context label for AttachmentListAdapter.
        AttachmentListAdapter adapter = new AttachmentListAdapter(context, activity, diary.getAttachments(), "ClassDiary");
        holder.attachmentList.setAdapter(adapter);


        AttachmentListAdapter videoAttachmentAdapter = new AttachmentListAdapter(context, activity, diary.getVideoAttachments(), "ClassDiary");
        holder.videoAttachmentList.setAdapter(videoAttachmentAdapter);

        // A tap on a section opens the entry with that section named as From; a tap elsewhere on
        // the card names none, and the entry opens with its date and files.
        holder.cardView.setOnClickListener(new DiaryOpenListener(this, diary, ""));
        // Listeners are replaced on every bind so they capture the entry now at this position. The
        // last two labels are "Assignment" and "General", not the "...Work" form used by the first
        // three.
        holder.classWorkLayout.setOnClickListener(new DiaryOpenListener(this, diary, "ClassWork"));
        holder.homeWorkLayout.setOnClickListener(new DiaryOpenListener(this, diary, "HomeWork"));
        holder.projectWorkLayout.setOnClickListener(new DiaryOpenListener(this, diary, "ProjectWork"));
        holder.assignmentWorkLayout.setOnClickListener(new DiaryOpenListener(this, diary, "Assignment"));
        holder.generalWorkLayout.setOnClickListener(new DiaryOpenListener(this, diary, "General"));

    }

    @Override
    public int getItemCount() {
        // Matches the list the bind step indexes, so positions stay in range.
        return diaries.size();
    }

    /**
     * A non-static inner class, so it can read the adapter's typeface field. It looks up each
     * child view once per inflated row and keeps it for reuse across binds.
     */
    class DiaryViewHolder extends  RecyclerView.ViewHolder{
        public CardView cardView;
        public TextView subjectText,
                classWorkHeading,
                classWorkText,
                homeWorkHeading,
                homeWorkText,
                projectWorkHeading,
                projectWorkText,
                assignmentWorkHeading,
                assignmentWorkText,
                generalWorkHeading,
                generalWorkText,
                descHeading,
                descText;

        public RelativeLayout classWorkLayout,
                homeWorkLayout,
                projectWorkLayout,
                assignmentWorkLayout,
                generalWorkLayout,
                descLayout;
        public ImageView attachmentIcon;

        public ExpandedListViewCustom attachmentList;
        public ExpandedListViewCustom videoAttachmentList;


        public DiaryViewHolder(View itemView) {
            super(itemView);
            // Each id must exist in list_item_classdairy. A missing id leaves the field null, and
            // the typeface calls at the end of this constructor would then throw.
            cardView = (CardView) itemView.findViewById(R.id.cv);
            attachmentIcon = (ImageView)itemView.findViewById(R.id.img_attachment_available);
            subjectText = (TextView) itemView.findViewById(R.id.txv_subject);
            classWorkHeading = (TextView) itemView.findViewById(R.id.txv_class_work_heading);
            classWorkText = (TextView) itemView.findViewById(R.id.txv_class_work);
            homeWorkHeading = (TextView) itemView.findViewById(R.id.txv_home_work_heading);
            homeWorkText = (TextView) itemView.findViewById(R.id.txv_home_work);
            projectWorkHeading = (TextView) itemView.findViewById(R.id.txv_project_work_heading);
            projectWorkText = (TextView) itemView.findViewById(R.id.txv_project_work);
            assignmentWorkHeading = (TextView) itemView.findViewById(R.id.txv_assignment_work_heading);
            assignmentWorkText = (TextView) itemView.findViewById(R.id.txv_assignment_work);
            generalWorkHeading = (TextView) itemView.findViewById(R.id.txv_general_work_heading);
            generalWorkText = (TextView) itemView.findViewById(R.id.txv_general_work);
            descHeading = (TextView) itemView.findViewById(R.id.txv_desc_heading);
            descText = (TextView) itemView.findViewById(R.id.txv_desc);

            classWorkLayout = (RelativeLayout) itemView.findViewById(R.id.ll_class_work);
            homeWorkLayout = (RelativeLayout) itemView.findViewById(R.id.ll_home_work);
            projectWorkLayout = (RelativeLayout) itemView.findViewById(R.id.ll_project_work);
            assignmentWorkLayout = (RelativeLayout) itemView.findViewById(R.id.ll_assignment_work);
            generalWorkLayout = (RelativeLayout) itemView.findViewById(R.id.ll_general_work);
            descLayout = (RelativeLayout) itemView.findViewById(R.id.ll_desc);


            // Both nested lists start empty; they only receive adapters when the row is bound.
            attachmentList = (ExpandedListViewCustom)itemView.findViewById(R.id.lst_dairy_attachments);
            videoAttachmentList = (ExpandedListViewCustom)itemView.findViewById(R.id.lst_dairy_video_attachments);

            // Only the subject is bold; every heading and body text uses the regular Calibri face.
            subjectText.setTypeface(typeface, Typeface.BOLD);
            classWorkHeading.setTypeface(typeface);
            classWorkText.setTypeface(typeface);
            homeWorkHeading.setTypeface(typeface);
            homeWorkText.setTypeface(typeface);
            projectWorkHeading.setTypeface(typeface);
            projectWorkText.setTypeface(typeface);
            assignmentWorkHeading.setTypeface(typeface);
            assignmentWorkText.setTypeface(typeface);
            generalWorkHeading.setTypeface(typeface);
            generalWorkText.setTypeface(typeface);
            descHeading.setTypeface(typeface);
            descText.setTypeface(typeface);
        }
    }



}
