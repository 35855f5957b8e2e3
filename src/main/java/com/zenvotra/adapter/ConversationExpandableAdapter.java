/*
 * Feeds an ExpandableListView with conversation groups, and each group's sub items are its
 * children. A group row shows the title with the category count, an arrow that follows the
 * expanded state, and a progress bar summed over the children. A child row shows the sub item's
 * title and its own progress. Tapping a child logs a tracking event and opens the speak detail
 * activity with the child serialized to JSON by Gson. Each call inflates a new row and never
 * reuses convertView.
 */
package com.zenvotra.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvotra.R;
import com.zenvotra.activity.ActivitySpeakDetail;
import com.zenvotra.model.ConversationModel;
import com.zenvotra.model.ConversationSubModel;
import com.zenvotra.utils.TrackEvent;
import com.google.gson.Gson;

import java.util.ArrayList;

public class ConversationExpandableAdapter extends BaseExpandableListAdapter {
    LayoutInflater inflater;
    /**
     * Held by reference from the caller, and positions index straight into it.
     */
    ArrayList<ConversationModel> mArray;
    Context context;

    public ConversationExpandableAdapter(Context context, ArrayList<ConversationModel> mArray) {
        this.context = context;
        this.mArray = mArray;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Callers only ask for child positions below getChildrenCount, which is 0 when the sub
        // item list is null.
        return mArray.get(groupPosition).getSubItem().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child's position within its group is used as its id.
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mArray.get(groupPosition).getSubItem() != null ? mArray.get(groupPosition).getSubItem().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mArray.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return mArray.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        ConversationModel mModel = mArray.get(groupPosition);
        // A new row is inflated on every call, so nothing from an earlier row carries over.
        convertView = inflater.inflate(R.layout.row_conversation, parent, false);
        TextView tvCategory = (TextView) convertView.findViewById(R.id.tvCategory);
        // For example, a title Greetings with count 12 shows "Greetings (12)".
        tvCategory.setText(mModel.getTitle() + " (" + mModel.getCat_count() + ")");
        ImageView ivImg = (ImageView) convertView.findViewById(R.id.ivImg);
        if (isExpanded) {
            ivImg.setImageResource(R.drawable.down);
        } else {
            ivImg.setImageResource(R.drawable.next);
        }

        int is_progress = 0;
        int total = 0;
        // getChildrenCount counts a null sub item list as none, so such a group shows 0 of 0.
        for (int i = 0; i < getChildrenCount(groupPosition); i++) {
            // A child's page count is the number of "###seperator###" pieces in its content, so
            // "a###seperator###b###seperator###c" gives 3. The group max is the sum of these
            // counts, and the progress is the sum of the children's is_progress strings. Each of
            // those strings must parse as an integer, or parseInt throws NumberFormatException.
            total = total + mModel.getSubItem().get(i).getContent().split("###seperator###").length;
            is_progress = is_progress + Integer.parseInt(mModel.getSubItem().get(i).getIs_progress());
        }
        ProgressBar sbProgress = (ProgressBar) convertView.findViewById(R.id.sbProgress);
        // Max first: progress is clamped to the max in force when it is set.
        sbProgress.setMax(total);
        sbProgress.setProgress(is_progress);
        sbProgress.setPadding(0, 0, 0, 0);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        ConversationSubModel child = mArray.get(groupPosition).getSubItem().get(childPosition);
        convertView = inflater.inflate(R.layout.row_sub_conversation, parent, false);
        // The pages are the separator pieces, so two separators give a max of 3, and an
        // is_progress of "1" fills one third of the bar.
        String[] pages = child.getContent().split("###seperator###");
        TextView tvCategory = (TextView) convertView.findViewById(R.id.tvCategory);
        tvCategory.setText(child.getTitle());

        ProgressBar sbProgress = (ProgressBar) convertView.findViewById(R.id.sbProgress);
        sbProgress.setMax(pages.length);
        // parseInt throws if is_progress is null or not a number.
        sbProgress.setProgress(Integer.parseInt(child.getIs_progress()));
        sbProgress.setPadding(0, 0, 0, 0);

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackEvent.eventTrack(context, "Main View", child.getTitle(), String.valueOf(child.getId()), "Session Click");
                // The whole child goes as JSON under "child" and its title goes separately under
                // "title".
                context.startActivity(new Intent(context, ActivitySpeakDetail.class)
                        .putExtra("child", new Gson().toJson(child))
                        .putExtra("title", child.getTitle()));
            }
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public boolean isEmpty() {
        // A null list counts as empty.
        return mArray == null || mArray.isEmpty();
    }
}
