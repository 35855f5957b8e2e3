/*
 * Shows one page of a conversation as a column of rows with two text pieces in each row.
 * getInstance stores the page string in the arguments under "datdItem" and onCreate reads it back.
 * onCreateView strips the "###speak###" markers and "<br />" tags, splits on "###bl###", and fills
 * the LinearLayout with rows whose text is rendered from HTML to plain text.
 */
package com.zenvotra.adapter;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvotra.R;

public class DetailViewFragment extends Fragment {
    String arrayConversion;

    @BindView(R.id.llText)
    LinearLayout llText;
    Typeface face;

    /**
     * The page string goes into the arguments, so a fragment the framework recreates gets the same
     * page back.
     */
    public static DetailViewFragment getInstance(String mItem) {
        DetailViewFragment f = new DetailViewFragment();
        Bundle args = new Bundle();
        args.putString("datdItem", mItem);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        arrayConversion = getArguments().getString("datdItem");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.row_speak_detail, container, false);
        ButterKnife.bind(this, mainView);
        face = Typeface.createFromAsset(getActivity().getAssets(), "roboto_medium.ttf");
        llText.removeAllViews();

        String content = arrayConversion.replace("###speak###", "").replace("<br />", "");
        String[] tempContentSpit = content.split("###bl###");

        // Each pass takes two pieces, one through the inner increment and one through the loop's
        // own. Even-indexed pieces fill tvName and the following odd index fills tvName2. For
        // example, five pieces make three rows, and the last row has only tvName set.
        for (int i = 0; i < tempContentSpit.length; i++) {
            // Inflated with no parent, so the row root's layout params from XML are not applied.
            View row = getActivity().getLayoutInflater().inflate(R.layout.row_speak_detail_text, null);
            TextView tvName = (TextView) row.findViewById(R.id.tvName);
            // Html.fromHtml resolves tags and entities, and toString drops the styling so only
            // plain text is shown.
            tvName.setText(Html.fromHtml(tempContentSpit[i]).toString());
            tvName.setTypeface(face);
            i = i + 1;
            if (i < tempContentSpit.length) {
                TextView tvName2 = (TextView) row.findViewById(R.id.tvName2);
                tvName2.setText(Html.fromHtml(tempContentSpit[i]).toString());
                tvName2.setTypeface(face);
            }
            llText.addView(row);
        }

        return mainView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
