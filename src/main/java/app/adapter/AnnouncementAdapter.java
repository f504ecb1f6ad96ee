/*
 * Binds Announcement items to RecyclerView cards. Each card shows the title, the date, an HTML
 * description or an attachments heading, and two nested attachment lists. onCreateViewHolder
 * inflates a card, and its holder looks up the views and applies the adapter's font.
 * onBindViewHolder fills them for each position and wires a tap that opens
 * DetailAnnouncementActivity with the announcement's fields as extras.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Announcement;

import com.dalbenia.diskompally.activity.DetailAnnouncementActivity;
import com.dalbenia.diskompally.activity.R;
import com.dalbenia.diskompally.utils.ExpandedListViewCustom;

import java.util.ArrayList;

public class AnnouncementAdapter extends RecyclerView.Adapter<AnnouncementAdapter.AnnouncementViewHolder>
{
	public Context context;
	public Activity activity;
	public ArrayList<Announcement> announcements = new ArrayList<Announcement>();
	/**
	 * Loaded in the constructor and read by each AnnouncementViewHolder, so it must exist before
	 * the first holder is created.
	 */
	public Typeface typeface;
	
	public AnnouncementAdapter(Context context, Activity activity, ArrayList<Announcement> announcements)
	{
		this.context = context;
		this.activity = activity;
		this.announcements = announcements;
		this.typeface = Typeface.createFromAsset(this.context.getAssets(), "Calibri.ttf");
	}

	@Override
	public int getItemCount()
	{
		return announcements.size();
	}

	@Override
	public void onBindViewHolder(AnnouncementViewHolder announcementViewHolder, int position)
	{
		final Announcement announcement = announcements.get(position);
		
		// Title and date go through Html.fromHtml, so any markup in them is rendered rather than
		// shown as tags.
		announcementViewHolder.subjectText.setText(Html.fromHtml(announcement.getTitle()));
		announcementViewHolder.dateText.setText(Html.fromHtml(announcement.getDate()));

		String description = announcement.getMessage();
		
		// Take decision for description
		announcementViewHolder.descText.setMovementMethod(LinkMovementMethod.getInstance());
		
		// There are three cases. A non-empty message shows the Description heading and text. No
		// message but any documents or media shows the Attachments heading with empty text.
		// Otherwise the whole block is hidden. Because && binds tighter than ||, the second test
		// means documents present or media present.
		if(description != null && description.length() > 0)
		{
			announcementViewHolder.descLayout.setVisibility(View.VISIBLE);
			announcementViewHolder.descHeadingText.setText("Description");
			announcementViewHolder.descText.setText(Html.fromHtml(description));
		}
		else if(announcement.getDocuments() != null && announcement.getDocuments().size() > 0
				|| announcement.getMediaFiles() != null && announcement.getMediaFiles().size() > 0)
		{
			announcementViewHolder.descText.setText("");
			announcementViewHolder.descHeadingText.setText("Attachments");
			announcementViewHolder.descLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			announcementViewHolder.descLayout.setVisibility(View.GONE);
		}
		
		// Fresh adapters are made on every bind, one for documents and one for media files, and
		// both are given the string "Announcements".
		AttachmentListAdapter attachmentAdapter = new AttachmentListAdapter(context, activity, announcement.getDocuments(), "Announcements");
		announcementViewHolder.attachmentList.setAdapter(attachmentAdapter);
		
		AttachmentListAdapter videoAttachmentAdapter = new AttachmentListAdapter(context, activity, announcement.getMediaFiles(), "Announcements");
		announcementViewHolder.videoAttachmentList.setAdapter(videoAttachmentAdapter);

		// A tap on the card opens the announcement in full, with its files.
		announcementViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The announcement is final, so the listener sees this bind's item; rebinding the
				// card replaces the listener with one for the new item.
				Intent intent = new Intent(activity, DetailAnnouncementActivity.class);
				intent.putExtra("id", announcement.getId());
				intent.putExtra("heading", announcement.getTitle());
				intent.putExtra("date", announcement.getDate());
				intent.putExtra("description", announcement.getMessage());
				intent.putExtra("announcefrom", announcement.getFrom());
				activity.startActivity(intent);
			}
		});
	}
	
	@Override
    public AnnouncementViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		// Passing parent with attachToRoot false gives the card the parent's layout params and
		// leaves attaching it to RecyclerView.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_full_announcements, parent, false);
		return new AnnouncementViewHolder(view);
    }
	
	/**
	 * An inner class, not a static one, so its constructor can read the adapter's typeface.
	 */
	class AnnouncementViewHolder extends RecyclerView.ViewHolder
	{
		public TextView subjectText, dateText, descHeadingText, descText;
		public RelativeLayout descLayout;
		public ExpandedListViewCustom attachmentList, videoAttachmentList;
		
		public AnnouncementViewHolder(View view)
		{
			super(view);
			subjectText = (TextView) view.findViewById(R.id.txv_subject);
			dateText = (TextView) view.findViewById(R.id.txv_date);
			descHeadingText = (TextView) view.findViewById(R.id.txv_desc_heading);
			descText = (TextView) view.findViewById(R.id.txv_desc);
			descLayout = (RelativeLayout) view.findViewById(R.id.ll_desc);
			attachmentList = (ExpandedListViewCustom) view.findViewById(R.id.lst_dairy_attachments);
			videoAttachmentList = (ExpandedListViewCustom) view.findViewById(R.id.lst_dairy_video_attachments);
				
			// The subject is drawn bold in the same font; fonts are set once per holder, not on
			// every bind.
			subjectText.setTypeface(typeface, Typeface.BOLD);
			descHeadingText.setTypeface(typeface);
			descText.setTypeface(typeface);
			dateText.setTypeface(typeface);
		}
    }
}
