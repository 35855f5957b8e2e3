/*
 * Lists the sub conversations of one category in the row_main layout with the levels area hidden,
 * and shows each title and a progress bar. Tapping a row logs a tracking event and opens
 * ActivitySpeakDetail. It passes the whole list as JSON, the tapped position, the row title, the
 * main title, the color and, when it is not empty, the subtitle. If the color passed in is 0, the
 * color of the first row drawn is taken and kept.
 */
package com.zenvotra.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvotra.R;
import com.zenvotra.activity.ActivitySpeakDetail;
import com.zenvotra.model.ConversationSubModel;
import com.zenvotra.utils.TrackEvent;
import com.google.gson.Gson;

import java.util.List;

public class SelectedConversionAdapter extends BaseAdapter {
    private Context context; //context
    private List<ConversationSubModel> data;
    /**
     * 0 means no color was given, and getView then takes the color of a row's model.
     */
    int color_display;
    String title = "";
    String subTitle = "";

    public SelectedConversionAdapter(List<ConversationSubModel> data, Context context, String title, String subTitle, int color_display) {
        this.data = data;
        this.context = context;
        this.title = title;
        this.subTitle = subTitle;
        this.color_display = color_display;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup parent) {
        View userInfo = view;
        if (userInfo == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            userInfo = inflater.inflate(R.layout.row_main, parent, false);

        }
        Typeface face = Typeface.createFromAsset(context.getAssets(), "roboto_medium.ttf");
        final TextView tvCategory = (TextView) userInfo.findViewById(R.id.tvCategory);
        LinearLayout llLevels = (LinearLayout) userInfo.findViewById(R.id.llLevels);
        llLevels.setVisibility(View.GONE);

        final ConversationSubModel mModel = data.get(i);
        if (mModel != null) {
            tvCategory.setText(mModel.getTitle());
        }
        tvCategory.setTypeface(face);

        ProgressBar sbProgress = (ProgressBar) userInfo.findViewById(R.id.sbProgress);

        // Progress is set when a value exists, and is 0 otherwise, so a recycled row does not keep
        // the previous row's bar. Max is the number of "###seperator###" segments.
        if (mModel.getIs_progress() != null) {
            sbProgress.setMax(mModel.getContent().split("###seperator###").length);
            // parseInt throws on a non-numeric value. For example, content with two separators and
            // an is_progress of "2" fills two thirds of the bar.
            sbProgress.setProgress(Integer.parseInt(mModel.getIs_progress()));
        } else {
            sbProgress.setProgress(0);
        }
        if (color_display == 0) {
            color_display = mModel.getColor();
        }

        // The pblack drawable is set on every bind, whatever color_display holds.
        sbProgress.setProgressDrawable(context.getResources().getDrawable(R.drawable.pblack));
        sbProgress.setPadding(0,0,0,0);

        userInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TrackEvent.eventTrack(context, "Main View", mModel.getTitle(), String.valueOf(mModel.getId()), "Session Click");
                Intent mIntent = new Intent(context, ActivitySpeakDetail.class);
                // The whole list is serialized, not just this row, and pos marks which entry was
                // tapped.
                mIntent.putExtra("child", new Gson().toJson(data));
                mIntent.putExtra("pos", i);
                mIntent.putExtra("title", mModel.getTitle());
                mIntent.putExtra("Maintitle", title);
                mIntent.putExtra("color_display", String.valueOf(color_display));
                // subtitle is left out rather than sent as an empty string.
                if (!subTitle.equalsIgnoreCase("")) {
                    mIntent.putExtra("subtitle", subTitle);
                }
                context.startActivity(mIntent);
            }
        });

        return userInfo;
    }
}
