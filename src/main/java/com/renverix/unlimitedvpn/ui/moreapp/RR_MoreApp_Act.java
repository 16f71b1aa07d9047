/*
 * Shows the more-apps screen. onCreate inflates the layout, finds the list, back button and
 * empty-state text, makes the text visible and wires the back button; no adapter is set on the
 * list here. MoreAppAdapter turns a list of MoreAppList.DATum into rows with a name, an icon and
 * an install button, and each click in a row opens that app's store page. The adapter is an inner
 * class, so its startActivity calls go through the enclosing activity.
 */
package com.renverix.unlimitedvpn.ui.moreapp;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renverix.unlimitedvpn.R;

import java.util.List;

public class RR_MoreApp_Act extends AppCompatActivity {

    private ImageView ivBtnBack;
    private RecyclerView mMoreAppsRecycler;
    private TextView null_text;

    // the list is not loaded; only the empty-state text is shown
    private void setAppsList() {
        null_text.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_more_app);

        mMoreAppsRecycler = findViewById(R.id.rv_more_app);
        ivBtnBack = findViewById(R.id.back);
        null_text = findViewById(R.id.null_text);
        setAppsList();
        ivBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Holds the given list as is. getItemCount and onBindViewHolder read it directly, so it must
     * not be null, and later changes to it show only after a notify call.
     */
    public class MoreAppAdapter extends RecyclerView.Adapter<MoreAppAdapter.ViewHolder> {

        public List<MoreAppList.DATum> moreAppList;
        public Context context;

        public MoreAppAdapter(RR_MoreApp_Act applicationContext, List<MoreAppList.DATum> attributes) {
            moreAppList = attributes;
            this.context = applicationContext;
        }


        public void Open_App(Context context, String pakage_name) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pakage_name)));
            } catch (ActivityNotFoundException anfe) {
                anfe.printStackTrace();
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pakage_name)));
            }
        }

        @Override
        public int getItemCount() {
            return moreAppList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            public ImageView mAppThumb;
            public Button mInstallB;
            public TextView mAppText;
            public LinearLayout mAppView;

            public ViewHolder(View v) {
                super(v);
                mAppThumb = v.findViewById(R.id.rv_imageView);
                mInstallB = v.findViewById(R.id.btn_ins);
                mAppText = v.findViewById(R.id.rv_textView);
                mAppView = v.findViewById(R.id.linearLayout2);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflating with the parent and attachToRoot false applies the parent's layout params
            // without adding the row; RecyclerView attaches it itself.
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_more_app, viewGroup, false);
            ViewHolder viewHolder = new ViewHolder(v);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            final MoreAppList.DATum listData = moreAppList.get(position);
            // Selecting the name TextView is what lets a marquee-ellipsized label scroll.
            holder.mAppText.setSelected(true);
            holder.mAppText.setText(listData.getName());

            // Glide shows the launcher background while the icon URL loads. It also stays on
            // failure, since no error image is set.
            Glide.with(context)
                    .load(listData.getIcon())
                    .placeholder(R.drawable.ic_launcher_background)
                    .into(holder.mAppThumb);

            // The row, the install button and the icon all open the same store page, using the
            // package name captured from this position's entry.
            holder.mAppView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Open_App(context, listData.getPackageName());
                }
            });

            holder.mInstallB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Open_App(context, listData.getPackageName());
                }
            });
            holder.mAppThumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Open_App(context, listData.getPackageName());
                }
            });
        }
    }
}
