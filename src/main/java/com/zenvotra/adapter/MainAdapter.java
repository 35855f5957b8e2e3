/*
 * Lists main categories, and each row shows the name on a border background taken from the model.
 * Tapping a row logs a tracking event. A category with sub categories becomes the one expanded
 * row, recorded in clickedPos, and the list redraws to show one button per sub category. A
 * category without sub categories opens the conversation list at once. Both paths start
 * ActivityConversionList with a category id, the title and the color, and a sub category button
 * also sends its name as subtitle.
 */
package com.zenvotra.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvotra.R;
import com.zenvotra.activity.ActivityConversionList;
import com.zenvotra.model.MainModel;
import com.zenvotra.utils.TrackEvent;

import java.util.List;

public class MainAdapter extends BaseAdapter {
    private Context context; //context
    private List<MainModel> data;
    /**
     * Position of the expanded row, or -1 when no row is expanded. At most one row is expanded at
     * a time, and tapping the expanded row again keeps it open.
     */
    int clickedPos = -1;

    public MainAdapter(List<MainModel> data, Context context) {
        this.data = data;
        this.context = context;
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
        // The font is loaded from assets on every call.
        Typeface face = Typeface.createFromAsset(context.getAssets(), "roboto_medium.ttf");
        final TextView tvCategory = (TextView) userInfo.findViewById(R.id.tvCategory);
        LinearLayout llMainTop = (LinearLayout) userInfo.findViewById(R.id.llMainTop);
        final LinearLayout llLevels = (LinearLayout) userInfo.findViewById(R.id.llLevels);
        ProgressBar sbProgress = (ProgressBar) userInfo.findViewById(R.id.sbProgress);
        // The progress bar is always hidden in this list.
        sbProgress.setVisibility(View.GONE);

        // The background and the click handling below use item directly, so entries must not be
        // null.
        final MainModel item = data.get(i);
        if (item != null) {
            tvCategory.setText(Html.fromHtml(item.getName()).toString());
        }
        tvCategory.setTypeface(face);
        tvCategory.setTextColor(Color.BLACK);
        llMainTop.setBackgroundResource(item.getColorBoder());

        // Rows are recycled, so the levels area is built again for the expanded row and hidden on
        // all others. Without removeAllViews a recycled row would keep its old buttons.
        if (clickedPos == i) {
            llLevels.setVisibility(View.VISIBLE);
            llLevels.removeAllViews();
            if (item.getSubcats() != null && item.getSubcats().size() != 0) {
                for (int j = 0; j < item.getSubcats().size(); j++) {
                    // Inflated without attaching, and addView below attaches it to the levels
                    // area.
                    View mView = LayoutInflater.from(context).inflate(R.layout.row_main_row, null, false);
                    Button btnLevel = (Button) mView.findViewById(R.id.btnLevel);
                    btnLevel.setText(item.getSubcats().get(j).getName());
                    btnLevel.setTypeface(face);
                    // A final copy of j is needed because the loop variable cannot be captured by
                    // the listener.
                    final int pos =j;
                    btnLevel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            context.startActivity(new Intent(context, ActivityConversionList.class)
                                    .putExtra("category_id", item.getSubcats().get(pos).getId())
                                    .putExtra("title", item.getName())
                                    .putExtra("subtitle", item.getSubcats().get(pos).getName())
                                    .putExtra("color_display", String.valueOf(item.getColor()))
                            );
                        }
                    });
                    llLevels.addView(mView);
                }
            }
        } else {
            llLevels.setVisibility(View.GONE);
        }

        userInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TrackEvent.eventTrack(context, "Main View", item.getName(), String.valueOf(item.getId()), "Session Click");
                if (item.getSubcats() != null && item.getSubcats().size() != 0) {
                    clickedPos = i;
                    // The redraw runs getView again, which expands row i and collapses any row
                    // that was expanded before.
                    notifyDataSetChanged();
                } else {
                    context.startActivity(new Intent(context, ActivityConversionList.class)
                            .putExtra("category_id", item.getId())
                            .putExtra("title", item.getName())
                            .putExtra("color_display", String.valueOf(item.getColor()))
                    );
                }
            }
        });

        return userInfo;
    }
}
